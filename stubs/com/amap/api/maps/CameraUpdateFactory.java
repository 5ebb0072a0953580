// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(target, zoom, null, 0); }

    public static CameraUpdate newLatLng(LatLng target) { return new CameraUpdate(target, Float.NaN, null, 0); }

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, null, 0); }

    /** Fits the bounds into the view less the padding (pixels on each side). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(null, Float.NaN, bounds, padding); }
}
