/*
 * Home screen for an inter-city driver. Each resume asks the server for the driver's review
 * status: unreviewed drivers go to the auth screen, pending ones to a status screen that replaces
 * this one, and approved drivers (status "3") get today's order count, income and points, their
 * class list and their order list, loaded by three independent requests. Each list request clears
 * and refills the list object its adapter was built with, then refreshClasses or refreshOrder
 * switches between the RecyclerView and its empty-state text. Separately, a Baidu location
 * listener started in onCreate keeps the latest valid position in a static field.
 */
package com.dratetix.dirver.interCity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.newjoin.InterCityAuthActivity;
import com.dratetix.dirver.activity.newjoin.JoinUsStatusActivity;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.interCity.adapter.DriverOrderAdapter;
import com.dratetix.dirver.interCity.adapter.SchedulingAdapter;
import com.dratetix.dirver.interCity.intCityBean.ClassesWraper;
import com.dratetix.dirver.interCity.intCityBean.DriverClassListBean;
import com.dratetix.dirver.interCity.intCityBean.DriverCountWraper;
import com.dratetix.dirver.interCity.intCityBean.DriverOrderWraper;
import com.dratetix.dirver.interCity.intCityBean.OrderListBean;
import com.dratetix.dirver.interCity.utils.DoubleUtils;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.BaiduReceiveUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.dalvinex.PushClient;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_driver_count)
    TextView tv_driverCount;         //当日单数
    @BindView(R.id.tv_driver_money)
    TextView tv_driverMoney;         //当日收入
    @BindView(R.id.tv_driver_star)
    TextView tv_driverStar;          //我的积分
    @BindView(R.id.recycle_scheduling)
    RecyclerView rc_scheduling;      //班次列表
    @BindView(R.id.tv_noScheduling)
    TextView tv_noScheduling;        //无班次
    @BindView(R.id.recycle_order)
    RecyclerView rc_order;           //订单列表
    @BindView(R.id.tv_noOrder)
    TextView tv_noOrder;             //无订单
    /**
     * Both lists are handed to their adapters in onCreate, so they are only ever changed in place
     * with clear and addAll for the adapters to see new data.
     */
    List<DriverClassListBean> driverClassList = new ArrayList<>();      //班次列表
    List<OrderListBean> orderList = new ArrayList<>();                //订单列表
    /**
     * Assigned only in locate; onDestroy checks it for null before unregistering.
     */
    private LocationService locService;       //定位服务
    /**
     * Static so other classes can read it without a reference to this activity; it is null until
     * the first fix passes the validity check and keeps its last value after this activity is
     * gone.
     */
    public static LatLng locationLatlng;// 最近一次定位得到的位置
    private SchedulingAdapter schedulingAdapter;
    private DriverOrderAdapter driverOrderAdapter;


    /**
     * Every title-bar component opens the personal center, because the component is not checked.
     */
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        Intent intent = new Intent(this, PersonCenterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears AppManager's tracked activities and re-adds this one, so on each return to the
        // home screen this is the only tracked entry.
        AppManager.getAppManager().clear();
        AppManager.getAppManager().addActivity(this);
        // Starts the push client only when it reports not open, so repeated resumes do not start
        // it again.
        if (!PushClient.isOpen()) {
            PushClient.start();
        }
        // The status is checked on every resume, so the dashboard data is also reloaded each time
        // an approved driver comes back here.
        getDriverStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_main);
        setNavBtn(R.drawable.ic_person_center, "");
        AppManager.getAppManager().addActivity(this);
        setTitle(String.valueOf("远航服务"));
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        schedulingAdapter = new SchedulingAdapter(driverClassList, this);
        rc_scheduling.setLayoutManager(new LinearLayoutManager(this));
        rc_scheduling.setAdapter(schedulingAdapter);
        driverOrderAdapter = new DriverOrderAdapter(orderList, this);
        rc_order.setLayoutManager(new LinearLayoutManager(this));
        rc_order.setAdapter(driverOrderAdapter);
        // At this point both lists are empty, so these calls show the empty-state texts until the
        // first requests fill the lists.
        refreshClasses();
        refreshOrder();
        locate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (locService != null) {
            // The listener is removed before the shared service from LocationApplication is
            // stopped, so no further fixes reach this activity.
            locService.unregisterListener(listener);
            locService.stop();
        }
    }

    public void getDriverStatus() {
        // The status request sends an empty parameter map.
        HashMap<String, String> hashMap = new HashMap<>();
        VolleyRequestUtil.requestPost(this, "http://api.example/appdev/rest/api/user/getDriverStatus", "", hashMap,
                new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = result.getJSONObject("data");
                                if (jsonObject != null) {
                                    // uid is stored in LocationApplication before the status
                                    // branch, so it is set even when the driver is sent to another
                                    // screen.
                                    LocationApplication.uid = jsonObject.getString("uid");
                                    String driverReviewStatus = jsonObject.getString("driverReviewStatus");
                                    // "0" opens InterCityAuthActivity and keeps this screen; "1"
                                    // and "2" both open JoinUsStatusActivity and finish this one;
                                    // "3" loads the dashboard; any other value does nothing.
                                    switch (driverReviewStatus) {
                                        case "0":
                                            Intent joinIntent = new Intent(mContext, InterCityAuthActivity.class);
                                            startActivity(joinIntent);
                                            break;
                                        case "1":
                                            Intent status1Intent = new Intent(mContext, JoinUsStatusActivity.class);
                                            startActivity(status1Intent);
                                            finish();
                                            break;
                                        case "2":
                                            Intent status2Intent = new Intent(mContext, JoinUsStatusActivity.class);
                                            startActivity(status2Intent);
                                            finish();
                                            break;
                                        case "3":
                                            // The three requests run independently and each
                                            // updates only its own views, so the order in which
                                            // replies arrive does not matter.
                                            getDriverCount();//获取司机当日单数
                                            getClasses();    //获取班次列表
                                            getOrder();      //获取订单列表
                                            break;
                                    }
                                } else {
                                    AppUtils.toast(getString(R.string.text_driver_error));
                                }
                            } else {
                                LogUtils.i("getDriverStatus===message===" + result.getString("message"));
                                AppUtils.toast(getString(R.string.text_driver_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.toast(getString(R.string.text_driver_error));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("getDriverStatus===error===" + error.toString());
                        AppUtils.toast(getString(R.string.text_driver_error));
                    }
                });
    }

    /**
     * 初始化并开始定位
     */
    protected void locate() {
        // 定位初始化
        locService = LocationApplication.getLocationService();
        // Starts from the service's default option and overrides only mode, coordinate type and
        // direction.
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's BD09 latitude/longitude system, the one Baidu map LatLng values use,
        // so the stored position can go straight onto a Baidu map.
        mOption.setCoorType("bd09ll");
        mOption.setNeedDeviceDirect(true);
        locService.setLocationOption(mOption);
        locService.registerListener(listener);
        locService.start();
    }

    /**
     * Held in a field so the same instance registered in locate can be unregistered in onDestroy.
     */
    BDLocationListener listener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 仅在定位数据有效时记录位置
            if (BaiduReceiveUtils.aviliable(location)) {
                // A fresh LatLng replaces the old one on each valid fix; invalid fixes leave the
                // last position in place.
                locationLatlng = new LatLng(location.getLatitude(),
                        location.getLongitude());
            }
        }
    };


    /**
     * Notifies the adapter first, then shows the list only when it has items; an empty list hides
     * the RecyclerView and shows tv_noScheduling.
     */
    private void refreshClasses() {
        schedulingAdapter.notifyDataSetChanged();
        if (driverClassList.size() > 0) {
            rc_scheduling.setVisibility(View.VISIBLE);
            tv_noScheduling.setVisibility(View.GONE);
        } else {
            rc_scheduling.setVisibility(View.GONE);
            tv_noScheduling.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch as refreshClasses, for the order list and tv_noOrder.
     */
    private void refreshOrder() {
        driverOrderAdapter.notifyDataSetChanged();
        if (orderList.size() > 0) {
            rc_order.setVisibility(View.VISIBLE);
            tv_noOrder.setVisibility(View.GONE);
        } else {
            rc_order.setVisibility(View.GONE);
            tv_noOrder.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.rl_myScheduling})
    protected void onClick(View view) {
        switch (view.getId()) {
            // Only rl_myScheduling is bound, opening the driver's full schedule screen.
            case R.id.rl_myScheduling:
                Intent intent = new Intent(this, MySchedulingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取司机当日单数，余额
     **/
    private void getDriverCount() {
        HashMap<String, String> hashMap = new HashMap<>();
        // type "1" is the only parameter sent.
        hashMap.put("type", "1");
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/user/getDriverCount", "", hashMap,
                new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            DriverCountWraper wraper = JsonUtils.fromJsonToO(result.toString(), DriverCountWraper.class);
                            if (wraper.getErrorCode() == 0) {
                                tv_driverCount.setText(wraper.getData().getOrderCount() + "单");
                                tv_driverMoney.setText(DoubleUtils.toDouble(wraper.getData().getMoney()) + "元");
                                tv_driverStar.setText(wraper.getData().getLevel() + "分");
                            } else {
                                // On a non-zero errorCode the three texts keep whatever they
                                // showed before.
                                ToastHelper.showToast(wraper.getMessage());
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
     * 获取司机班次
     */
    private void getClasses() {
        HashMap<String, String> hashMap = new HashMap<>();
        // pageType "1" and an empty date are sent.
        hashMap.put("pageType", "1");
        hashMap.put("date", "");
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/class/driverGetClass", "", hashMap,
                new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            ClassesWraper wraper = JsonUtils.fromJsonToO(result.toString(), ClassesWraper.class);
                            if (wraper.getErrorCode() == 0) {
                                // The list is cleared even when the server sends a null class
                                // list, so that case shows the empty state rather than the earlier
                                // classes.
                                driverClassList.clear();
                                if (wraper.getData().getDriverClassList() != null) {
                                    driverClassList.addAll(wraper.getData().getDriverClassList());
                                }
                                refreshClasses();
                            } else {
                                // A non-zero errorCode shows the server message and leaves the
                                // class list as it was.
                                ToastHelper.showToast(wraper.getMessage());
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
     * 获取订单信息
     */
    private void getOrder() {
        // The order request sends no parameters.
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getDriverOrderForIndex", "", new HashMap<String, String>(),
                new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            DriverOrderWraper wraper = JsonUtils.fromJsonToO(result.toString(), DriverOrderWraper.class);
                            if (wraper.getErrorCode() == 0) {
                                // As with classes, clearing first means a null order list from the
                                // server shows tv_noOrder instead of the earlier orders.
                                orderList.clear();
                                if (wraper.getData().getOrderList() != null) {
                                    orderList.addAll(wraper.getData().getOrderList());
                                }
                                refreshOrder();
                            } else {
                                // A non-zero errorCode shows the server message and leaves the
                                // order list unchanged.
                                ToastHelper.showToast(wraper.getMessage());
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


}
