/*
 * Wraps an AMap map view for the driver screens: it sets up the map and its location layer, draws
 * pickup areas, routes, dotted links and bouncing or waiting markers, and turns map taps into
 * reverse-geocoded addresses. init must run first, because every drawing method uses aMap, and
 * clear nulls aMap and mapView again. A tap flows from onMapClick to the click listener, then to
 * an async reverse-geocode query, and the result reaches the geocode listener. Camera callbacks
 * compare each zoom with the stored mCurrentZoom, so that pans reach the move listener and zoom
 * changes only update the stored zoom.
 */
package com.dratetix.driver.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dratetix.driver.R;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.view.WaitingTimeView;

import java.util.List;

public class MapUtil implements LocationSource, AMap.OnCameraChangeListener, AMap.OnMapClickListener {

    /**
     * 高德地图
     */
    public MapView mapView = null;
    public AMap aMap = null;
    private BitmapDescriptor bitmapDescriptor = null;

    /**
     * Zoom the camera returns to in showMapLocation and waitingPointMarker; onCameraChangeFinish
     * overwrites it whenever the user ends a gesture at a different zoom.
     */
    private float mCurrentZoom = 18;

    /**
     * Set by the map through activate once setLocationSource(this) is in place, and cleared by
     * deactivate; other code reads it through the getter to push location fixes onto the map.
     */
    private OnLocationChangedListener onLocationChangedListener;
    private MyLocationStyle myLocationStyle;

    /**
     * Each field holds only the latest marker of its kind; marker is shared by jumpPoint and
     * jumpPointPolygon, so either call removes the one the other placed.
     */
    private Marker marker, startMarker, endMarker, waitingMarker;

    /**
     * polyline is removed by clearPolyLine and dottedPolyline by the next drawDottedLine; polygons
     * from setPolygon are kept in no field, so only aMap.clear removes them.
     */
    private Polyline polyline, dottedPolyline;

    private onMapClickListener onMapClickListener;

    private onMapMoveListener onMapMoveListener;

    private onGeocodeSearchListener onGeocodeSearchListener;

    private GeocodeSearch geocoderSearch;

    /**
     * Result of the last jumpPointPolygon containment test, false until that method runs.
     */
    private boolean isCan;

    private WaitingTimeView waitingTimeView;

    public void init(MapView mapView, Context context) {
        //设置自定义定位蓝点图标
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_blue);
        this.mapView = mapView;
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(false);// 关闭实时路况图层，aMap是地图控制器对象。
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        myLocationStyle = new MyLocationStyle();
        // Location refresh interval in milliseconds, so the blue dot updates every 10 seconds.
        myLocationStyle.interval(10000);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        //初始化地理位置搜索
        geocoderSearch = new GeocodeSearch(context);
        myLocationStyle.myLocationType(5);
        // Alpha 0 makes the accuracy circle fill fully transparent, and the zero stroke width
        // below hides its border too.
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 218, 185));
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框宽度的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        com.dratetix.driver.model.LatLng latlng = AppCache.getLocation(context);
        // Centres on the cached last location at zoom 17; the zoomTo call further down then
        // changes the zoom to mCurrentZoom (18) and keeps this centre.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(latlng.getLat(), latlng.getLng()), 17));
        // Registering this object as the source makes the map call activate, which hands over the
        // listener that location fixes are pushed through.
        aMap.setLocationSource(this);// 设置定位监听
        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        final UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
        // Both callbacks arrive asynchronously after getFromLocationAsyn, which onMapClick starts,
        // and each reports to whatever geocode listener is set at that moment.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (onGeocodeSearchListener != null) {
                    // Forward geocoding results are not read; the listener gets empty city and
                    // district and a fixed status text instead.
                    onGeocodeSearchListener.onGeoAddressListener("", "", "正在获取上车地点");
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    // A failed search clears the address, so an earlier tap's address is not kept.
                    if (onGeocodeSearchListener != null) {
                        onGeocodeSearchListener.onGeoAddressListener("", "", "");
                    }
                    return;
                }
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                if (onGeocodeSearchListener != null) {
                    onGeocodeSearchListener.onGeoAddressListener(regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getDistrict(), address);
                }
            }
        });
    }

    public void onPause() {
        if (mapView != null)
            mapView.onPause();
    }

    public void onResume() {
        if (mapView != null)
            mapView.onResume();
    }

    /**
     * Releases the map and destroys the view; after this, any method that touches aMap needs a new
     * init first.
     */
    public void clear() {
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }


    /**
     * Drops a marker built from the marker layout and bounces it onto the target. The context must
     * be an Activity, since getMyView casts it, and the Handler binds to the calling thread's
     * Looper, so this runs on the main thread.
     */
    public void jumpPoint(Context context, final LatLng target) {
        //构建Marker图标
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOption = new MarkerOptions()
                .position(target)
                .icon(BitmapDescriptorFactory.fromView(getMyView(context)));
        marker = aMap.addMarker(markerOption);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        // The drop starts 100 pixels above the target on screen, converted back to a map
        // coordinate so the animation can work in latitude and longitude.
        Point startPoint = proj.toScreenLocation(target);
        startPoint.offset(0, -100);
        final com.amap.api.maps.model.LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1000;
        final Interpolator interpolator = new BounceInterpolator();// 弹来弹去指示器
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The fraction runs from 0 at the start towards 1 after the 1000 ms duration, and
                // the bounce curve shapes it; at t = 0 the marker sits at startLatLng, at t = 0.5
                // it sits halfway, and at t = 1 it sits on the target.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * target.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // Reposts itself about every 16 ms until the fraction reaches 1, so the marker
                    // stops on the target.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Replaces the waiting marker with one built from the waiting layout and starts its timer
     * view; getWaitingMarker later stops that view.
     */
    public void waitingPointMarker(LatLng target, Activity activity) {
        //构建Marker图标
        if (waitingMarker != null) {
            waitingMarker.remove();
        }
        View view = activity.getLayoutInflater().inflate(R.layout.layout_waiting,
                null);
        waitingTimeView = view.findViewById(R.id.view_waiting_time);
        waitingTimeView.start();
        MarkerOptions markerOption = new MarkerOptions()
                .position(target)
                .icon(BitmapDescriptorFactory.fromView(view));
        waitingMarker = aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, mCurrentZoom));
    }


    /**
     * Inflates the marker layout with no parent; context must be an Activity or the cast throws.
     */
    protected View getMyView(Context context) {
        View view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.marker, null);
        return view;
    }

    /**
     * 显示地图当前定位
     */
    public void showMapLocation(LatLng location) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, mCurrentZoom));
    }

    /**
     * 选中某个定位点时，改变视图
     */
    public void selectLocation(LatLng location) {
        // Uses a fixed zoom of 14, wider than mCurrentZoom, and leaves mCurrentZoom unchanged
        // until the camera change finishes.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
    }

    public OnLocationChangedListener getOnLocationChangedListener() {
        return onLocationChangedListener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Exact float comparison: while the zoom equals the stored one the change counts as a pan
        // and is forwarded, and frames of a pinch at another zoom are not.
        if (mCurrentZoom == cameraPosition.zoom) {
            if (onMapMoveListener != null) {
                onMapMoveListener.onMapMoveChange(cameraPosition);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A gesture ending at a new zoom only records it, with no finish callback. For example,
        // pinching from 18 to 16 stores 16, and the next pan at 16 fires onMapMoveFinish.
        if (mCurrentZoom != cameraPosition.zoom) {
            mCurrentZoom = cameraPosition.zoom;
        } else {
            if (onMapMoveListener != null) {
                onMapMoveListener.onMapMoveFinish(cameraPosition);
            }
        }
    }

    /**
     * Draws a translucent filled area through the given points in order, then animates the camera
     * to fit every point with 100 pixels of padding.
     */
    public void setPolygon(List<com.dratetix.driver.model.LatLng> latLngList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        LatLngBounds latLngBounds;
        LatLngBounds.Builder newbounds = LatLngBounds.builder();
        for (com.dratetix.driver.model.LatLng latLng : latLngList) {
            polygonOptions.add(new LatLng(latLng.getLat(), latLng.getLng()));
            newbounds.include(new LatLng(latLng.getLat(), latLng.getLng()));
        }
        polygonOptions.strokeColor(Color.argb(255, 1, 192, 166));
        polygonOptions.strokeWidth(10);
        polygonOptions.fillColor(Color.argb(50, 1, 192, 166));
        aMap.addPolygon(polygonOptions);
        latLngBounds = newbounds.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }

    /**
     * 绘制线路
     */
    public void drawLine(List<NaviLatLng> naviLatLngList) {
        LatLngBounds latLngBounds;
        PolylineOptions polygonOptions = new PolylineOptions();
        LatLngBounds.Builder newbounds = LatLngBounds.builder();
        // Fewer than two points draws nothing and leaves the camera in place.
        if (null == naviLatLngList || naviLatLngList.size() < 2) {
            return;
        }
        for (NaviLatLng latLng : naviLatLngList) {
            polygonOptions.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            newbounds.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
        // The first point gets the start icon and the last gets the end icon; earlier lines and
        // markers stay on the map, since clearPolyLine removes only those held in the fields.
        drawStartPointIcon(new LatLng(naviLatLngList.get(0).getLatitude(), naviLatLngList.get(0).getLongitude()));
        drawEndPointIcon(new LatLng(naviLatLngList.get(naviLatLngList.size() - 1).getLatitude(), naviLatLngList.get(naviLatLngList.size() - 1).getLongitude()));
        polygonOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_alr_night));//路线图片
        polygonOptions.setUseTexture(true);
        polygonOptions.width(DensityUtil.dp2px(16));
        polygonOptions.useGradient(true);
        polyline = aMap.addPolyline(polygonOptions);
        latLngBounds = newbounds.build();
        // Fits the whole route into view with 200 pixels of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
    }

    public void clearPolyLine() {
        if (polyline != null) {
            polyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    public void drawDottedLine(LatLng startLatlng, LatLng endLatlng) {
        // Keeps at most one dotted line held in the field by removing the one from the previous
        // call.
        if (dottedPolyline != null) {
            dottedPolyline.remove();
        }
        PolylineOptions polygonOptions = new PolylineOptions();
        LatLngBounds latLngBounds;
        LatLngBounds.Builder newbounds = LatLngBounds.builder();
        polygonOptions.add(startLatlng);
        polygonOptions.add(endLatlng);
        newbounds.include(startLatlng);
        newbounds.include(endLatlng);
        polygonOptions.color(Color.argb(255, 1, 192, 166));
        polygonOptions.width(DensityUtil.dp2px(2));
        polygonOptions.useGradient(true);
        polygonOptions.setDottedLine(true);
        dottedPolyline = aMap.addPolyline(polygonOptions);
        latLngBounds = newbounds.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
    }

    public void drawStartPointIcon(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_begin));
        startMarker = aMap.addMarker(markerOption);
    }

    public void drawEndPointIcon(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_zhongdian));
        endMarker = aMap.addMarker(markerOption);
    }


    /**
     * Ray casting with longitude as x and latitude as y: counts the edges crossed above the point,
     * and an odd count means inside. For the square (0,0),(0,2),(2,2),(2,0) given as (lat,lng) and
     * the point (1,1), only the edge (2,2)-(2,0) crosses, at latitude 2 > 1, so the count is 1 and
     * the result is true. An empty list gives false.
     */
    private boolean PtInPolygon(LatLng point, List<LatLng> APoints) {

        int nCross = 0;
        double xinters;
        LatLng p1, p2;
        for (int i = 0; i < APoints.size(); i++) {
            p1 = APoints.get(i);
            // The modulo wraps the last vertex back to the first, closing the polygon.
            p2 = APoints.get((i + 1) % APoints.size());

            // Edges with equal longitudes are skipped, which also keeps the division below from
            // dividing by zero.
            if (p1.longitude == p2.longitude)
                continue;
            // The half-open range [min, max) counts a ray passing exactly through a shared vertex
            // once, not twice.
            if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;

            // Linear interpolation gives the edge's latitude at the point's longitude.
            xinters = (point.longitude - p1.longitude) *
                    (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude)
                    + p1.latitude;
            if (xinters > point.latitude)
                nCross++;
        }

        return (nCross % 2 == 1) ? true : false;
    }

    /**
     * Tests the tap against the area, sets the marker text to the out-of-range message or, by
     * type, the pickup (0) or drop-off (any other value) message, and then runs the same bounce
     * animation as jumpPoint. isCan keeps the test result for callers.
     */
    public void jumpPointPolygon(Context context, final LatLng target, List<LatLng> latLngList, int type) {
        //构建Marker图标
        if (marker != null) {
            try {
                marker.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        View view = getMyView(context);
        TextView toast = view.findViewById(R.id.tv_toast);
        isCan = PtInPolygon(target, latLngList);
        if (!isCan) {
            toast.setText("当前位置不在接送范围内");
        } else {
            if (type == 0) {
                toast.setText("可设为上车点");
            } else {
                toast.setText("可设为下车点");
            }
        }
        MarkerOptions markerOption = new MarkerOptions()
                .position(target)
                .icon(BitmapDescriptorFactory.fromView(view));
        marker = aMap.addMarker(markerOption);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(target);
        startPoint.offset(0, -100);
        final com.amap.api.maps.model.LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1000;
        final Interpolator interpolator = new BounceInterpolator();// 弹来弹去指示器
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * target.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Reverse geocodes within a 500 radius; nothing is queried when no click listener is
            // set.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    public void setOnMapClickListener(onMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    public void setOnMapMoveListener(onMapMoveListener onMapMoveListener) {
        this.onMapMoveListener = onMapMoveListener;
    }

    public void setOnGeocodeSearchListener(onGeocodeSearchListener onGeocodeSearchListener) {
        this.onGeocodeSearchListener = onGeocodeSearchListener;
    }


    public interface onMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface onMapMoveListener {
        void onMapMoveChange(CameraPosition cameraPosition);

        void onMapMoveFinish(CameraPosition cameraPosition);
    }

    public interface onGeocodeSearchListener {
        void onGeoAddressListener(String city, String district, String address);
    }

    public boolean isCan() {
        return isCan;
    }

    public WaitingTimeView getWaitingTimeView() {
        return waitingTimeView;
    }

    public void setWaitingTimeView(WaitingTimeView waitingTimeView) {
        this.waitingTimeView = waitingTimeView;
    }

    /**
     * Stops the waiting timer before returning the marker, so even a read ends the count;
     * waitingTimeView must have been set by waitingPointMarker or the setter, or this throws.
     */
    public Marker getWaitingMarker() {
        waitingTimeView.stop();
        return waitingMarker;
    }

    public void setWaitingMarker(Marker waitingMarker) {
        this.waitingMarker = waitingMarker;
    }
}
