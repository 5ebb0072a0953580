// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Liveness screen without a camera or detector: it shows a plain view and reports a result only
 * when a test calls completeLiveness() while the screen is resumed (detecting).
 */
public class FaceLivenessActivity extends FaceScreen {
    private int livenessCount;

    /** Reports a liveness result to the resumed screen; false when none is detecting. */
    public static boolean completeLiveness(FaceStatusNewEnum status, String message, String imageBase64) {
        FaceLivenessActivity a = detecting(FaceLivenessActivity.class);
        if (a == null) return false;
        a.onLivenessCompletion(status, message, images(imageBase64), images(imageBase64), ++a.livenessCount);
        return true;
    }

    /** A successful result keeps the best cropped image as mBmpStr and marks completion. */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        complete(status, base64ImageCropMap, base64ImageSrcMap);
    }
}
