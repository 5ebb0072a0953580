/*
 * Runs the driver's screen for one ride order. It fetches the order's details by id and renders
 * one of three stages, keyed on order status 5, 10 or 15. Each stage sets the map route, the
 * title, the slide-button text and which panels are visible. A finished slide calls a server
 * action (arrived, trip start) and refetches, or at status 15 hands off to CommitFreeActivity.
 * Event-bus messages bring the latest location, remaining distance and time, order pushes, and
 * navigation fixes that are relayed to passengers. The application singleton holds shared state:
 * current order status, BaseStatus, track gathering and remaining mileage/time.
 */
package com.dratetix.driver.activity.car.online;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.map.NavigatUtil;
import com.dratetix.driver.map.NavigationUtil;
import com.dratetix.driver.model.BaseStatus;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.netty.module.LocationMsg;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.TTSUtils;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.SlideButtonView;
import com.dratetix.driver.view.SlideListner;
import com.dratetix.driver.view.WaitingTimeView;
import com.dratetix.driver.view.dialog.CancelDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 订单界面
 */
public class OrderActivity extends TFBaseActivity implements SlideListner, WaitingTimeView.onTimeListener, INaviInfoCallback {

    @ViewInject(id = R.id.ll_order_msg)
    private LinearLayout ll_order_msg;

    @ViewInject(id = R.id.rl_time)
    private RelativeLayout rl_time;

    @ViewInject(id = R.id.im_passenger_heat)
    private CircleImageView im_passenger_heat;

    @ViewInject(id = R.id.tv_daijiao_flag)
    private TextView tv_daijiao_flag;

    @ViewInject(id = R.id.tv_passenger_name)
    private TextView tv_passenger_name;

    @ViewInject(id = R.id.tv_passenger_phone)
    private TextView tv_passenger_phone;

    @ViewInject(id = R.id.tv_start_time)
    private TextView tv_start_time;

    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;

    /**
     * Clicks on this label and on ll_start_navigation both go to toNavigationClick, so either one
     * opens the full-screen navigation page.
     */
    @ViewInject(click = "toNavigationClick", id = R.id.tv_start_navigation)
    private TextView tv_start_navigation;

    @ViewInject(id = R.id.navi_view)
    private TextureMapView mAMapNaviView;

    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;

    @ViewInject(id = R.id.ll_waiting)
    private LinearLayout ll_waiting;

    /**
     * Registered in initData with this activity as its time listener; its callback,
     * onTimeCallBack, is the only place that enables cancelling.
     */
    @ViewInject(id = R.id.view_waiting_time)
    private WaitingTimeView view_waiting_time;

    @ViewInject(click = "toCancelOrderClick", id = R.id.tv_cancel_order)
    private TextView tv_cancel_order;

    @ViewInject(click = "toNavigationClick", id = R.id.ll_start_navigation)
    private LinearLayout ll_start_navigation;

    @ViewInject(id = R.id.ll_navigation)
    private LinearLayout ll_navigation;

    @ViewInject(click = "toEvaluateClick", id = R.id.tv_evaluate)
    private TextView tv_evaluate;

    @ViewInject(id = R.id.im_chart)
    private ImageView im_chart;

    @ViewInject(id = R.id.slidView)
    private SlideButtonView slidView;

    @ViewInject(id = R.id.tv_free)
    private TextView tv_free;

    @ViewInject(id = R.id.tv_destination)
    private TextView tv_destination;

    @ViewInject(click = "toFreeDetailsClick", id = R.id.tv_free_details)
    private TextView tv_free_details;

    @ViewInject(click = "toTelPhoneClick", id = R.id.im_tel)
    private ImageView im_tel;

    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;

    @ViewInject(id = R.id.tv_remaining)
    private TextView tv_remaining;

    private AccountImpl accountImpl;
    /**
     * Holds the latest details from the server and stays null until the first fetch succeeds, so
     * the slide, phone and event handlers check it before use.
     */
    private OrderModel orderModel;
    /**
     * Read once in initData and reused for every refetch; slideOver also hands it on to
     * CommitFreeActivity.
     */
    private String oderId;
    /**
     * Draws the route and point icons on the embedded map; stages tear it down with destroy()
     * before the next redraw.
     */
    private NavigatUtil navigatUtil;
    private NavigationUtil navigationUtil;
    /**
     * Last location delivered by event code 1000; travelOnLineStart sends nothing while this is
     * still null.
     */
    private AMapLocation location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A non-empty "extraMap" string extra is parsed as JSON with fastjson and takes
        // precedence; otherwise the plain extras bundle is expected to carry "orderId".
        String extraMap = getIntent().getStringExtra("extraMap");
        if (!StringUtils.isEmpty(extraMap)) {
            JSONObject param = JSON.parseObject(extraMap);
            oderId = param.getString("orderId");
        } else {
            oderId = getIntent().getExtras().getString("orderId");
        }
        accountImpl = new AccountImpl(this);
        //初始化界面
        mAMapNaviView.onCreate(savedInstanceState);
        //调取接口,获取订单数据
        setTitleName("行程中");
        // Details arrive through a callback that binds via mHandler, which queues the work on the
        // main thread. That queued work runs only after initData returns, so navigatUtil and the
        // listeners set below are in place before bindDataToView uses them.
        getOrderDetails();
        slidView.setOnSlideListner(this);
        view_waiting_time.setOnTimeListener(this);
        navigatUtil = new NavigatUtil(this);
        navigationUtil = new NavigationUtil(this);
    }

    /**
     * 查询订单详情
     */
    private void getOrderDetails() {
        // On success the model is stored and message 0 is posted instead of binding directly, so
        // binding runs from the main-thread queue. On failure the user only sees a toast, and the
        // previous model and screen stay as they were.
        accountImpl.getOrderDetails(oderId, new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                ILog.p("---->>>----orderDetails--" + JSON.toJSONString(data));
                orderModel = data;
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private boolean isFirst = true;
    /**
     * Created during construction on the main thread with no looper argument, so it dispatches on
     * the main looper. Only what == 0 ("orderModel has been refreshed") is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bindDataToView(orderModel);
            }
        }
    };

    /**
     * 绑定数据到界面
     */
    private void bindDataToView(OrderModel model) {
        // A null model leaves the whole screen unchanged.
        if (model == null) {
            return;
        }
        //显示头像
        ImageUtil.loadHeat(model.getUserHeader(), im_passenger_heat);
        //设置司机可取消订单的等待时间
        view_waiting_time.setCancelTime((long) orderModel.getDriverCancelMinute());
        tv_passenger_name.setText(model.getNickname());
        tv_passenger_phone.setText(model.getUsernameStr());
        // A substitutionFlag of 0 hides the flag label; any other value shows it.
        if (model.getSubstitutionFlag() == 0) {
            tv_daijiao_flag.setVisibility(View.GONE);
        } else {
            tv_daijiao_flag.setVisibility(View.VISIBLE);
        }
        tv_start_time.setText(model.getOrderTimeStr());
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());
        // Status 5 routes from the driver's cached position to the pickup point in mode 0, pins
        // the destination and shows the navigation panel. Locations are stored as [lon, lat], so
        // index 1 is read as latitude and index 0 as longitude.
        if (model.getOrderStatus() == 5) {
            //显示导航部分
            //画上默认的行程，然后显示
            navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(),
                            TFApplication.getInstance().getLocalLon())
                    , new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)), model.getServiceType(), 0);
            slidView.setCoverText(" >> 到达上车点");
            setTitleName("去接乘客");
            navigatUtil.drawEndPointIcon(new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)));
            ll_navigation.setVisibility(View.VISIBLE);
            String money = "前往" + model.getStartAddress();
            SpannableString styledText =
                    new SpannableString(money);
            // The span starts at index 2 to skip the two-character prefix, so only the address
            // gets the style. For a 5-character address, money has length 7 and the span covers
            // [2, 7).
            styledText.setSpan(new TextAppearanceSpan(this, R.style.txt_18_2488EF), 2,
                    money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_destination.setText(styledText, TextView.BufferType.SPANNABLE);
        } else if (model.getOrderStatus() == 10) {
            //显示等待乘客上车
            ll_navigation.setVisibility(View.GONE);
            ll_waiting.setVisibility(View.VISIBLE);
            setTitleName("等待乘客上车");
            slidView.setCoverText(" >> 接到乘客");
            // At status 10 the route is drawn 500 ms later through a new main-thread handler. It
            // runs from the current position to the end point in mode 2 and marks the pickup
            // point.
            new Handler().postDelayed(() -> {
                //画上默认的行程，然后显示
                navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(),
                                TFApplication.getInstance().getLocalLon())
                        , new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)), model.getServiceType(), 2);
                navigatUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));
            }, 500);
            // The updateTimestampList string is parsed as a JSON object, and its "status10" value
            // is compared with currentTimeMillis. For example, status10 = 1,000,000 and now =
            // 1,090,000 passes 90,000 to setSeconds, while a timestamp in the future is clamped to
            // 0. If parsing fails or the key is absent, setSeconds is skipped but start() still
            // runs.
            String updateTime = orderModel.getUpdateTimestampList();
            long curTime = System.currentTimeMillis();
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(updateTime);
                long temp = jsonObject.getLong("status10");
                long dTime = curTime - temp;
                dTime = dTime >= 0 ? dTime : 0;
                view_waiting_time.setSeconds(dTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view_waiting_time.start();
        } else if (model.getOrderStatus() == 15) {
            //停止计时器
            view_waiting_time.stop();
            //绘制路径，到达目的地
            navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(),
                            TFApplication.getInstance().getLocalLon())
                    , new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)), model.getServiceType(), 1);
            // Status 15 first stops the waiting timer, then routes from the current position to
            // the destination in mode 1 and marks the pickup point as the start icon.
            navigatUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));
            //隐藏等待界面
            ll_waiting.setVisibility(View.GONE);
            setTitleName("行程中");
            ll_navigation.setVisibility(View.VISIBLE);
            String money = "前往" + model.getEndAddress();
            SpannableString styledText =
                    new SpannableString(money);
            styledText.setSpan(new TextAppearanceSpan(this, R.style.txt_18_2488EF), 2,
                    money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_destination.setText(styledText, TextView.BufferType.SPANNABLE);
            slidView.setCoverText(" >> 确认费用");
        }
        // Any status other than 5, 10 or 15 skips every branch above but still reaches these two
        // lines. onDestroy later resets the stored status to 0.
        TFApplication.getInstance().setCurOrderStatus(orderModel.getOrderStatus());
        setData(model);
    }

    /**
     * 司机到达上车点调用
     */
    private void driverArrived() {
        // Both outcomes reset the slider so it can be used again. Success refetches details, and
        // the screen re-renders from whatever status the server now reports.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getOrderId());
        new CarImpl(this).driverArrived(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                slidView.reset();
                getOrderDetails();
            }

            @Override
            public void onFailure(String message) {
                slidView.reset();
                showToast(message);
            }
        });
    }

    @Override
    public void slideOver() {
        // Slides are ignored until the first details have loaded.
        if (orderModel == null) {
            return;
        }
        // Status 5 silences speech, tears down the map route and locks the slider with
        // setNextStep(false), then reports arrival. The callbacks in driverArrived unlock the
        // slider again.
        if (orderModel.getOrderStatus() == 5) {
            //停止语音播报
            TTSUtils.getInstance().exitSpeak();
            //停止导航
            if (navigatUtil != null) {
                navigatUtil.destroy();
            }
            //禁止在次滑动
            slidView.setNextStep(false);
            driverArrived();
        } else if (orderModel.getOrderStatus() == 10) {
            //停止导航
            if (navigatUtil != null) {
                navigatUtil.destroy();
            }
            //禁止在次滑动
            slidView.setNextStep(false);
            //乘客开始行程
            TFApplication.getInstance().startGatherToTrackId(orderModel.getTrid());//开启轨迹采集
            // Track gathering against the order's trid starts before this request.
            // travelOnLineStart returns early without a location, after resetting the slider so
            // the driver can slide again.
            travelOnLineStart();
        } else if (orderModel.getOrderStatus() == 15) {

            // Status 15 finishes the trip locally: it stops gathering and order tracking, resumes
            // regular track upload and clears BaseStatus. It then puts the order id in the base
            // activity's extras, starts CommitFreeActivity and closes this screen.
            TFApplication.getInstance().stopGather();//停止轨迹采集
            TFApplication.getInstance().stopTrack();
            //开始上传常规轨迹
            TFApplication.getInstance().startTrackInfo();
            //清除订单状态
            TFApplication.getInstance().setBaseStatus(new BaseStatus());
            //到达目的地,进入到费用提交界面
            getExtras().putString("orderId", oderId);
            startActivity(CommitFreeActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    public void slideRestart() {
        //可用，可以进行下一步操作
        slidView.reset();
    }

    /**
     * 乘客开始行程
     */
    private void travelOnLineStart() {
        // With no fix from event 1000, no request is sent; resetting the slider lets the driver
        // try again after a location arrives.
        if (location == null) {
            slidView.reset();
            return;
        }
        // The request carries the order id, the cached fix's coordinates, and the application's
        // current track id and terminal id, serialised with fastjson.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getOrderId());
        params.put("lat", location.getLatitude());
        params.put("lon", location.getLongitude());
        params.put("trid", TFApplication.getInstance().getTrackId());
        params.put("tid", TFApplication.getInstance().getTerminalId());
        ILog.p("---->>>-------params---", JSON.toJSONString(params), ILog.MIDDLE_LEVEL);
        new CarImpl(this).travelOnLineStart(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                slidView.reset();
                getOrderDetails();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                slidView.reset();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and navigatUtil and stops the waiting timer. Setting the current
        // order status to 0 means the application no longer reports this screen's stage.
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        if (navigatUtil != null) {
            navigatUtil.onDestroy();
        }
        view_waiting_time.stop();
        TFApplication.getInstance().setCurOrderStatus(0);
    }

    /**
     * 可取消订单设置
     */
    boolean isCancelOrder = false;

    @Override
    public void onTimeCallBack() {
        // Fired by the waiting timer. It darkens the cancel label and sets isCancelOrder, which
        // nothing sets back to false during this activity's life.
        tv_cancel_order.setTextColor(Color.parseColor("#333333"));
        isCancelOrder = true;
    }

    /**
     * 取消订单
     */
    public void toCancelOrderClick(View view) {
        // Before the timer callback, a tap only shows a toast quoting getDriverCancelMinute.
        // Afterwards a confirmation dialog is shown, and its finished listener calls cancelOrder,
        // ignoring the content argument.
        if (isCancelOrder) {
            //可以取消订单,首先弹出取消提示框,再进行
            SpannableString styledText = new SpannableString("是否确定取消订单？");
            CancelDialog cancelDialog = new CancelDialog(this);
            cancelDialog.setMsg(styledText);
            cancelDialog.show();
            cancelDialog.setFinishedListener(content -> {
                cancelOrder();
            });
        } else {
            showToast("超过预约时间" + orderModel.getDriverCancelMinute() + "分钟以上才能取消此订单");
        }
    }

    /**
     * 去导航
     */
    public void toNavigationClick(View view) {
        // The start is always the application's cached local position. The destination is the
        // pickup point at status 5 and the destination at status 15; any other status keeps (0,
        // 0).
        LatLng startLatLng = new LatLng(TFApplication.getInstance().getLocalLat(), TFApplication.getInstance().getLocalLon());
        LatLng endLatLng = new LatLng(0, 0);
        if (orderModel != null && orderModel.getOrderStatus() == 5) {
            //停止语音播报
            TTSUtils.getInstance().exitSpeak();
            endLatLng = new LatLng(orderModel.getStartLocation().get(1), orderModel.getStartLocation().get(0));
        }
        if (orderModel != null && orderModel.getOrderStatus() == 15) {
            endLatLng = new LatLng(orderModel.getEndLocation().get(1), orderModel.getEndLocation().get(0));
        }
        Poi start = new Poi("", startLatLng, "");
        List<Poi> poiList = new ArrayList<>();
        Poi end = new Poi("", endLatLng, "");
        // Uses no waypoints, driving mode, and opens straight on the navigation page. This
        // activity is passed as the INaviInfoCallback, and each callback below only logs or
        // returns null.
        AmapNaviParams amapNaviParams = new AmapNaviParams(start, poiList, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        amapNaviParams.setUseInnerVoice(true);

        //可选参数 设置为false,马上开始导航
        amapNaviParams.setMultipleRouteNaviMode(false);

        //发起导航
        AmapNaviPage.getInstance().showRouteActivity(TFApplication.getInstance().getApplicationContext(), amapNaviParams, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    /**
     * 保存当前订单状态
     */
    private void setData(OrderModel orderModel) {
        //存入到Application
        BaseStatus baseStatus = new BaseStatus();
        baseStatus.setOrderId(orderModel.getOrderId());
        baseStatus.setOrderStatus(String.valueOf(1));
        baseStatus.setOrderType(orderModel.getServiceType());
        List<String> list = new ArrayList<>();
        list.add(orderModel.getPassengerId());
        baseStatus.setPassengerIds(list);
        TFApplication.getInstance().setBaseStatus(baseStatus);
    }

    public void toTelPhoneClick(View view) {
        if (orderModel == null) {
            return;
        }
        // ACTION_DIAL opens the dialer pre-filled with the order's phone number without placing
        // the call.
        String phone = "tel:" + orderModel.getPhone();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(phone));
        startActivity(dialIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity restarts after being stopped, voice guidance resumes through
        // navigatUtil, if one exists.
        if (navigatUtil != null) {
            ILog.p("order-------startVoice");
            navigatUtil.startVoice();
        }
    }

    /**
     * 发送乘客位置信息通知
     */
    private void sendPassengerLocation(AMapNaviLocation location) {
        // One LocationMsg is reused for every send. Coordinates, speed and bearing come from the
        // navigation fix, and remaining mileage and time come from the application.
        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setLongitude(location.getCoord().getLongitude());
        locationMsg.setLatitude(location.getCoord().getLatitude());
        locationMsg.setSpeed(location.getSpeed());
        locationMsg.setDirection(location.getBearing());
        locationMsg.setRemainingMileage(TFApplication.getInstance().getRemainingMileage());
        locationMsg.setRemainingTime(TFApplication.getInstance().getRemainingTime());
        List<String> pids = TFApplication.getInstance().getBaseStatus().getPassengerIds();
        // For each stored passenger id, connectUser and orderId are set and one message is sent.
        // With no ids, a single message is sent without them.
        if (pids != null && pids.size() > 0) {
            for (String passengerId : pids) {
                locationMsg.setConnectUser(passengerId);
                locationMsg.setOrderId(TFApplication.getInstance().getBaseStatus().getOrderId());
                PushClient.locationSend(locationMsg);
            }
        } else {
            PushClient.locationSend(locationMsg);
        }

    }

    private void cancelOrder() {
        // On success this runs the same local teardown as status 15 in slideOver, but finishes
        // with RESULT_OK for the caller. On failure it only shows a toast and keeps the screen
        // open.
        new AccountImpl(this).cancelOrder(orderModel.getOrderId(), new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                TFApplication.getInstance().stopGather();//停止轨迹采集
                TFApplication.getInstance().stopTrack();
                //开始上传常规轨迹
                TFApplication.getInstance().startTrackInfo();
                //清除状态
                TFApplication.getInstance().setBaseStatus(new BaseStatus());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // The base class handles the event first; codes not listed here get no further handling.
        switch (event.getCode()) {
            case 1000:
                // Caches the location that travelOnLineStart requires.
                location = (AMapLocation) event.getData();
                break;
            case 1001:
                // Code 1001 carries a JSON push parsed into RealOrderModel, and its type is
                // compared against MsgType constant names. A cancel runs the local teardown and
                // finishes without a result. An address change tears down the route and refetches
                // so it is redrawn. GO_INDEX calls goMain.
                String orderStatusStr = (String) event.getData();
                RealOrderModel entity = JSON.parseObject(orderStatusStr, RealOrderModel.class);
                if (entity == null) {
                    return;
                }
                if (entity.getType().equals(MsgType.ORDER_CANCEL.name())) {
                    TFApplication.getInstance().stopGather();
                    TFApplication.getInstance().stopTrack();
                    //开始上传常规轨迹
                    TFApplication.getInstance().startTrackInfo();
                    //清除订单状态
                    TFApplication.getInstance().setBaseStatus(new BaseStatus());
                    finish();
                } else if (entity.getType().equals(MsgType.ORDER_CHANGE_ADDRESS.name())) {//修改地址
                    //发起重新导航
                    if (navigatUtil != null) {
                        navigatUtil.destroy();
                    }
                    getOrderDetails();
                } else if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                    goMain();
                }
                break;
            case 1002:
                // Codes 1002 and 1003 each store one of remaining mileage or remaining time in the
                // application. At status 5 or 15 they rebuild the label from both stored values;
                // for example, "3.2" and "8" give 距您3.2公里,大约8分钟.
                TFApplication.getInstance().setRemainingMileage((String) event.getData());
                if (orderModel != null && (orderModel.getOrderStatus() == 5
                        || orderModel.getOrderStatus() == 15)) {
                    tv_remaining.setText("距您" + TFApplication.getInstance().getRemainingMileage() + "公里,大约" + TFApplication.getInstance().getRemainingTime() + "分钟");
                }
                break;
            case 1003:
                TFApplication.getInstance().setRemainingTime((String) event.getData());
                if (orderModel != null && (orderModel.getOrderStatus() == 5
                        || orderModel.getOrderStatus() == 15)) {
                    tv_remaining.setText("距您" + TFApplication.getInstance().getRemainingMileage() + "公里,大约" + TFApplication.getInstance().getRemainingTime() + "分钟");
                }
                break;
            case 1004:
                //发送乘客端，我现在位置
                AMapNaviLocation location = (AMapNaviLocation) event.getData();
                if (orderModel != null) {
                    //发送到乘客端
                    if (orderModel.getOrderStatus() == 15) {
                        sendPassengerLocation(location);
                    }
                }
                break;
        }
    }

    /**
     * None of the navigation page callbacks below changes order state or the screen; they only
     * write to ILog.
     */
    @Override
    public void onInitNaviFailure() {
        ILog.p("order----onInitNaviFailure");
    }

    @Override
    public void onGetNavigationText(String s) {
        ILog.p("order----onGetNavigationText---" + s);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        ILog.p("order----onLocationChange---" + aMapNaviLocation.toString());
    }

    @Override
    public void onArriveDestination(boolean b) {
        ILog.p("order----onArriveDestination---" + b);
    }

    @Override
    public void onStartNavi(int i) {
        ILog.p("order----onStartNavi---" + i);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        ILog.p("order----onCalculateRouteSuccess---" + ints.toString());
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        ILog.p("order----onCalculateRouteFailure---" + i);
    }

    @Override
    public void onStopSpeaking() {
        ILog.p("order----onStopSpeaking");
    }

    @Override
    public void onReCalculateRoute(int i) {
        ILog.p("order----onReCalculateRoute---" + i);
    }

    @Override
    public void onExitPage(int i) {
        ILog.p("order----onExitPage---" + i);
    }

    @Override
    public void onStrategyChanged(int i) {
        ILog.p("order----onStrategyChanged---" + i);
    }

    /**
     * Returning null supplies no custom bottom view; getCustomNaviView and getCustomMiddleView
     * below do the same.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        ILog.p("order----onArrivedWayPoint---" + i);
    }

    @Override
    public void onMapTypeChanged(int i) {
        ILog.p("order----onMapTypeChanged---" + i);
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onNaviDirectionChanged(int i) {
        ILog.p("order----onNaviDirectionChanged---" + i);
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
        ILog.p("order----onDayAndNightModeChanged---" + i);
    }

    @Override
    public void onBroadcastModeChanged(int i) {
        ILog.p("order----onBroadcastModeChanged---" + i);
    }

    @Override
    public void onScaleAutoChanged(boolean b) {
        ILog.p("order----onScaleAutoChanged---" + b);
    }

    /**
     * Assigned by getCustomView each time it builds a row.
     */
    TextView text1;
    TextView text2;

    /**
     * Builds a centred horizontal row holding two TextViews, each at least 300 px wide and showing
     * the same title, inside a full-width container 100 px high. Any throwable while building is
     * printed, and the layout is still returned in whatever state it reached.
     */
    private View getCustomView(String title) {
        final LinearLayout linearLayout = new LinearLayout(this);
        try {

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(title);
            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(title);
            linearLayout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(text1, params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(text2, params2);

            ViewGroup.LayoutParams relParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relParams.height = 100;
            linearLayout.setLayoutParams(relParams);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return linearLayout;
    }
}
