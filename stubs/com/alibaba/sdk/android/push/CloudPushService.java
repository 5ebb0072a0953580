// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which the registry does not serve: there is no push service here, so server calls answer onFailed.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);

    String getDeviceId();
}
