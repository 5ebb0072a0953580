/*
 * Shows a finished or cancelled intercity order to the driver. It takes the order id from the
 * launching intent, fetches the order details and the recorded driving track, fills in the
 * passenger, address, fare and status views, and draws the track on the map. The order status
 * decides which actions appear (QR payment, evaluation, phone) and whether the page is titled as
 * ended or cancelled. Events pushed to onReceiveEvent either reload the details after a payment or
 * return to the main screen. The map view gets the activity's lifecycle callbacks passed on to it.
 */
package com.dratetix.driver.activity.car.intercity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.CostDetailsActivity;
import com.dratetix.driver.activity.car.substitute.Func;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.Pub;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.map.MapUtil;
import com.dratetix.driver.model.BeanPayQrCode;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.PointModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.dialog.PayCodeDialog;
import com.dratetix.driver.view.popup.EvaluatePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：城际订单行程结束
 */
public class OrderFinshActivity extends TFBaseActivity {

    @ViewInject(id = R.id.ll_order_msg)
    private LinearLayout ll_order_msg;
    @ViewInject(id = R.id.tv_start_time)
    private TextView tv_start_time;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    @ViewInject(id = R.id.tv_free)
    private TextView tv_free;
    @ViewInject(click = "toFreeDetailsClick", id = R.id.tv_free_details)
    private TextView tv_free_details;
    @ViewInject(id = R.id.tv_passenger_name)
    private TextView tv_passenger_name;
    @ViewInject(id = R.id.tv_passenger_phone)
    private TextView tv_passenger_phone;
    @ViewInject(id = R.id.im_passenger_heat)
    private CircleImageView im_passenger_heat;
    @ViewInject(click = "toTelPhoneClick", id = R.id.im_tel)
    private ImageView im_tel;
    @ViewInject(id = R.id.im_chart)
    private ImageView im_chart;
    @ViewInject(id = R.id.rl_time)
    private RelativeLayout rl_time;

    @ViewInject(id = R.id.tv_daijiao_flag)
    private TextView tv_daijiao_flag;
    @ViewInject(id = R.id.tv_pay_state)
    private TextView tv_pay_state;

    @ViewInject(click = "toEvaluateClick", id = R.id.tv_evaluate)
    private TextView tv_evaluate;

    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;

    @ViewInject(id = R.id.mapView)
    private MapView mapView;
    private MapUtil mapUtil;
    private OrderModel model;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_finish;
    }

    @Override
    protected void initData() {
        setTitleName("行程结束");
        // The QR payment button starts hidden. Only a shift order in status 25 makes it visible
        // again.
        tv_code_pay.setVisibility(View.GONE);
        // A JSON "extraMap" extra takes precedence, and its "orderId" field is used. Without it,
        // the id comes from the plain "orderId" extra.
        String extraMap = getIntent().getStringExtra("extraMap");
        if (!StringUtils.isEmpty(extraMap)) {
            JSONObject param = JSON.parseObject(extraMap);
            orderId = param.getString("orderId");
        } else {
            orderId = getIntent().getExtras().getString("orderId");
        }
        getOrderDetails();
        // The AMap MapView needs the saved state passed to onCreate before MapUtil attaches to it
        // and anything is drawn.
        mapView.onCreate(savedInstanceState);
        mapUtil = new MapUtil();
        mapUtil.init(mapView, this);
        // 获取行车轨迹
        getDriverTrack();
    }

    /**
     * Set from the service type on each successful details load. bindDataToView reads it to hide
     * the start-time row for substitute orders.
     */
    private boolean isSubstitute;

    private void getOrderDetails() {

        AccountImpl impl = new AccountImpl(OrderFinshActivity.this);
        // The loaded order is kept in model, which the click handlers and onReceiveEvent read.
        // model stays null until the first success.
        impl.getOrderDetails(orderId, new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                model = data;
                isSubstitute = Func.isSubstitute(data.getServiceType());
                bindDataToView(data);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Shown only for non-"CJZX" orders whose orderStatus is 25. Tapping it requests a payment QR
     * code.
     */
    @ViewInject(click = "toClickCodePay", id = R.id.tv_code_pay)
    private TextView tv_code_pay;

    /**
     * Runs again after every reload triggered by an evaluation or a payment event. That is why the
     * QR button is hidden first: it disappears once the status has left 25.
     */
    private void bindDataToView(OrderModel model) {
        tv_code_pay.setVisibility(View.GONE);
        if (model == null) {
            return;
        }
        rl_time.setVisibility(isSubstitute ? View.GONE : View.VISIBLE);
        ImageUtil.loadHeat(model.getUserHeader(), im_passenger_heat);
        tv_passenger_name.setText(model.getNickname());
        tv_passenger_phone.setText(model.getUsernameStr());
        // A flag of 0 hides the tag, and any other value shows it.
        if (model.getSubstitutionFlag() == 0) {
            tv_daijiao_flag.setVisibility(View.GONE);
        } else {
            tv_daijiao_flag.setVisibility(View.VISIBLE);
        }
        if (model.getDriverPayFlag() == 1) {
            tv_pay_state.setText("他人代付");
        } else {
            tv_pay_state.setText("");
        }
        tv_start_time.setText(model.getOrderTimeStr());
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());
        tv_free.setText(model.getOrderAmount() + "元");
        String sstr = model.getOrderAmount() + "元";
        // The span runs from 0 to length - 1, so only the amount gets the txt_color style and the
        // trailing "元" keeps the default look. For example, "35.5元" has length 5, so the span
        // covers indices 0 to 3, which is "35.5".
        SpannableString styledText = new SpannableString(sstr);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.txt_color), 0, sstr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_free.setText(styledText, TextView.BufferType.SPANNABLE);
        // "CJZX" orders are read through poolingOrderStatus, where 15 means completed and 30 means
        // cancelled. Every other service type goes through orderStatus in the switch below.
        if (model.getServiceType().equals("CJZX")) {
            //拼车
            if (model.getPoolingOrderStatus() == 15) {
                // 拼车完成
                setTitleName("行程结束");
                tv_evaluate.setVisibility(View.GONE);
                // When the order uses a virtual number ("1"), the direct call button is hidden.
                if (model.getVirtualNumberFlag().equals("1")) {
                    im_tel.setVisibility(View.GONE);
                }
            } else if (model.getPoolingOrderStatus() == 30) {
                // 订单取消
                ll_order_msg.setVisibility(View.GONE);
                if (model.getVirtualNumberFlag().equals("1")) {
                    im_tel.setVisibility(View.GONE);
                }
                setTitleName("行程已取消");
                // The location lists hold longitude at index 0 and latitude at index 1. LatLng
                // takes latitude first, hence get(1) before get(0).
                mapUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));
                mapUtil.drawEndPointIcon(new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)));
            }
        } else {
            //班次
            switch (model.getOrderStatus()) {
                case 25:
                    tv_code_pay.setVisibility(View.VISIBLE);
                    tv_evaluate.setVisibility(View.GONE);
                    if (model.getVirtualNumberFlag().equals("1")) {
                        im_tel.setVisibility(View.GONE);
                    }
                    break;
                case 34:
                    tv_evaluate.setVisibility(View.VISIBLE);
                    if (model.getVirtualNumberFlag().equals("1")) {
                        im_tel.setVisibility(View.GONE);
                    }
                    break;
                case 35:  //行程结束
                    setTitleName("行程结束");
                    tv_evaluate.setVisibility(View.GONE);
                    if (model.getVirtualNumberFlag().equals("1")) {
                        im_tel.setVisibility(View.GONE);
                    }
                    break;
                case 30:  //行程取消
                    ll_order_msg.setVisibility(View.GONE);
                    setTitleName("行程已取消");
                    if (model.getVirtualNumberFlag().equals("1")) {
                        im_tel.setVisibility(View.GONE);
                    }
                    mapUtil.drawStartPointIcon(new LatLng(model.getStartLocation().get(1), model.getStartLocation().get(0)));
                    mapUtil.drawEndPointIcon(new LatLng(model.getEndLocation().get(1), model.getEndLocation().get(0)));
                    break;


            }

        }

    }


    public void toEvaluateClick(View view) {
        // The popup gets the current model. When its callback fires, the details are fetched again
        // so that the buttons match the new status.
        EvaluatePopup popup = new EvaluatePopup(this, 0, model);
        popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnSelectCarCallBack(() -> getOrderDetails());
    }

    public void toClickCodePay(View view) {
        // The returned JSON is parsed into BeanPayQrCode and shown in a PayCodeDialog with the QR
        // code and the passenger's header, name, number and amount.
        Pub.showPayOrderQrcode(this, orderId, "1", new Pub.Listener() {
            @Override
            public void onSuccess(String json) {
                beanPayQrCode = JsonUtils.fromJsonToO(json, BeanPayQrCode.class);
                payCodeDialog = new PayCodeDialog(OrderFinshActivity.this, beanPayQrCode);
                payCodeDialog.setData(beanPayQrCode.getQr_code(), true);
                payCodeDialog.setContent(beanPayQrCode.getUserHeader(), beanPayQrCode.getNickname(), beanPayQrCode.getUsernameStr(), beanPayQrCode.getPayAmount());
                payCodeDialog.show();
            }
        });
    }

    /**
     * Kept as fields so that onReceiveEvent can close the dialog when the payment confirmation
     * arrives.
     */
    BeanPayQrCode beanPayQrCode;
    PayCodeDialog payCodeDialog;

    /**
     * 费用详情
     *
     * @param view
     */
    public void toFreeDetailsClick(View view) {
        // The order id goes into the shared extras under the key "OderId", exactly as spelled,
        // before CostDetailsActivity is started.
        getExtras().putString("OderId", model.getOrderId());
        startActivity(CostDetailsActivity.class);
    }

    /**
     * 拨打电话
     *
     * @param view
     */
    public void toTelPhoneClick(View view) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so it
        // needs no call permission.
        startActivity(intent);
    }

    /**
     * 获取行车轨迹
     */
    private void getDriverTrack() {
        // The request body is the JSON object {"orderId": ...}.
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);

        AccountImpl impl = new AccountImpl(OrderFinshActivity.this);
        impl.getDriverTrack(JSON.toJSONString(param), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data != null) {
                    // "points" is a JSON array string. Each PointModel becomes a NaviLatLng(lat,
                    // lng), and the whole list is drawn as one line. A null or empty list draws
                    // nothing, and a failure is ignored.
                    List<PointModel> list = JSON.parseArray(data.getPoints(), PointModel.class);
                    if (list != null && list.size() > 0) {
                        List<NaviLatLng> naviLatLngList = new ArrayList<>();
                        for (PointModel model : list) {
                            NaviLatLng naviLatLng = new NaviLatLng(model.getLat(), model.getLng());
                            naviLatLngList.add(naviLatLng);
                        }
                        mapUtil.drawLine(naviLatLngList);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Code 1001 carries a RealOrderModel as a JSON string. ORDER_PAYOK and GO_INDEX are
        // handled, and other types are ignored.
        if (message.getCode() == 1001) {
            String orderStatusStr = (String) message.getData();
            RealOrderModel entity = JSON.parseObject(orderStatusStr, RealOrderModel.class);
            if (entity == null) {
                return;
            }
            if (entity.getType().equals(MsgType.ORDER_PAYOK.name())) {
                // The pushed order id is compared with the loaded one so that payments for other
                // orders are ignored. A match closes any open QR dialog and reloads the details.
                if (entity.getOrderId().equals(model.getOrderId())) {
                    showToast("乘客已付款");
                    if (payCodeDialog != null) {
                        payCodeDialog.dismiss();
                    }
                    getOrderDetails();
                }
            } else if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                goMain();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs the host's onResume, onPause, onSaveInstanceState and onDestroy
        // passed on to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }


}
