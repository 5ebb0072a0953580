// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** The map controller of a MapView: camera, overlays, my-location layer and listeners. */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NAVI = 4;
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource, activeSource;
    private Location myLocation;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener clickListener;

    private final LocationSource.OnLocationChangedListener locationFeed = location -> {
        myLocation = location;
        int type = myLocationStyle == null ? 4 : myLocationStyle.getMyLocationType();
        if (location != null && type >= 1 && type <= 4) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    };

    AMap(View view) { this.view = view; }

    static float clampZoom(float z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }

    /**
     * The map type and traffic flag are only stored in this stub, and nothing is drawn differently
     * as the AMap SDK would draw it.
     */
    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /** The last location the LocationSource reported, or null. */
    public Location getMyLocation() { return myLocation; }

    private void updateLocationSource() {
        LocationSource want = myLocationEnabled ? locationSource : null;
        if (want == activeSource) return;
        if (activeSource != null) activeSource.deactivate();
        activeSource = want;
        if (want != null) want.activate(locationFeed);
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera, view.getWidth(), view.getHeight()), true);
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    /** If the camera changed: reports onCameraChange, and onCameraChangeFinish when the move ends. */
    void setCamera(CameraPosition next, boolean finished) {
        boolean changed = !next.target.equals(camera.target) || next.zoom != camera.zoom;
        camera = next;
        if (cameraListener == null || !changed) return;
        cameraListener.onCameraChange(next);
        if (finished) cameraListener.onCameraChangeFinish(next);
    }

    /** Drag by a pixel offset (from MapView touches). */
    void panBy(float dx, float dy) {
        Point center = new Point(view.getWidth() / 2 + Math.round(dx), view.getHeight() / 2 + Math.round(dy));
        setCamera(new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom), false);
    }

    void endPan() {
        if (cameraListener != null) cameraListener.onCameraChangeFinish(camera);
    }

    /** A tap at a view pixel (from MapView touches). */
    void click(Point p) {
        if (clickListener != null) clickListener.onMapClick(getProjection().fromScreenLocation(p));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    /**
     * Returns nothing and keeps only the options, whereas AMap.addPolygon returns a Polygon.
     */
    public void addPolygon(PolygonOptions options) { polygons.add(options); }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        return p;
    }

    /** Removes all markers, lines and polygons. */
    public void clear() {
        for (Marker m : markers) m.remove();
        for (Polyline p : polylines) p.remove();
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /** Markers still on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike AMap, which gives the markers within the visible screen, this gives every marker
        // not yet removed, wherever the camera is.
        markers.removeIf(Marker::isRemoved);
        return new ArrayList<>(markers);
    }

    /** Lines still on the map. */
    public List<Polyline> getPolylines() {
        polylines.removeIf(Polyline::isRemoved);
        return new ArrayList<>(polylines);
    }

    public List<PolygonOptions> getPolygons() { return new ArrayList<>(polygons); }

    void destroy() {
        myLocationEnabled = false;
        updateLocationSource();
        clear();
        cameraListener = null;
        clickListener = null;
    }
}
