package com.dratetix.driver.model;

import java.io.Serializable;

/**
 * Own coordinate (not the AMap one); Serializable for caches and extras.
 */
public class LatLng implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
