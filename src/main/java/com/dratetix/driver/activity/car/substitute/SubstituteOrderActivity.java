/*
 * Walks a driver through one order's trip stages. It fetches the order by id, shows passenger and
 * route details, and lets a slide gesture move the order from status 5 (going to pickup) to 10
 * (waiting for the passenger) to 15 (in trip), then opens the fee-confirmation screen. Each
 * successful server step fetches the order again, and mHandler passes the result to
 * bindDataToView. Bus events supply the latest location, pushed cancellations and address changes,
 * and navigation updates; during status 15, navigation locations are sent on to the passengers
 * through PushClient.
 */
package com.dratetix.driver.activity.car.substitute;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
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
import com.amap.api.navi.model.AMapNaviLocation;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.online.CommitFreeActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.map.NavigatUtil;
import com.dratetix.driver.model.BaseStatus;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.netty.module.LocationMsg;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.StringUtils;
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

public class SubstituteOrderActivity extends TFBaseActivity implements SlideListner, WaitingTimeView.onTimeListener {

    @ViewInject(click = "toTelPhoneClick", id = R.id.im_tel)
    private ImageView im_tel;
    @ViewInject(id = R.id.im_passenger_heat)
    private CircleImageView im_passenger_heat;
    @ViewInject(id = R.id.tv_passenger_name)
    private TextView tv_passenger_name;
    @ViewInject(id = R.id.tv_passenger_phone)
    private TextView tv_passenger_phone;
    @ViewInject(id = R.id.im_chart)
    private ImageView im_chart;
    @ViewInject(id = R.id.tv_daijiao_flag)
    private TextView tv_daijiao_flag;
    @ViewInject(id = R.id.tv_start_time)
    private TextView tv_start_time;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    @ViewInject(click = "toCancelOrderClick", id = R.id.tv_cancel_order)
    private TextView tv_cancel_order;
    @ViewInject(id = R.id.tv_free)
    private TextView tv_free;
    @ViewInject(click = "toEvaluateClick", id = R.id.tv_evaluate)
    private TextView tv_evaluate;
    @ViewInject(click = "toFreeDetailsClick", id = R.id.tv_free_details)
    private TextView tv_free_details;
    @ViewInject(id = R.id.ll_waiting)
    private LinearLayout ll_waiting;
    @ViewInject(id = R.id.view_waiting_time)
    private WaitingTimeView view_waiting_time;
    @ViewInject(id = R.id.ll_order_msg)
    private LinearLayout ll_order_msg;
    @ViewInject(id = R.id.rl_time)
    private RelativeLayout rl_time;
    @ViewInject(id = R.id.navi_view)
    private TextureMapView mAMapNaviView;
    @ViewInject(id = R.id.slidView)
    private SlideButtonView slidView;
    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;
    private AccountImpl accountImpl;
    /**
     * Last fetched order. It is null until the first fetch succeeds and is replaced on every fetch
     * after that.
     */
    private OrderModel orderModel;
    private NavigatUtil navigatUtil;
    /**
     * Order id taken from the intent. It is used for every fetch and handed on to
     * CommitFreeActivity.
     */
    private String oderId;
    /**
     * Latest AMapLocation from event 1000. travelOnLineStart needs it for the start coordinates.
     */
    private AMapLocation location;
    /**
     * Set from Func.isSubstitute on each fetch. When it is true, rl_time is hidden.
     */
    private boolean isSubstitute;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_substitute_order;
    }

    @Override
    protected void initData() {
        // Keeps the screen on while this window is shown, so the map stays visible during the
        // trip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The activity accepts two launch forms: a JSON string extra "extraMap" that holds
        // orderId, or a plain "orderId" extra. The else branch expects extras to be present.
        String extraMap = getIntent().getStringExtra("extraMap");
        if (!StringUtils.isEmpty(extraMap)) {
            JSONObject param = JSON.parseObject(extraMap);
            oderId = param.getString("orderId");
        } else {
            oderId = getIntent().getExtras().getString("orderId");
        }
        accountImpl = new AccountImpl(this);
        // The map view must get onCreate with the saved state before use; onResume and onDestroy
        // are passed on to it further down.
        mAMapNaviView.onCreate(savedInstanceState);
        setTitleName("行程中");

        // The order loads asynchronously. orderModel stays null until onSuccess runs; slideOver
        // just resets the slider until then, and the cancel path must not run before it.
        getOrderDetails();
        slidView.setOnSlideListner(this);
        view_waiting_time.setOnTimeListener(this);


        navigatUtil = new NavigatUtil(this);
    }

    /**
     * 加载订单详情
     */
    private void getOrderDetails() {
        // This runs at start, after each successful arrive or start request, and when the address
        // changes. The result is stored in orderModel, and the views are updated through mHandler
        // message 0 rather than from inside the callback.
        accountImpl.getOrderDetails(oderId, new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                orderModel = data;
                isSubstitute = Func.isSubstitute(orderModel.getServiceType());

                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void bindDataToView(OrderModel model) {
        if (model == null) {
            return;
        }
        // Picks the screen for the current stage from orderStatus. Location lists hold longitude
        // at index 0 and latitude at index 1, so each LatLng is built as (get(1), get(0)). Any
        // status other than 5, 10 or 15 leaves the route and the slider text unchanged but still
        // records the status and BaseStatus.
        rl_time.setVisibility(isSubstitute ? View.GONE : View.VISIBLE);
        ImageUtil.loadHeat(model.getUserHeader(), im_passenger_heat);
        // When the waiting view reaches this cancel time, onTimeCallBack (registered as its
        // listener) enables the cancel button.
        view_waiting_time.setCancelTime((long) orderModel.getDriverCancelMinute());
        tv_passenger_name.setText(model.getNickname());
        tv_passenger_phone.setText(model.getUsernameStr());
        if (model.getSubstitutionFlag() == 0) {
            tv_daijiao_flag.setVisibility(View.GONE);
        } else {
            tv_daijiao_flag.setVisibility(View.VISIBLE);
        }
        tv_start_time.setText(model.getOrderTimeStr());
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());
        if (model.getOrderStatus() == 5) {
            // Status 5 routes from the driver's current position to the pickup point with mode 0
            // and marks the drop-off point on the map.
            navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(), TFApplication.getInstance().getLocalLon())
                    , new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)), model.getServiceType(), 0);
            slidView.setCoverText(" >> 到达上车点");
            setTitleName("去接乘客");
            navigatUtil.drawEndPointIcon(new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)));
        } else if (model.getOrderStatus() == 10) {
            //等待乘客中
            ll_waiting.setVisibility(View.VISIBLE);
            setTitleName("等待乘客");
            slidView.setCoverText(" >> 准备出发");
            // Status 10 routes from the current position to the destination with mode 1. This is
            // posted 500 ms later, after the waiting panel is shown.
            new Handler().postDelayed(() -> {
                navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(), TFApplication.getInstance().getLocalLon())
                        , new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)), model.getServiceType(), 1);
                navigatUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));
            }, 500);

            //倒计时
            String updateTime = orderModel.getUpdateTimestampList();
            try {
                // The elapsed wait time is measured from the status10 timestamp. For example, now
                // = 1,000,120,000 and status10 = 1,000,000,000 give dTime = 120,000. If the device
                // clock is behind the timestamp, the negative difference is clamped to 0.
                org.json.JSONObject jsonObject = new org.json.JSONObject(updateTime);
                long curTime = System.currentTimeMillis();
                long temp = jsonObject.getLong("status10");
                long dTime = (curTime - temp);
                dTime = (dTime >= 0) ? dTime : 0L;
                view_waiting_time.setSeconds(dTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The timer starts even when the timestamp JSON fails to parse. In that case no
            // elapsed time is set.
            view_waiting_time.start();
        } else if (model.getOrderStatus() == 15) {
            view_waiting_time.stop();
            //行程开始
            navigatUtil = new NavigatUtil(this);
            navigatUtil.init(mAMapNaviView, new LatLng(TFApplication.getInstance().getLocalLat(), TFApplication.getInstance().getLocalLon())
                    , new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)), model.getServiceType(), 1);
            navigatUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));

            ll_waiting.setVisibility(View.GONE);
            setTitleName("行程中");
            slidView.setCoverText(" >> 确认费用");
        }
        // The application-wide status follows this order until onDestroy resets it to 0.
        TFApplication.getInstance().setCurOrderStatus(orderModel.getOrderStatus());
        setData(model);
    }

    /**
     * Created on the activity's thread, so bindDataToView runs there no matter which thread
     * delivered the fetch result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bindDataToView(orderModel);
            }
        }
    };


    private boolean isFirst = true;


    @Override
    public void slideOver() {
        if (orderModel == null) {
            slidView.reset();
            return;
        }
        if (orderModel.getOrderStatus() == 5) {
            //到达上车点
            if (navigatUtil != null) {
                // The current route is destroyed before the request; bindDataToView builds the
                // next one after the fetch.
                navigatUtil.destroy();
            }
            driverArrived();
        } else if (orderModel.getOrderStatus() == 10) {
            //准备出发
            if (navigatUtil != null) {
                navigatUtil.destroy();
            }
            // Gathering starts on the order's track id before the start request is sent.
            TFApplication.getInstance().startGatherToTrackId(orderModel.getTrid());
            travelOnLineStart();
        } else if (orderModel.getOrderStatus() == 15) {
            //确认费用
            TFApplication.getInstance().stopGather();
            TFApplication.getInstance().stopTrack();
            TFApplication.getInstance().startTrackInfo();
            TFApplication.getInstance().setBaseStatus(new BaseStatus());
            // The order id goes into the extras so CommitFreeActivity can load the same order.
            getExtras().putString("orderId", oderId);
            startActivity(CommitFreeActivity.class);
            finish();
        }
    }

    @Override
    public void slideRestart() {

    }

    /**
     * 到达上车点
     */
    private void driverArrived() {
        // Sends only the order id. The slider is reset on both outcomes so it can be slid again;
        // on success the fetch moves the screen to the waiting stage.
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

    /**
     * 行程开始
     */
    private void travelOnLineStart() {
        // location comes only from event 1000. Until one has arrived, the slide just resets and
        // the driver must try again.
        if (location == null) {
            slidView.reset();
            return;
        }
        // The start request carries the order id, the last bus location, and the application's
        // track and terminal ids.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getOrderId());
        params.put("lat", location.getLatitude());
        params.put("lon", location.getLongitude());
        params.put("trid", TFApplication.getInstance().getTrackId());
        params.put("tid", TFApplication.getInstance().getTerminalId());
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
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        if (navigatUtil != null) {
            navigatUtil.onDestroy();
        }
        view_waiting_time.stop();
        TFApplication.getInstance().setCurOrderStatus(0);
    }

    @Override
    public void onTimeCallBack() {
        // Runs when the waiting timer's callback fires. It turns the cancel button from its
        // disabled look to enabled.
        tv_cancel_order.setTextColor(Color.parseColor("#333333"));
        tv_cancel_order.setEnabled(true);
    }

    /**
     * 取消订单
     */
    public void toCancelOrderClick(View view) {
        // cancelOrder runs only when the dialog's finished listener fires. The dialog's content
        // argument is ignored.
        SpannableString styledText = new SpannableString("是否确定取消订单？");
        CancelDialog cancelDialog = new CancelDialog(this);
        cancelDialog.setMsg(styledText);
        cancelDialog.show();
        cancelDialog.setFinishedListener((content) -> {
            cancelOrder();
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // On success this clears tracking the same way as the fee step and the pushed cancel do,
        // then returns RESULT_OK to the caller. On failure the screen stays and only a toast is
        // shown.
        new AccountImpl(this).cancelOrder(orderModel.getOrderId(), new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                TFApplication.getInstance().stopGather();
                TFApplication.getInstance().stopTrack();
                TFApplication.getInstance().startTrackInfo();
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

    private void setData(OrderModel orderModel) {
        // Publishes BaseStatus with orderStatus set to "1" for every order stage, plus the one
        // passenger id. sendPassengerLocation reads the passenger ids back from it.
        BaseStatus baseStatus = new BaseStatus();
        baseStatus.setOrderId(orderModel.getOrderId());
        baseStatus.setOrderStatus(String.valueOf(1));
        baseStatus.setOrderType(orderModel.getServiceType());
        List<String> list = new ArrayList<>();
        list.add(orderModel.getPassengerId());
        baseStatus.setPassengerIds(list);
        TFApplication.getInstance().setBaseStatus(baseStatus);
    }

    /**
     * 拨打电话
     */
    public void toTelPhoneClick(View view) {
        if (orderModel == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        String phone = "tel:" + orderModel.getPhone();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        startActivity(dialIntent);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Codes handled here: 1000 stores the location, 1001 is a pushed order message, 1002 and
        // 1003 store remaining mileage and time for location messages, and 1004 is a navigation
        // location.
        switch (event.getCode()) {
            case 1000:
                location = (AMapLocation) event.getData();
                break;
            case 1001:
                String orderStatusStr = (String) event.getData();
                // The push payload is JSON. Its type is compared with MsgType constant names; an
                // unknown type is ignored.
                RealOrderModel entity = JSON.parseObject(orderStatusStr, RealOrderModel.class);
                if (entity == null) {
                    return;
                }
                // A pushed cancel ends the order the same way a local cancel does, but finishes
                // without setting a result.
                if (entity.getType().equals(MsgType.ORDER_CANCEL.name())) {
                    TFApplication.getInstance().stopGather();
                    TFApplication.getInstance().stopTrack();
                    TFApplication.getInstance().startTrackInfo();
                    TFApplication.getInstance().setBaseStatus(new BaseStatus());
                    finish();
                } else if (entity.getType().equals(MsgType.ORDER_CHANGE_ADDRESS.name())) {
                    // An address change drops the current route; the fetch draws the new one.
                    if (navigatUtil != null) {
                        navigatUtil.destroy();
                    }
                    getOrderDetails();
                } else if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                    goMain();
                }
                break;
            case 1002:
                TFApplication.getInstance().setRemainingMileage((String) event.getData());
                break;
            case 1003:
                TFApplication.getInstance().setRemainingTime((String) event.getData());
                break;
            case 1004:
                // This local variable hides the location field, so a navigation location never
                // replaces the value that travelOnLineStart uses. It is sent to passengers only
                // while the trip is in status 15.
                AMapNaviLocation location = (AMapNaviLocation) event.getData();
                if (orderModel != null && orderModel.getOrderStatus() == 15) {
                    sendPassengerLocation(location);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills one message with coordinates, speed, bearing and the stored remaining mileage and
     * time. It is sent once per passenger id with connectUser and orderId set, so two ids mean two
     * sends. With no ids it is sent once without those fields.
     */
    private void sendPassengerLocation(AMapNaviLocation location) {
        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setLongitude(location.getCoord().getLongitude());
        locationMsg.setLatitude(location.getCoord().getLatitude());
        locationMsg.setSpeed(location.getSpeed());
        locationMsg.setDirection(location.getBearing());
        locationMsg.setRemainingMileage(TFApplication.getInstance().getRemainingMileage());
        locationMsg.setRemainingTime(TFApplication.getInstance().getRemainingTime());

        List<String> pids = TFApplication.getInstance().getBaseStatus().getPassengerIds();
        if (pids != null && pids.size() > 0) {
            for (String us : pids) {
                locationMsg.setConnectUser(us);
                locationMsg.setOrderId(TFApplication.getInstance().getBaseStatus().getOrderId());
                PushClient.locationSend(locationMsg);
            }
        } else {
            PushClient.locationSend(locationMsg);
        }
    }
}
