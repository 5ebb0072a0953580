/*
 * Lets the driver pick a pickup or drop-off point on an AMap map bounded by a service polygon, and
 * returns that point to the caller. initData reads the mode, the polygon and an optional starting
 * point from the intent, converts the polygon to map-library LatLng objects and hands it to
 * MapUtil. MapUtil reports taps through onMapClick and geocoded addresses through
 * onGeoAddressListener. Each tap moves the point with jumpPointPolygon and enables the confirm
 * button only when isCan() is true. Confirming returns the last tapped point and the last geocoded
 * address as the activity result.
 */
package com.dratetix.driver.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.map.MapUtil;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class InterCityLocationAct extends TFBaseActivity implements MapUtil.onMapClickListener, MapUtil.onGeocodeSearchListener {
    @ViewInject(id = R.id.mapView)
    private MapView mapView;
    @ViewInject(id = R.id.tv_address)
    private EditText tv_address;
    @ViewInject(id = R.id.tv_title)
    private TextView tv_title;
    @ViewInject(id = R.id.tv_select, click = "toSelectClick")
    private TextView tv_select;
    @ViewInject(click = "clickQuery", id = R.id.iv_query)
    private ImageView iv_query;

    private MapUtil mapUtil;
    private LatLng selectLatLng;
    private String selectAddress;
    /**
     * Map-library copy of the polygon passed under LatLon, filled once in initData and reused on
     * every tap.
     */
    private List<LatLng> list = new ArrayList<>();
    /**
     * 0 means pickup and any other value means drop-off; it picks the labels and is passed to
     * jumpPointPolygon.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercity_location;
    }

    @Override
    protected void initData() {
        setTitleName("地图选点");
        type = getIntent().getExtras().getInt("TYPE");
        if (type == 0) {
            tv_title.setText("上车地点：");
            tv_select.setText("设为上车点");
        } else {
            tv_title.setText("下车地点：");
            tv_select.setText("设为下车点");
        }
        // The AMap MapView must receive onCreate before the map is used, which is why this call
        // comes before MapUtil.init.
        mapView.onCreate(savedInstanceState);
        List<com.dratetix.driver.model.LatLng> polygon = (List<com.dratetix.driver.model.LatLng>) getIntent().getExtras().getSerializable("LatLon");
        List<Double> local = (List<Double>) getIntent().getExtras().getSerializable("Local");
        for (com.dratetix.driver.model.LatLng latLng : polygon) {
            list.add(new LatLng(latLng.getLat(), latLng.getLng()));
        }
        mapUtil = new MapUtil();
        mapUtil.init(mapView, this);
        mapUtil.setPolygon(polygon);
        mapUtil.setOnMapClickListener(this);
        mapUtil.setOnGeocodeSearchListener(this);
        if (local != null && local.size() == 2) {
            // Local is read longitude first: index 1 becomes latitude and index 0 longitude, so
            // [116.4, 39.9] gives LatLng(39.9, 116.4). Any size other than 2 skips the initial
            // jump.
            selectLatLng = new LatLng(local.get(1), local.get(0));
            mapUtil.jumpPointPolygon(this, selectLatLng, list, type);
        }
    }

    /**
     * Forwards the resume lifecycle to MapUtil, which holds the map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapUtil.onResume();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mapUtil.jumpPointPolygon(this, latLng, list, type);
        // The button state follows the result of the jump just made, and selectLatLng is updated
        // whether or not isCan() holds.
        if (mapUtil.isCan()) {
            tv_select.setEnabled(true);
        } else {
            tv_select.setEnabled(false);
        }
        selectLatLng = latLng;
    }

    @Override
    public void onGeoAddressListener(String city, String district, String address) {
        tv_address.setText(address);
        // Kept for toSelectClick, which returns nothing until an address has arrived.
        selectAddress = address;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapUtil.clear();
    }

    public void toSelectClick(View view) {
        if (TextUtils.isEmpty(selectAddress)) {
            showToast("上车位置名称不能为空");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the map-library LatLng under LatLon and the address text under Address.
        bundle.putParcelable("LatLon", selectLatLng);
        bundle.putString("Address", selectAddress);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clickQuery(View v) {
        if (TextUtils.isEmpty(tv_address.getText().toString())) {
            showToast("上车位置名称不能为空");
            return;
        }

    }
}
