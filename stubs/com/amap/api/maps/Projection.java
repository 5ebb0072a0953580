// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web-Mercator screen mapping around the camera target, which sits at the view's center. */
public final class Projection {
    static final double TILE = 256;
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** World coordinates in [0,1): x east, y south. */
    static double[] toWorld(LatLng p) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude)));
        return new double[]{(p.longitude + 180) / 360,
                0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)};
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double scale() { return TILE * Math.pow(2, camera.zoom); }

    /**
     * Tilt and bearing are ignored, as this CameraPosition lacks them; the real Projection
     * accounts for both.
     */
    public Point toScreenLocation(LatLng p) {
        double[] w = toWorld(p), c = toWorld(camera.target);
        return new Point((int) Math.round((w[0] - c[0]) * scale() + width / 2.0),
                (int) Math.round((w[1] - c[1]) * scale() + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double[] c = toWorld(camera.target);
        return fromWorld(c[0] + (p.x - width / 2.0) / scale(), c[1] + (p.y - height / 2.0) / scale());
    }
}
