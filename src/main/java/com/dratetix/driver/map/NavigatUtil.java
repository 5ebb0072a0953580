package com.dratetix.driver.map;

import android.app.Activity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.dratetix.driver.util.evenbus.EventBusUtils;
import com.dratetix.driver.util.evenbus.EventCode;
import com.dratetix.driver.util.evenbus.EventMessage;

import java.util.Collections;
import java.util.Locale;

/**
 * Order-screen navigation: plans the driving route from start to end, draws it on the screen's
 * map (through MapUtil) and, except for type 2, follows it with AMapNavi. Progress goes out on
 * the event bus: EVENT_DISTANCE (km left, String), EVENT_TIME (minutes left, String) and
 * EVENT_REALTIME_LOCATION (the AMapNaviLocation of each fix).
 */
public class NavigatUtil implements AMapNaviListener {
    // NaviType.GPS: guidance from real positions.
    private static final int NAVI_TYPE_GPS = 1;
    // Default driving strategy.
    private static final int STRATEGY_DEFAULT = 0;
    // Route shown only, no guidance (waiting for the passenger).
    private static final int TYPE_PREVIEW = 2;

    private final Activity activity;
    private final MapUtil mapUtil = new MapUtil();
    private MapView mapView;
    private AMapNavi aMapNavi;
    private int type;

    public NavigatUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Plans start -> end on mapView and starts guidance. type: 0 to the pickup point, 1 to the
     * destination, 2 route only. serviceType (the order's service) does not change the route.
     */
    public void init(MapView mapView, LatLng start, LatLng end, String serviceType, int type) {
        if (this.mapView != mapView) {
            mapUtil.init(mapView, activity);
            this.mapView = mapView;
        } else {
            mapUtil.clearPolyLine();
        }
        this.type = type;
        aMapNavi = AMapNavi.getInstance(activity);
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.calculateDriveRoute(Collections.singletonList(new NaviLatLng(start.latitude, start.longitude)),
                Collections.singletonList(new NaviLatLng(end.latitude, end.longitude)), null, STRATEGY_DEFAULT);
    }

    public void drawStartPointIcon(LatLng latLng) {
        mapUtil.drawStartPointIcon(latLng);
    }

    public void drawEndPointIcon(LatLng latLng) {
        mapUtil.drawEndPointIcon(latLng);
    }

    /**
     * Turns the spoken guidance back on.
     */
    public void startVoice() {
        if (aMapNavi != null) {
            aMapNavi.startSpeak();
        }
    }

    /**
     * Stops guidance and its events; the drawn route stays until the next init.
     */
    public void destroy() {
        if (aMapNavi != null) {
            aMapNavi.stopSpeak();
            aMapNavi.stopNavi();
            aMapNavi.removeAMapNaviListener(this);
        }
    }

    /**
     * destroy(), and releases the navigation engine (for the screen's onDestroy).
     */
    public void onDestroy() {
        destroy();
        if (aMapNavi != null) {
            aMapNavi.destroy();
            aMapNavi = null;
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        AMapNaviPath path = aMapNavi.getNaviPath();
        if (path == null) {
            return;
        }
        mapUtil.drawLine(path.getCoordList());
        postRemaining(path.getAllLength(), path.getAllTime());
        if (type != TYPE_PREVIEW) {
            aMapNavi.startNavi(NAVI_TYPE_GPS);
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        postRemaining(info.getPathRetainDistance(), info.getPathRetainTime());
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_REALTIME_LOCATION, location));
    }

    /**
     * meters and seconds left, sent as km with one decimal and whole minutes (rounded up).
     */
    private void postRemaining(int meters, int seconds) {
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_DISTANCE, String.format(Locale.CHINA, "%.1f", meters / 1000f)));
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_TIME, String.valueOf((seconds + 59) / 60)));
    }
}
