// Stand-in for the Baidu Location SDK (com.baidu.location), which the registry does not serve.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
