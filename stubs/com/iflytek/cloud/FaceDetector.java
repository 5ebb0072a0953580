// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), native-only and not served by the registry: face tracking finds no faces unless a test shows it one.
package com.iflytek.cloud;

import android.content.Context;

/** The face tracker is a native engine: every frame yields no faces, or the face a test put before the camera. */
public class FaceDetector {
    private static volatile String face;

    private FaceDetector() {}

    /** The face (one item of the result's face array, JSON) every frame shows from now on; null for none. */
    public static void showFace(String faceJson) { face = faceJson; }

    public static FaceDetector createDetector(Context context, String params) { return new FaceDetector(); }

    /** Result JSON: ret 0 (success) and the faces in the frame. */
    public String trackNV21(byte[] nv21, int width, int height, int isAlign, int direction) {
        String shown = face;
        return "{\"ret\":0,\"face\":[" + (shown == null ? "" : shown) + "]}";
    }

    public boolean destroy() { return true; }
}
