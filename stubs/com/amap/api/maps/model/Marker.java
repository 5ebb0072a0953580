// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

/** A marker on an AMap; remove() takes it off the map. */
public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setPosition(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public void remove() { removed = true; }

    public boolean isRemoved() { return removed; }
}
