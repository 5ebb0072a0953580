// Stand-in for the QQ open SDK (com.tencent.tauth), which needs the QQ app and is not served by the registry: sharing never succeeds here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Without the QQ app, both shares report onError(ERROR_NO_QQ). */
public class Tencent {
    public static final int ERROR_NO_QQ = -6;
    private final String appId;

    private Tencent(String appId) { this.appId = appId; }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { fail(listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { fail(listener); }

    private static void fail(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    }
}
