// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() { return name; }

    public LatLng getCoordinate() { return coordinate; }

    public String getPoiid() { return poiId; }
}
