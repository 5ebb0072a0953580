// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the POIs a test set through setPois: keyword in title or address, inside the bound if
 * one is set, one page of the matches. Answers on the main thread with code 1000; with no POIs
 * set it answers (null, ERROR_SERVICE).
 */
public class PoiSearch {
    public static final int ERROR_SERVICE = 1804;
    private static List<PoiItem> pois;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    /** The POIs the service knows; null: the service is unreachable. */
    public static synchronized void setPois(List<PoiItem> items) { pois = items == null ? null : new ArrayList<>(items); }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, result == null ? ERROR_SERVICE : 1000);
        });
    }

    private PoiResult search() {
        List<PoiItem> all;
        synchronized (PoiSearch.class) { all = pois; }
        if (all == null) return null;
        String kw = query.getQueryString() == null ? "" : query.getQueryString();
        ArrayList<PoiItem> hits = new ArrayList<>();
        for (PoiItem p : all) {
            boolean text = kw.isEmpty() || contains(p.getTitle(), kw) || contains(p.getSnippet(), kw);
            if (text && (bound == null || bound.center.distanceTo(p.getLatLonPoint()) <= bound.radius)) hits.add(p);
        }
        if (bound != null && bound.distanceSort) hits.sort(Comparator.comparingDouble(p -> bound.center.distanceTo(p.getLatLonPoint())));
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + query.pageSize, hits.size())));
        return new PoiResult(query, page);
    }

    private static boolean contains(String s, String kw) { return s != null && s.contains(kw); }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            // Category and city are kept but never filter results here, unlike the service, which
            // limits the search by them.
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }

        public void setPageSize(int size) { pageSize = Math.max(1, size); }

        /** Pages count from 1. */
        public void setPageNum(int num) { pageNum = num; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusMeters, boolean distanceSort) {
            this.center = center;
            this.radius = radiusMeters;
            this.distanceSort = distanceSort;
        }
    }
}
