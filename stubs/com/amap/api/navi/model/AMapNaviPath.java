// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi.model;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** A calculated route: its points, length in meters (summed along the points) and time in seconds. */
public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final int allLength, allTime;

    public AMapNaviPath(List<NaviLatLng> coords, int allTime) {
        this.coords = new ArrayList<>(coords);
        float len = 0;
        for (int i = 1; i < coords.size(); i++) len += distance(coords.get(i - 1), coords.get(i));
        this.allLength = Math.round(len);
        this.allTime = allTime;
    }

    public static float distance(NaviLatLng a, NaviLatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), out);
        return out[0];
    }

    public List<NaviLatLng> getCoordList() { return coords; }

    public int getAllLength() { return allLength; }

    public int getAllTime() { return allTime; }

    public NaviLatLng getStartPoint() { return coords.get(0); }

    public NaviLatLng getEndPoint() { return coords.get(coords.size() - 1); }
}
