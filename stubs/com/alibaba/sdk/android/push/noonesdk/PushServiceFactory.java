// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which the registry does not serve: there is no push service here, so server calls answer onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final String NO_SERVICE = "-1";
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override public void register(Context context, CommonCallback cb) { fail(cb, "register"); }

        @Override public void bindAccount(String account, CommonCallback cb) { fail(cb, "bindAccount"); }

        @Override public void removeAlias(String alias, CommonCallback cb) { fail(cb, "removeAlias"); }

        /** Generated locally, once per process. */
        @Override public String getDeviceId() { return DEVICE_ID; }
    };

    private PushServiceFactory() {}

    private static void fail(CommonCallback cb, String what) {
        if (cb != null) cb.onFailed(NO_SERVICE, what + ": no push service reachable");
    }

    /**
     * Does nothing in this stub, while the Aliyun SDK sets up its push channel in init.
     */
    public static void init(Context context) {}

    public static CloudPushService getCloudPushService() { return SERVICE; }
}
