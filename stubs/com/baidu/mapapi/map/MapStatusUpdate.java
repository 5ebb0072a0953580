// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** Bounds move the centre to the middle of the box; without a renderer the zoom is kept. */
    MapStatus applyTo(MapStatus current) {
        LatLng t = current.target;
        if (bounds != null) t = bounds.getCenter();
        if (target != null) t = target;
        return new MapStatus(t, zoom != null ? zoom : current.zoom);
    }
}
