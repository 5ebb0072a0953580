// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib), which the registry does not serve.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
