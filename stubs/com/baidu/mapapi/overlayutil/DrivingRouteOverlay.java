// Stand-in for the Baidu map demo overlay helpers (com.baidu.mapapi.overlayutil) that apps copy in; absent here.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** Draws a driving route: one polyline through all way points, start/end markers, step markers. */
public class DrivingRouteOverlay extends BaseOverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) return options;
        List<LatLng> points = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        BitmapDescriptor node = getNodeMarker();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> way = steps.get(i).getWayPoints();
            if (way.isEmpty()) continue;
            // Step markers are added only when getNodeMarker() is overridden, since it returns
            // null here; the Baidu demo overlay draws one at each step's entrance by default.
            if (i > 0 && node != null) options.add(new MarkerOptions().position(way.get(0)).icon(node).zIndex(10));
            for (LatLng p : way) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) points.add(p);
            }
        }
        if (points.isEmpty()) return options;
        if (points.size() >= 2) options.add(0, new PolylineOptions().points(points).width(10).color(getLineColor()).zIndex(0));
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor end = getTerminalMarker();
        // Start and end markers sit on the first and last way point, not on the route's start and
        // terminal nodes as in the Baidu demo.
        options.add(new MarkerOptions().position(points.get(0))
                .icon(start != null ? start : BitmapDescriptorFactory.fromAsset("Icon_start.png")).zIndex(10));
        options.add(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(end != null ? end : BitmapDescriptorFactory.fromAsset("Icon_end.png")).zIndex(10));
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public BitmapDescriptor getNodeMarker() {
        return null;
    }

    public int getLineColor() {
        return 0xFF3A7EF5;
    }
}
