// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/** Callbacks of AMapNavi; override the ones needed. */
public interface AMapNaviListener {
    /**
     * Empty defaults; the real listener's methods are all abstract.
     */
    default void onCalculateRouteSuccess(int[] routeIds) {}

    default void onCalculateRouteFailure(int errorCode) {}

    default void onStartNavi(int type) {}

    default void onLocationChange(AMapNaviLocation location) {}

    default void onNaviInfoUpdate(NaviInfo info) {}
}
