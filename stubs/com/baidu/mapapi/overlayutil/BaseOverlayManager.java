// Stand-in for the Baidu map demo overlay helpers (com.baidu.mapapi.overlayutil) that apps copy in; absent here.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** Adds a group of overlays to a BaiduMap and removes them together. */
public abstract class BaseOverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public BaseOverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays this manager puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    public void addToMap() {
        if (mBaiduMap == null) return;
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) return;
        for (OverlayOptions o : options) {
            Overlay overlay = mBaiduMap.addOverlay(o);
            if (overlay != null) mOverlayList.add(overlay);
        }
    }

    public void removeFromMap() {
        for (Overlay o : mOverlayList) o.remove();
        mOverlayList.clear();
    }

    /** Moves the camera so that every marker and line point of this group is in view. */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) builder.include(((Marker) o).getPosition());
            if (o instanceof Polyline) for (LatLng p : ((Polyline) o).getPoints()) builder.include(p);
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlayList.contains(marker);
    }
}
