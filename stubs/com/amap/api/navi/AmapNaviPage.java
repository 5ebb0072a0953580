// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi;

import android.content.Context;

/** The SDK's built-in navigation screen: it cannot run here, so it reports an init failure. */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {}

    public static AmapNaviPage getInstance() { return INSTANCE; }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        // Params are unused; the real call opens the navigation activity.
        if (callback != null) callback.onInitNaviFailure();
    }
}
