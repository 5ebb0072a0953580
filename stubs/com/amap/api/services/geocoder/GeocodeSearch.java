// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reverse geocoding against the addresses a test placed with addAddress: the nearest one within
 * the query radius answers with code 1000. Otherwise the answer is an empty address with
 * ERROR_SERVICE (not null, so callers that read it without checking still run).
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int ERROR_SERVICE = 1804;
    private static final Map<LatLonPoint, RegeocodeAddress> addresses = new LinkedHashMap<>();

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public static void addAddress(LatLonPoint at, RegeocodeAddress address) {
        synchronized (addresses) { addresses.put(at, address); }
    }

    public static void clearAddresses() {
        synchronized (addresses) { addresses.clear(); }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeAddress found = null;
        float best = query.getRadius();
        synchronized (addresses) {
            for (Map.Entry<LatLonPoint, RegeocodeAddress> e : addresses.entrySet()) {
                float d = e.getKey().distanceTo(query.getPoint());
                if (d <= best) {
                    best = d;
                    found = e.getValue();
                }
            }
        }
        final int code = found == null ? ERROR_SERVICE : 1000;
        final RegeocodeResult result = new RegeocodeResult(query, found == null ? new RegeocodeAddress() : found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, code);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
