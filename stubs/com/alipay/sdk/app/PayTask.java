// Stand-in for the Alipay SDK (com.alipay.sdk.app), which pays through the Alipay app or its servers: nothing is paid unless a test said so.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** payV2 answers resultStatus "6002" (no connection to Alipay); "9000" only once after setNextPaid(true). */
public class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {}

    /** Makes the next payV2 call succeed (a test's stand-in for the user paying in Alipay). */
    public static synchronized void setNextPaid(boolean paid) { nextPaid = paid; }

    private static synchronized boolean takePaid() {
        boolean p = nextPaid;
        nextPaid = false;
        return p;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = takePaid();
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", paid ? "9000" : "6002");
        r.put("result", "");
        r.put("memo", paid ? "" : "no connection to Alipay");
        return r;
    }
}
