// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radiusMeters, String latLonType) {
        this.point = point;
        this.radius = radiusMeters;
        // Stored but never read, so no coordinate conversion happens here, unlike the service,
        // which treats GPS input differently from AMap coordinates.
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() { return point; }

    public float getRadius() { return radius; }
}
