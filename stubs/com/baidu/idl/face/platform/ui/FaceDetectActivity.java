// Stand-in for the Baidu face detect SDK screen (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Face detect screen without a camera or detector: it shows a plain view and reports a result only
 * when a test calls completeDetect() while the screen is resumed (detecting).
 */
public class FaceDetectActivity extends FaceScreen {
    /** Reports a detect result to the resumed screen; false when none is detecting. */
    public static boolean completeDetect(FaceStatusNewEnum status, String message, String imageBase64) {
        FaceDetectActivity a = detecting(FaceDetectActivity.class);
        if (a == null) return false;
        a.onDetectCompletion(status, message, images(imageBase64), images(imageBase64));
        return true;
    }

    /** A successful result keeps the best cropped image as mBmpStr and marks completion. */
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        complete(status, base64ImageCropMap, base64ImageSrcMap);
    }
}
