// Part of the Baidu face SDK stand-in: what its detect and liveness screens share.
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
 * A face screen without a camera or detector: it shows a plain view and takes a result only when
 * a test hands one to the screen that is resumed (detecting).
 */
abstract class FaceScreen extends Activity {
    private static WeakReference<FaceScreen> detecting = new WeakReference<>(null);

    protected boolean mIsCompletion;
    protected String mBmpStr;
    protected View mViewBg;

    /** The screen of that kind that is detecting, or null. */
    static <T extends FaceScreen> T detecting(Class<T> type) {
        FaceScreen screen = detecting.get();
        return type.isInstance(screen) && !screen.isFinishing() ? type.cast(screen) : null;
    }

    /** The images of a capture: the one image as the best cropped (and source) image, or none. */
    static HashMap<String, ImageInfo> images(String imageBase64) {
        HashMap<String, ImageInfo> images = new HashMap<>();
        if (imageBase64 != null) {
            images.put("bestImage0", new ImageInfo(imageBase64));
        }
        return images;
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
    void complete(FaceStatusNewEnum status, HashMap<String, ImageInfo> base64ImageCropMap,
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
