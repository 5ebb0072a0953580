// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which the registry does not serve: there is no push service here, so server calls answer onFailed.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
