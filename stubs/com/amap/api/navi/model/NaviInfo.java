// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi.model;

/** Progress along the route being navigated. */
public class NaviInfo {
    private final int pathRetainDistance, pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    /** Meters left. */
    public int getPathRetainDistance() { return pathRetainDistance; }

    /** Seconds left. */
    public int getPathRetainTime() { return pathRetainTime; }
}
