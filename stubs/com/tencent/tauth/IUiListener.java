// Stand-in for the QQ open SDK (com.tencent.tauth), which needs the QQ app and is not served by the registry: sharing never succeeds here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
