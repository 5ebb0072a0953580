// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

import java.util.List;

/** A line on an AMap; remove() takes it off the map. */
public final class Polyline {
    private final PolylineOptions options;
    private boolean removed;

    public Polyline(PolylineOptions options) { this.options = options; }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public PolylineOptions getOptions() { return options; }

    public void remove() { removed = true; }

    public boolean isRemoved() { return removed; }
}
