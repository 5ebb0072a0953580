// Stand-in for the Baidu face detect SDK screen (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Face detect screen without a camera or detector: it shows a plain view and reports a result only
 * when a test calls completeDetect() while the screen is resumed (detecting).
 */
public class FaceDetectActivity extends Activity {
    private static WeakReference<FaceDetectActivity> detecting = new WeakReference<>(null);

    protected boolean mIsCompletion;
    protected String mBmpStr;
    protected View mViewBg;

    /** Reports a detect result to the resumed screen; false when none is detecting. */
    public static boolean completeDetect(FaceStatusNewEnum status, String message, String imageBase64) {
        FaceDetectActivity a = detecting.get();
        if (a == null || a.isFinishing()) return false;
        HashMap<String, ImageInfo> crop = new HashMap<>();
        HashMap<String, ImageInfo> src = new HashMap<>();
        if (imageBase64 != null) {
            crop.put("bestImage0", new ImageInfo(imageBase64));
            src.put("bestImage0", new ImageInfo(imageBase64));
        }
        a.onDetectCompletion(status, message, crop, src);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        detecting = new WeakReference<>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detecting.get() == this) detecting = new WeakReference<>(null);
    }

    /** A successful result keeps the best cropped image as mBmpStr and marks completion. */
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (status != FaceStatusNewEnum.OK) return;
        HashMap<String, ImageInfo> images = base64ImageCropMap != null && !base64ImageCropMap.isEmpty()
                ? base64ImageCropMap : base64ImageSrcMap;
        if (images != null) {
            for (ImageInfo info : images.values()) {
                if (info != null && info.getBase64() != null) {
                    mBmpStr = info.getBase64();
                    break;
                }
            }
        }
        mIsCompletion = true;
    }
}
