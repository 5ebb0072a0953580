// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Types 1 to 4 keep the camera on the user's location; 0 and 5 to 7 do not. */
    private int myLocationType = 4;
    private long interval = 1000;
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private float strokeWidth = 1;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.myLocationIcon = icon; return this; }

    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }

    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }

    public MyLocationStyle strokeWidth(float width) { this.strokeWidth = width; return this; }

    public int getMyLocationType() { return myLocationType; }

    public long getInterval() { return interval; }

    public BitmapDescriptor getMyLocationIcon() { return myLocationIcon; }
}
