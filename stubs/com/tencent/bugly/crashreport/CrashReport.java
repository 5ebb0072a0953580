// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport), whose reports go to its servers: this one records and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {}

    /**
     * Installs no crash handler, unlike Bugly, which starts catching crashes here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {}

    public static class UserStrategy {
        public UserStrategy(Context context) {}

        public UserStrategy setAppChannel(String channel) { return this; }

        public UserStrategy setAppVersion(String version) { return this; }

        public UserStrategy setAppPackageName(String packageName) { return this; }

        public UserStrategy setUploadProcess(boolean upload) { return this; }
    }
}
