// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

/**
 * Liveness needs a licensed native detector, absent here: initialize(), the SDK's licence check,
 * always reports initFailure.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        if (callback != null) callback.initFailure(-1, "face detector not available");
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config == null ? new FaceConfig() : config;
    }
}
