/*
 * Shows a map route for an order, either to pick a passenger up or to drop one off, chosen by the
 * "type" extra. The start point comes from the "LatLon" extra and the end point from the order's
 * toLocation. NavigatUtil draws the route on the TextureMapView. The map view's lifecycle calls
 * are forwarded from this activity's resume and pause, and NavigatUtil is released when the
 * activity is destroyed.
 */
package com.dratetix.driver.activity.car.intercity;

import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.map.NavigatUtil;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.viewinject.ViewInject;

public class NavigationActivity extends TFBaseActivity {

    @ViewInject(id = R.id.navi_view)
    private TextureMapView mAMapNaviView;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    private OrderModel orderModel;
    private NavigatUtil navigatUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initData() {
        orderModel = (OrderModel)getIntent().getExtras().getSerializable("Model");
        // The start point is the one the caller passes, not a point read from the order.
        LatLng start = (LatLng)getIntent().getExtras().getParcelable("LatLon");
        int type = getIntent().getExtras().getInt("type");
        // TextureMapView needs onCreate with the saved state before it is used, so this call comes
        // before navigatUtil.init.
        mAMapNaviView.onCreate(savedInstanceState);
        navigatUtil = new NavigatUtil(this);
        // Type 0 titles the screen for picking up and type 1 for dropping off. Any other value
        // leaves the title unset, though it is still passed to init.
        if(type==0){
            setTitleName("导航去接");
        }else if(type==1){
            setTitleName("导航去送");
        }
        // toLocation is read as [longitude, latitude]: index 1 becomes the latitude and index 0
        // the longitude.
        navigatUtil.init(mAMapNaviView, start, new LatLng(orderModel.getToLocation().get(1), orderModel.getToLocation().get(0)),"CJZX",type);
        tv_start_address.setText(orderModel.getStartAddress());
        tv_end_address.setText(orderModel.getEndAddress());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get resume and pause with the activity, or it keeps rendering while
        // the screen is hidden.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets NavigatUtil release what it set up in init when the screen goes away.
        navigatUtil.onDestroy();

    }



}
