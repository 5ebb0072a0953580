// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.ui.utils;

/** Hands the captured face image (Base64) from one screen to the next. */
public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();
    private volatile String bitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String base64) {
        bitmap = base64;
    }

    public String getBitmap() {
        return bitmap;
    }
}
