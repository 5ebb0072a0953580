// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        BaiduMap m = map;
        if (m != null) m.removeOverlay(this);
        map = null;
    }

    public boolean isRemoved() {
        return map == null;
    }

    public int getZIndex() {
        return zIndex;
    }
}
