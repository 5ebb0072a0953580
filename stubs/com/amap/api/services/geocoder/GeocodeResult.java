// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.geocoder;

/** Result of a forward geocode (never produced here: only reverse geocoding is asked for). */
public class GeocodeResult {
    GeocodeResult() {}
}
