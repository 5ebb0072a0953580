// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/** The native image-quality model is not present: init reports error 10 (library not loaded). */
public class CameraNativeHelper {
    public static final int NATIVE_SOLOAD_FAIL = 10;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if (callback != null) {
            callback.onError(NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("OCR camera native library not available"));
        }
    }
}
