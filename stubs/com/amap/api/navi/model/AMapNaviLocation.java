// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;
    private float speed, bearing;
    private long time;

    public NaviLatLng getCoord() { return coord; }

    public void setCoord(NaviLatLng coord) { this.coord = coord; }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public float getBearing() { return bearing; }

    public void setBearing(float bearing) { this.bearing = bearing; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    @Override public String toString() {
        return "AMapNaviLocation{coord=" + coord + ", speed=" + speed + ", bearing=" + bearing + ", time=" + time + "}";
    }
}
