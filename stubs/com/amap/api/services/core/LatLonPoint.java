// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.core;

import android.location.Location;

public class LatLonPoint {
    private double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    /** Meters to another point. */
    public float distanceTo(LatLonPoint o) {
        float[] out = new float[1];
        Location.distanceBetween(latitude, longitude, o.latitude, o.longitude, out);
        return out[0];
    }

    @Override public String toString() { return latitude + "," + longitude; }
}
