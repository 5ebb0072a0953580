// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera change; built by CameraUpdateFactory. */
public final class CameraUpdate {
    private final LatLng target;      // null: keep the target
    private final float zoom;         // NaN: keep the zoom
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition applyTo(CameraPosition cur, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : cur.target, Float.isNaN(zoom) ? cur.zoom : AMap.clampZoom(zoom));
        }
        if (bounds.southwest == null) return cur;
        double[] sw = Projection.toWorld(bounds.southwest), ne = Projection.toWorld(bounds.northeast);
        LatLng center = Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
        double dx = ne[0] - sw[0], dy = sw[1] - ne[1];
        int w = width - 2 * padding, h = height - 2 * padding;
        if (w <= 0 || h <= 0) return new CameraPosition(center, cur.zoom); // view not laid out: only center
        double fit = Math.min(dx > 0 ? w / (dx * Projection.TILE) : Double.MAX_VALUE,
                dy > 0 ? h / (dy * Projection.TILE) : Double.MAX_VALUE);
        float z = fit == Double.MAX_VALUE ? AMap.MAX_ZOOM : (float) (Math.log(fit) / Math.log(2));
        return new CameraPosition(center, AMap.clampZoom(z));
    }
}
