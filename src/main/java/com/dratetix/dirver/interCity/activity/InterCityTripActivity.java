/*
 * Shows the driver one inter-city carpool passenger order: the station route drawn on a Baidu map,
 * plus cards whose layout depends on the order's status. onCreate reads the order id and a
 * JSON-encoded driver info object from the Intent, then iniView places station markers and starts
 * a driving-route search whose callback draws the route. Order details come from a POST request
 * issued on every onResume and on every InterCityEventBean event; a successful reply is stored in
 * wraper, and upDateUI picks which cards to show. Call buttons share showPhoneDialog, the
 * request-code constants and onRequestPermissionsResult, so a call can go through after the
 * CALL_PHONE permission is granted.
 */
package com.dratetix.dirver.interCity.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.activity.pay.IntercityPayActivity;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.PassengerOrderInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;
import com.dratetix.dirver.interCity.intCityBean.eventBus.InterCityEventBean;
import com.dratetix.dirver.interCity.utils.DoubleUtils;
import com.dratetix.dirver.interCity.utils.LatLngUtlis;
import com.dratetix.dirver.interCity.view.CostInfoDialog;
import com.dratetix.dirver.interCity.view.MyDrivingRouteOverlay;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.AuthDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InterCityTripActivity extends BaseNavigationActivity {
    @BindView(R.id.img_header)
    ImageView img_header;

    @BindView(R.id.img_phone)
    ImageView img_phone;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_start_position)
    TextView tv_start_position;

    @BindView(R.id.tv_end_position)
    TextView tv_end_position;

    @BindView(R.id.tv_call_another)
    TextView tv_call_another;

    @BindView(R.id.tv_more_msg)
    TextView tv_more_msg;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_trip_msg)
    TextView tv_trip_msg;

    @BindView(R.id.tv_travel_title)
    TextView tv_title;

    @BindView(R.id.tv_travel_title_contact)
    TextView tv_title_right;

    @BindView(R.id.top_rl)
    RelativeLayout top_rl;

    @BindView(R.id.cd_passanger)
    CardView cd_passanger;

    @BindView(R.id.ln_money)
    LinearLayout ln_money;

    @BindView(R.id.tv_type_another)
    TextView tv_type_another;

    @BindView(R.id.rl_call_another)
    RelativeLayout rl_call_another;

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @BindView(R.id.bottom_cd_end)
    CardView bottom_cd_end;

    @BindView(R.id.img_end_passenger)
    ImageView img_end_passenger;

    @BindView(R.id.tv_end_passenger)
    TextView tv_end_passenger;

    @BindView(R.id.tv_end_money)
    TextView tv_end_money;

    @BindView(R.id.tv_end_msg)
    TextView tv_end_msg;

    @BindView(R.id.tv_end_type)
    TextView tv_end_type;

    @BindView(R.id.img_error)
    ImageView img_error;

    @BindView(R.id.tv_end_reasion)
    TextView tv_end_reasion;

    @BindView(R.id.ln_error)
    LinearLayout ln_error;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.bottom_cd_cancel)
    CardView bottom_cd_cancel;

    @BindView(R.id.mMapView)
    MapView map_view;

    @BindView(R.id.top_cd_trip)
    CardView top_cd_trip;

    @BindView(R.id.ln_end_passenger)
    LinearLayout ln_end_passenger;


    /**
     * Latest successful order reply; stays null until the first request succeeds, and the dialog
     * helpers check it before use.
     */
    private PassengerOrderInfoWraper wraper;

    /**
     * Progress dialog for the route search; addMarker shows it, and makeOrder's empty branch or
     * the route callback dismisses it.
     */
    private ProgressDialog mapDialog;

    private BaiduMap map_baiDu;

    private RoutePlanSearch mSearch = null;

    private BitmapDescriptor stationMarkIcon;

    /**
     * Overlay that draws the first driving route returned by the search; rebuilt on each
     * successful result.
     */
    private MyDrivingRouteOverlay routeOverlay = null;

    /**
     * Replaced in onCreate by the "orderId" Intent extra, which is sent with every order-info
     * request.
     */
    private String orderId = "";

    /**
     * Parsed from the "InterCityDriverInfoWraper" Intent extra; its station list supplies the map
     * markers and the route waypoints.
     */
    private InterCityDriverInfoWraper driverInfoWraper;

    /**
     * The three request codes are distinct, so onRequestPermissionsResult can tell which number to
     * dial once CALL_PHONE is granted.
     */
    private final int REQUEST_CALL_SERVICE1 = 1003;

    private final int REQUEST_CALL_SERVICE2 = 1004;

    private final int REQUEST_CALL_SERVICE3 = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's setup runs with this
        // layout already inflated.
        setContentView(R.layout.activity_intercity_trip);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; onMessage below gets events in
        // between.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        // Must come before iniView, which reads this object's station list straight away.
        driverInfoWraper = JsonUtils.fromJsonToO(getIntent().getStringExtra("InterCityDriverInfoWraper"), InterCityDriverInfoWraper.class);
        iniView();
    }

    /**
     * Delivered on the main thread, so the refresh can touch views; the contents of any non-null
     * event are ignored and the whole order is refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityEventBean bean) {
        if (bean != null) {
            getPassengerOrderInfoForDriver();
        }
    }

    /**
     * Refetches on every return to the screen, for example after IntercityPayActivity closes, so
     * the status cards stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPassengerOrderInfoForDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        map_view.onDestroy();
    }

    private void iniView() {
        // Creates the dialog once and hides it at once, so later code only has to call show and
        // dismiss on the same instance.
        mapDialog = ProgressDialog.show(this, "", "线路获取中...");
        mapDialog.dismiss();

        View stationIconView = View.inflate(this, R.layout.layout_map_icon_position, null);

        // One descriptor built from the inflated layout is shared by every intermediate station
        // marker.
        stationMarkIcon = BitmapDescriptorFactory.fromView(stationIconView);

        setMap();
        // setMap must run first because it assigns map_baiDu.
        map_baiDu.setMyLocationEnabled(true);

        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            // Null or any error gives a toast. Null also dismisses the dialog and returns. The
            // ambiguous-address case returns at once without reaching the dismiss at the end.
            // Other errors fall through to that dismiss with nothing drawn.
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(InterCityTripActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                }
                if (result == null) {
                    mapDialog.dismiss();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 起终点或途经点地址有岐义
                    return;
                }
                // Only the first of the returned route lines is drawn; zoomToSpan fits the camera
                // to that route.
                if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines().size() > 0) {

                    RouteLine<DrivingRouteLine.DrivingStep> route = result.getRouteLines().get(0);
                    routeOverlay = new MyDrivingRouteOverlay(map_baiDu, InterCityTripActivity.this);
                    routeOverlay.setData(result.getRouteLines().get(0));
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                }
                mapDialog.dismiss();
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }


        });

        // Runs last, because the markers and the route search both need map_baiDu and mSearch to
        // be ready.
        addMarker(driverInfoWraper.getData().getStationInfoList());

    }

    /**
     * Hides two of the MapView's child views by index, then turns off the scale control, the zoom
     * buttons and rotate gestures.
     */
    private void setMap() {
        map_view.removeViewAt(1);
        map_view.removeViewAt(2);
        map_view.showScaleControl(false);
        map_view.showZoomControls(false);
        map_baiDu = map_view.getMap();
        map_baiDu.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * 添加地图marker--标志站位
     */
    private void addMarker(List<StationInfoListBean> stationBeanList) {
        // Dialog stays visible until the route search answers or makeOrder finds too few stations.
        mapDialog.show();

        View startIconView = new View(this);
        startIconView.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dip2px(this, 17), AppUtils.dip2px(this, 22)));
        startIconView.setBackgroundResource(R.mipmap.icon_start);
        BitmapDescriptor startView = BitmapDescriptorFactory.fromView(startIconView);

        View endIconView = new View(this);
        endIconView.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dip2px(this, 17), AppUtils.dip2px(this, 22)));
        endIconView.setBackgroundResource(R.mipmap.icon_end);
        BitmapDescriptor endView = BitmapDescriptorFactory.fromView(endIconView);

        // Every station gets the shared station icon at zIndex 100. Index 0 also gets the start
        // icon and the last index the end icon, both at zIndex 200, so they are drawn over the
        // station icon at the same point. A single-station list gets only the start icon.
        for (int i = 0; i < stationBeanList.size(); i++) {
            LatLng info = LatLngUtlis.listForLatLng(stationBeanList.get(i).getLocation());
            if (i == 0) {
                OverlayOptions overlayOptions = new MarkerOptions().position(info).icon(startView).zIndex(200);
                map_baiDu.addOverlay(overlayOptions);
            } else if (i == stationBeanList.size() - 1) {
                OverlayOptions overlayOptions = new MarkerOptions().position(info).icon(endView).zIndex(200);
                map_baiDu.addOverlay(overlayOptions);
            }
            OverlayOptions overlayOptions = new MarkerOptions().position(info).icon(stationMarkIcon).zIndex(100);
            map_baiDu.addOverlay(overlayOptions);
        }

        // Route planning uses the same list, so the markers and the route line always come from
        // the same stations.
        makeOrder(stationBeanList);
    }

    /**
     * Turns the stations into a driving search: the first is the origin, the last is the
     * destination and the ones in between are pass-by points. For stations A, B, C, D it searches
     * A to D via [B, C]; for two stations the pass-by list stays empty.
     */
    private void makeOrder(List<StationInfoListBean> list) {
        PlanNode stNode = null;
        PlanNode enNode = null;
        List<PlanNode> planNodeList = new ArrayList<>();
        if (list != null && list.size() >= 2) {
            if (list.size() == 2) {
                LatLng start = LatLngUtlis.listForLatLng(list.get(0).getLocation());
                LatLng end = LatLngUtlis.listForLatLng(list.get(1).getLocation());
                stNode = PlanNode.withLocation(start);
                enNode = PlanNode.withLocation(end);
            } else if (list.size() > 2) {
                LatLng start = LatLngUtlis.listForLatLng(list.get(0).getLocation());
                LatLng end = LatLngUtlis.listForLatLng(list.get(list.size() - 1).getLocation());
                stNode = PlanNode.withLocation(start);
                enNode = PlanNode.withLocation(end);

                // Copies the list before trimming the ends, so the caller's station list is left
                // unchanged.
                List<StationInfoListBean> newlist = new ArrayList<>();
                newlist.addAll(list);
                newlist.remove(0);
                newlist.remove(newlist.size() - 1);

                for (int i = 0; i < newlist.size(); i++) {
                    LatLng latLng = LatLngUtlis.listForLatLng(newlist.get(i).getLocation());
                    PlanNode planNode = PlanNode.withLocation(latLng);
                    planNodeList.add(planNode);
                }
            }

            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
            // Prefers the shortest distance; the answer comes back asynchronously in
            // onGetDrivingRouteResult set up in iniView.
            drivingRoutePlanOption.from(stNode).passBy(planNodeList).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            mSearch.drivingSearch(drivingRoutePlanOption);
        } else {
            mapDialog.dismiss();
            Toast.makeText(this, "没有路线规划点", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Several clickable views share one handler; the request code passed to showPhoneDialog
     * decides which number is offered.
     */
    @OnClick({R.id.btn_travel_finish, R.id.tv_travel_title_contact, R.id.btn_travel_navigate, R.id.ln_end_passenger,
            R.id.ln_call_service, R.id.ln_end_money, R.id.img_phone, R.id.tv_call_another, R.id.ln_money})
    protected void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_travel_finish:
                finish();
                break;
            case R.id.tv_travel_title_contact:
                showPhoneDialog(REQUEST_CALL_SERVICE1);
                break;
            case R.id.btn_travel_navigate:
                new MutliThread().run();
                break;
            case R.id.ln_end_passenger:
                showPhoneDialog(REQUEST_CALL_SERVICE2);
                break;
            case R.id.ln_call_service:
                showPhoneDialog(REQUEST_CALL_SERVICE1);
                break;
            case R.id.ln_end_money:
                showCostInfoDialog();
                break;
            case R.id.img_phone:
                showPhoneDialog(REQUEST_CALL_SERVICE2);
                break;
            case R.id.tv_call_another:
                showPhoneDialog(REQUEST_CALL_SERVICE3);
                break;
            case R.id.ln_money:
                // Status "1" opens the payment screen with this order's id and money; any other
                // status only shows the cost breakdown. It reads wraper without a null check,
                // unlike the dialog helpers.
                if ("1".equals(wraper.getData().getPassengerOrderStatus())) {
                    Intent intent = new Intent(this, IntercityPayActivity.class);
                    intent.putExtra("orderId", wraper.getData().getId());
                    intent.putExtra("money", wraper.getData().getMoney());
                    startActivity(intent);
                } else {
                    showCostInfoDialog();
                }
                break;
        }
    }

    /**
     * The order id is posted as form data. Error code 0 replaces wraper and redraws the screen,
     * and any other code shows the server message. Because upDateUI runs inside the try, an
     * exception thrown while redrawing also ends up as the generic data warning.
     */
    private void getPassengerOrderInfoForDriver() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getPassengerOrderInfoForDriver", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    PassengerOrderInfoWraper orderInfoWraper = JsonUtils.fromJsonToO(result.toString(), PassengerOrderInfoWraper.class);
                    if (orderInfoWraper.getErrorCode() == 0) {
                        wraper = orderInfoWraper;
                        upDateUI();
                    } else {
                        ToastHelper.showToast(orderInfoWraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Picks one layout per status code. "1", "5" and "10" route to the start address and set
     * endLocation to the pickup point. "15", unless endType is "10", routes to the end address
     * using the drop-off location. "20", "25", or "15" with endType "10", show the finished card.
     * "30" shows the cancel card. Any other code leaves the views as they were.
     */
    private void upDateUI() {
        tv_title.setText(wraper.getData().getPassengerOrderStatusStr());
        String status = wraper.getData().getPassengerOrderStatus();
        String endType = wraper.getData().getEndType();
        // The passenger can be called only when callable equals "0"; this flag is passed on to the
        // passenger card.
        boolean canConnectPerson = wraper.getData().getCallable().equals("0");
        if (status.equals("1") || status.equals("5") || status.equals("10")) {
            tv_title_right.setVisibility(View.VISIBLE);
            showNav(true, wraper.getData().getStartAddress());
            endLocation = LatLngUtlis.listForLatLng(wraper.getData().getPickupLocation());
            setPassengerInfoIntop(false, true, canConnectPerson);
            showOrderEnd(false);
            showOrderCancel(false);
        } else if (status.equals("15") && !endType.equals("10")) {
            tv_title_right.setVisibility(View.VISIBLE);
            showNav(true, wraper.getData().getEndAddress());
            endLocation = LatLngUtlis.listForLatLng(wraper.getData().getGetSendLocation());
            setPassengerInfoIntop(false, true, canConnectPerson);
            showOrderEnd(false);
            showOrderCancel(false);
        } else if (status.equals("20") || status.equals("25") || (status.equals("15") && endType.equals("10"))) {
            tv_title_right.setVisibility(View.GONE);
            showNav(false, "");
            setPassengerInfoIntop(true, false, canConnectPerson);
            showOrderEnd(true);
            showOrderCancel(false);
        } else if (status.equals("30")) {
            tv_title_right.setVisibility(View.VISIBLE);
            showNav(false, "");
            setPassengerInfoIntop(true, false, canConnectPerson);
            showOrderEnd(false);
            showOrderCancel(true);
        }
    }

    /**
     * Shows or hides the top trip card; the address is only written when the card is shown.
     */
    private void showNav(boolean show, String address) {
        if (show) {
            top_cd_trip.setVisibility(View.VISIBLE);
            tv_trip_msg.setText(address);
        } else {
            top_cd_trip.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the passenger card from wraper. inTop=true places the card below top_rl, hides the
     * fare row and uses grey text; false pins it to the bottom, shows the fare and uses coloured
     * text. showCall toggles the phone icon, and canCall enables or greys out the second call
     * link.
     */
    private void setPassengerInfoIntop(boolean inTop, boolean showCall, boolean canCall) {
        tv_type.setText(wraper.getData().getNeedPickupStr() + " 【" + wraper.getData().getPersonNum() + "】人");
        tv_start_time.setText(wraper.getData().getStartDate() + " " + wraper.getData().getTimes());
        tv_start_position.setText(wraper.getData().getStartAddress());
        tv_end_position.setText(wraper.getData().getEndAddress());
        // The avatar URL is the server's picture path with the user's header path appended; the
        // default avatar is shown if loading fails.
        Glide.with(this).load("http://api.example/ecarPic" + wraper.getData().getUserHeader())
                .error(R.drawable.ic_user_header)
                .into(img_header);
        tv_phone.setText("尾号" + wraper.getData().getPassengerNum());
        // A substitution flag of 0 hides the second-contact row and its label; any other value
        // shows them.
        if (wraper.getData().getSubstitutionFlag() == 0) {
            rl_call_another.setVisibility(View.GONE);
            tv_type_another.setVisibility(View.GONE);
        } else {
            rl_call_another.setVisibility(View.VISIBLE);
            tv_type_another.setVisibility(View.VISIBLE);
        }
        tv_more_msg.setText(wraper.getData().getNote());
        tv_money.setText(DoubleUtils.toDouble(wraper.getData().getMoney()) + "元");

        if (showCall) {
            img_phone.setVisibility(View.VISIBLE);
        } else {
            img_phone.setVisibility(View.GONE);
        }

        if (canCall) {
            tv_call_another.setEnabled(true);
            tv_call_another.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.dark_blue));
        } else {
            tv_call_another.setEnabled(false);
            tv_call_another.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.dark_gray));
        }

        // endType "10" shows the abnormal-end badge and "15" the early-end badge; any other value
        // hides the badge row.
        if (wraper.getData().getEndType().equals("10")) {
            ln_error.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ContextCompat.getDrawable(InterCityTripActivity.this, R.drawable.ic_error_end));
            tv_error.setText("异常结束");
        } else if (wraper.getData().getEndType().equals("15")) {
            ln_error.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ContextCompat.getDrawable(InterCityTripActivity.this, R.drawable.ic_advance_end));
            tv_error.setText("提前结束");
        } else {
            ln_error.setVisibility(View.GONE);
        }

        // A fresh LayoutParams is built on every refresh, so the rule from a previous state (BELOW
        // or ALIGN_PARENT_BOTTOM) never carries over.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (inTop) {
            lp.addRule(RelativeLayout.BELOW, top_rl.getId());
            ln_money.setVisibility(View.GONE);
            tv_type.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.default_text));
            tv_msg.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_gray));
            tv_more_msg.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_gray));
            tv_start_position.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_gray));
            tv_end_position.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_gray));
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ln_money.setVisibility(View.VISIBLE);
            tv_type.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.colorGreen));
            tv_msg.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.default_orange));
            tv_more_msg.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.default_orange));
            tv_start_position.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.yellow));
            tv_end_position.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.yellow));
        }
        // 5 dp converted to pixels is used for both the margins and the padding of the card.
        int margin = AppUtils.dip2px(this, 5);
        lp.setMargins(margin, margin, margin, margin);
        cd_passanger.setLayoutParams(lp);
        cd_passanger.setPadding(margin, margin, margin, margin);
    }

    /**
     * Fills the finished-order card: the fare, a call button that is active only when callable is
     * "0", and the end reason when endType is "10".
     */
    private void showOrderEnd(boolean show) {
        if (show) {
            bottom_cd_end.setVisibility(View.VISIBLE);
            tv_end_money.setText(DoubleUtils.toDouble(wraper.getData().getMoney()));

            boolean showCall = wraper.getData().getCallable().equals("0");
            if (showCall) {
                ln_end_passenger.setEnabled(true);
                img_end_passenger.setImageDrawable(ContextCompat.getDrawable(InterCityTripActivity.this, R.drawable.ic_connect_person_blue));
                tv_end_passenger.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_blue));
            } else {
                ln_end_passenger.setEnabled(false);
                img_end_passenger.setImageDrawable(ContextCompat.getDrawable(InterCityTripActivity.this, R.drawable.ic_connect_person_gray));
                tv_end_passenger.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_gray));
            }

            String status = wraper.getData().getPassengerOrderStatus();
            String endType = wraper.getData().getEndType();

            if (endType.equals("10")) {
                tv_end_reasion.setVisibility(View.VISIBLE);
                tv_end_reasion.setText("结束原因:" + wraper.getData().getEndReasonNote());
            } else {
                tv_end_reasion.setVisibility(View.GONE);
            }

            // "15" with "10" is labelled unprocessed and "20" with "10" processed. Every other
            // pairing clears the label and adds a completed note after the currency unit.
            if (status.equals("15") && endType.equals("10")) {
                tv_end_type.setText("未处理");
                tv_end_msg.setText("元");
            } else if (status.equals("20") && endType.equals("10")) {
                tv_end_type.setText("已处理");
                tv_end_msg.setText("元");
            } else {
                tv_end_type.setText("");
                tv_end_msg.setText("元(已完成)");
            }
        } else {
            bottom_cd_end.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the cancel card; upDateUI hides it in every status except "30".
     */
    private void showOrderCancel(boolean show) {
        if (show) {
            bottom_cd_cancel.setVisibility(View.VISIBLE);
        } else {
            bottom_cd_cancel.setVisibility(View.GONE);
        }
    }

    private void showCostInfoDialog() {
        if (wraper != null) {
            CostInfoDialog costInfoDialog = new CostInfoDialog(this, wraper);
            costInfoDialog.show();
        }
    }

    /**
     * Kept as a field so onRequestPermissionsResult can read the title of the last dialog and dial
     * that number after the permission prompt.
     */
    AuthDialog driverDialog;

    /**
     * The dialog title holds the number that will be dialled. SERVICE1 uses the fixed service
     * line. SERVICE2 uses the passenger's username, or the substitution username when the
     * substitution flag is not 0. SERVICE3 always uses the username. Nothing happens before the
     * first order reply arrives.
     */
    private void showPhoneDialog(final int requestCode) {
        if (wraper != null) {
            driverDialog = new AuthDialog(InterCityTripActivity.this);
            if (requestCode == REQUEST_CALL_SERVICE1) {
                driverDialog = driverDialog.builder().setTitle(String.valueOf("4001234567"));
            } else if (requestCode == REQUEST_CALL_SERVICE2) {
                if (wraper.getData().getSubstitutionFlag() == 0) {
                    driverDialog = driverDialog.builder().setTitle(wraper.getData().getUsername());
                } else {
                    driverDialog = driverDialog.builder().setTitle(wraper.getData().getGetSubstitutionUsername());
                }
            } else if (requestCode == REQUEST_CALL_SERVICE3) {
                driverDialog = driverDialog.builder().setTitle(wraper.getData().getUsername());
            }
            driverDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            })
                    .setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With permission already held the call starts at once. Otherwise the
                            // permission prompt is raised with this request code, and the call
                            // continues in onRequestPermissionsResult.
                            if (mayRequestContacts(requestCode)) {
                                gotoCall(driverDialog.getTitle());
                            }
                        }
                    });
            driverDialog.show();
        }
    }

    /**
     * Before Android M, permissions are granted at install time, so there is nothing to ask for.
     * On M and later it returns false after starting the request.
     */
    protected boolean mayRequestContacts(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Starts the call directly with ACTION_CALL. The permission is checked again here, so if
     * CALL_PHONE is missing the call is skipped silently.
     */
    private void gotoCall(String phoneNum) {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }

    /**
     * Each code dials only if exactly one result came back and it is granted. SERVICE1 dials the
     * fixed service line again, while SERVICE2 and SERVICE3 dial the title of the dialog that
     * raised the prompt. Unknown codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_SERVICE1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCall("4001234567");
                }
                break;
            case REQUEST_CALL_SERVICE2:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCall(driverDialog.getTitle());
                }
                break;
            case REQUEST_CALL_SERVICE3:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCall(driverDialog.getTitle());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
