// Stand-in for the Tencent Cloud face recognition SDK (com.qcloud.qcloudfr_android_sdk), an outside service not served by the registry.
package com.qcloud.qcloudfr_android_sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The face service is unreachable: every call answers an error JSON (errorcode ERROR_NO_SERVICE). */
public class QcloudFrSDK {
    public static final int ERROR_NO_SERVICE = -1;
    private final String appId, sign;

    public QcloudFrSDK(String appId, String sign) {
        this.appId = appId;
        this.sign = sign;
    }

    /**
     * Reads no image or ids, unlike the Tencent Cloud SDK, which sends them to its service.
     */
    public JSONObject NewPerson(String imagePath, String personId, List<String> groupIds) { return error("newperson"); }

    public JSONObject FaceVerify(String imagePath, String personId) { return error("faceverify"); }

    private static JSONObject error(String api) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorcode", ERROR_NO_SERVICE);
        m.put("errormsg", api + ": face recognition service unreachable");
        return new JSONObject(m);
    }
}
