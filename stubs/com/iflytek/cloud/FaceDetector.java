// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), native-only and not served by the registry: face tracking finds no faces.
package com.iflytek.cloud;

import android.content.Context;

/** The face tracker is a native engine: every frame yields the result for no faces. */
public class FaceDetector {
    private FaceDetector() {}

    public static FaceDetector createDetector(Context context, String params) { return new FaceDetector(); }

    /** Result JSON: ret 0 (success) and an empty face array. */
    public String trackNV21(byte[] nv21, int width, int height, int isAlign, int direction) {
        return "{\"ret\":0,\"face\":[]}";
    }

    public boolean destroy() { return true; }
}
