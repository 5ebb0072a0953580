// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation engine. A drive-route search answers with the route set through setRoute (else
 * onCalculateRouteFailure). While navigating, each device position (AMapLocationClient's) is
 * reported as onLocationChange plus onNaviInfoUpdate with the distance and time left on the route.
 */
public class AMapNavi implements AMapLocationListener {
    public static final int ERROR_NO_ROUTE = 2;
    private static AMapNavi instance;
    private static List<NaviLatLng> routePoints;
    private static int routeTime;

    private final Context context;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;
    private AMapLocationClient gps;

    private AMapNavi(Context context) { this.context = context; }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    /** The route a search finds (at least two points) and its travel time in seconds; null: no route. */
    public static synchronized void setRoute(List<NaviLatLng> points, int allTimeSeconds) {
        routePoints = points == null ? null : new ArrayList<>(points);
        routeTime = allTimeSeconds;
    }

    public void addAMapNaviListener(AMapNaviListener l) { if (!listeners.contains(l)) listeners.add(l); }

    public void removeAMapNaviListener(AMapNaviListener l) { listeners.remove(l); }

    /**
     * from, to, wayPoints and strategy are ignored, and listeners are called before this returns,
     * with the fixed route id 1; the real engine plans from the arguments and answers
     * asynchronously.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        synchronized (AMapNavi.class) {
            path = routePoints != null && routePoints.size() >= 2 ? new AMapNaviPath(routePoints, routeTime) : null;
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            if (path != null) l.onCalculateRouteSuccess(new int[]{1});
            else l.onCalculateRouteFailure(ERROR_NO_ROUTE);
        }
        return true;
    }

    public AMapNaviPath getNaviPath() { return path; }

    /** Starts following the device position along the calculated route; false without a route. */
    public boolean startNavi(int naviType) {
        if (path == null) return false;
        for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(naviType);
        if (gps == null) {
            gps = new AMapLocationClient(context);
            gps.setLocationListener(this);
        }
        gps.startLocation();
        return true;
    }

    public void stopNavi() {
        if (gps != null) gps.stopLocation();
    }

    /** Speech is a device: nothing is spoken. */
    public void startSpeak() {}

    public void stopSpeak() {}

    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) { if (instance == this) instance = null; }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (path == null || loc == null) return;
        AMapNaviLocation nl = new AMapNaviLocation();
        nl.setCoord(new NaviLatLng(loc.getLatitude(), loc.getLongitude()));
        nl.setSpeed(loc.getSpeed());
        nl.setBearing(loc.getBearing());
        nl.setTime(loc.getTime());
        int left = Math.round(remaining(nl.getCoord()));
        // Time left scales the route time by the share of length left: a 2000 m route of 400 s
        // with 500 m left gives 100 s; the real engine supplies its own estimate.
        int time = path.getAllLength() > 0 ? Math.round((float) path.getAllTime() * left / path.getAllLength()) : 0;
        NaviInfo info = new NaviInfo(left, time);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(nl);
            l.onNaviInfoUpdate(info);
        }
    }

    /** Meters from p's nearest point on the route to the route's end. */
    private float remaining(NaviLatLng p) {
        List<NaviLatLng> pts = path.getCoordList();
        double cos = Math.cos(Math.toRadians(p.getLatitude()));
        float best = Float.MAX_VALUE, left = 0;
        for (int k = 0; k + 1 < pts.size(); k++) {
            NaviLatLng a = pts.get(k), b = pts.get(k + 1);
            double bx = (b.getLongitude() - a.getLongitude()) * cos, by = b.getLatitude() - a.getLatitude();
            double px = (p.getLongitude() - a.getLongitude()) * cos, py = p.getLatitude() - a.getLatitude();
            double len2 = bx * bx + by * by;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            NaviLatLng q = new NaviLatLng(a.getLatitude() + t * (b.getLatitude() - a.getLatitude()),
                    a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
            float d = AMapNaviPath.distance(p, q);
            if (d < best) {
                best = d;
                left = AMapNaviPath.distance(q, b);
                for (int j = k + 1; j + 1 < pts.size(); j++) left += AMapNaviPath.distance(pts.get(j), pts.get(j + 1));
            }
        }
        return left;
    }
}
