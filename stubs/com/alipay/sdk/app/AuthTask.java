// Stand-in for the Alipay SDK (com.alipay.sdk.app), which pays through the Alipay app or its servers: nothing is paid unless a test said so.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Sign-in through Alipay never succeeds here: resultStatus "6002" (no connection to Alipay). */
public class AuthTask {
    public AuthTask(Activity activity) {}

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "6002");
        r.put("result", "");
        r.put("memo", "no connection to Alipay");
        return r;
    }
}
