// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * No route engine exists here: a driving search answers RESULT_NOT_FOUND through the caller's
 * listener (on the main looper), unless a test gave a route with setDrivingRoute.
 */
public class RoutePlanSearch {
    private static volatile DrivingRouteLine drivingRoute;
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    /** The route every later driving search returns; null goes back to "not found". */
    public static void setDrivingRoute(DrivingRouteLine route) {
        drivingRoute = route;
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the map SDK, which plans by the option's policy and pass-by nodes, this stub ignores
     * both and answers every valid search with the one route set through setDrivingRoute.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed) throw new IllegalStateException("RoutePlanSearch is destroyed");
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("route plan option, origin or destination can not be null");
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        DrivingRouteLine route = drivingRoute;
        if (route != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.getRouteLines().add(route);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            OnGetRoutePlanResultListener l = listener;
            if (l != null && !destroyed) l.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
