/*
 * Shows one incoming order offer, even over the lock screen, and fills its card from a
 * RealOrderModel passed in the intent. A countdown ticking once per second closes the screen when
 * it reaches zero. The uiType extra sets what the main button does: a system order opens the order
 * screen at once, while a grab order first asks the server to take the order and opens it only on
 * success. Events with code 1001 can close the screen when the passenger cancels this same order,
 * or send the driver to the main screen.
 */
package com.dratetix.driver.activity.car.substitute;

import android.app.KeyguardManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.RxTimerUtil;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.TTSUtils;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：实时系统单
 */
public class SubstituteRealOrderActivity extends TFBaseActivity {

    /**
     * Values of the "uiType" intent extra; any other value, including the -1 used when the extra
     * is absent, makes the main button do nothing.
     */
    public static final int UI_TYPE_SYSTEM_ORDER = 1;//系统单
    public static final int UI_TYPE_LOOT_ORDER = 2;//抢单

    @ViewInject(id = R.id.tv_service_free)
    private TextView tv_service_free;
    @ViewInject(id = R.id.tv_order_distance)
    private TextView tv_order_distance;
    @ViewInject(id = R.id.tv_order_expect_time)
    private TextView tv_order_expect_time;
    @ViewInject(id = R.id.tv_taxi_flag)
    private TextView tv_taxi_flag;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    @ViewInject(click = "toStartOrderClick", id = R.id.ll_start_order)
    private LinearLayout ll_start_order;
    @ViewInject(id = R.id.tv_start_order)
    private TextView tv_start_order;
    @ViewInject(click = "toCloseClick", id = R.id.im_close)
    private ImageView im_close;
    @ViewInject(id = R.id.tv_order_times)
    private TextView tv_order_times;

    private RealOrderModel model;
    private int uiType;
    /**
     * Held so that onDestroy can re-enable the keyguard this screen disables in initData.
     */
    private KeyguardManager.KeyguardLock lock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_substitute_real_order;
    }

    @Override
    protected void initData() {
        setHideTitle();
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = km.newKeyguardLock("");
        // Lets the offer show over the lock screen for as long as this activity lives.
        lock.disableKeyguard();
        StatusBarUtil.setColor(this, Color.parseColor("#333333"), 0);
        // The intent must carry extras, because getExtras() is dereferenced directly; only the
        // "Model" value may be missing, and bindDataToView then leaves the views empty.
        model = (RealOrderModel) getIntent().getExtras().getSerializable("Model");
        uiType = getIntent().getIntExtra("uiType", -1);
        interval();
        bindDataToView();
    }

    private void bindDataToView() {
        if (model == null) {
            return;
        }
        // The same button is labelled to enter the trip for a system order and to accept for any
        // other uiType.
        tv_start_order.setText(uiType == UI_TYPE_SYSTEM_ORDER ? "进入行程" : "接单");
        tv_service_free.setText(model.getMoney());

        if (!StringUtils.isEmpty(model.getTravelKilo())) {
            // The unit is stripped and added back so it is never doubled; for travelKilo "3.5公里"
            // the text is "距您3.5公里", length 7, and the span from 2 to 5 styles only "3.5".
            String distanceText = "距您" + model.getTravelKilo().replace("公里", "") + "公里";
            SpannableString ss = new SpannableString(distanceText);
            ss.setSpan(new TextAppearanceSpan(this, R.style.txt_order), 2, distanceText.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_order_distance.setText(ss, TextView.BufferType.SPANNABLE);
        }

        // Same span rule as the distance text, styling only the minutes between "大约" and "分钟".
        // The travel time is shown only when it is non-empty.
        if (!StringUtils.isEmpty(model.getTravelTime())) {
            String orderTimes = "大约" + model.getTravelTime().replace("分钟", "") + "分钟";
            SpannableString sss = new SpannableString(orderTimes);
            sss.setSpan(new TextAppearanceSpan(this, R.style.txt_order), 2, orderTimes.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_order_expect_time.setText(sss, TextView.BufferType.SPANNABLE);
        }

        tv_start_address.setText(model.getStartAdd());
        tv_end_address.setText(model.getEndAdd());
    }

    public void toCloseClick(View view) {
        TTSUtils.getInstance().exitSpeak();
        onFinish();
    }

    public void toStartOrderClick(View view) {
        // Routes on the uiType read in initData; an unknown type leaves the screen open and the
        // countdown running.
        switch (uiType) {
            case UI_TYPE_SYSTEM_ORDER:
                gotoSystemOrder();
                break;
            case UI_TYPE_LOOT_ORDER:
                gotoLootOrder();
                break;
            default:
                break;
        }
    }

    private void interval() {
        // The setting must be a decimal integer string, because parseInt in the tick callback
        // throws on anything else.
        String sec = AppCache.getDriverRefuseOrderSeconds(this);
        tv_order_times.setText("(" + sec + "s)");
        RxTimerUtil.interval(1000L, number -> {
            // Remaining seconds are the setting minus the tick number; with "30" and tick 5 the
            // label reads "(25s)".
            long count = Integer.parseInt(sec) - number;
            // The screen closes only when the count equals zero exactly.
            if (count == 0) {
                TTSUtils.getInstance().exitSpeak();
                onFinish();
            }
            tv_order_times.setText("(" + count + "s)");
        });
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Code 1001 carries a RealOrderModel serialised as a JSON string; other codes are left to
        // the base class.
        if (event.getCode() == 1001) {
            String str = (String) event.getData();
            RealOrderModel entity = JSON.parseObject(str, RealOrderModel.class);
            if (entity == null) {
                return;
            } else {
                if (entity.getType().equals(MsgType.ORDER_CANCEL.name())) {
                    // A cancel for a different order is ignored, so this offer stays open.
                    if (entity.getOrderId().equals(model.getOrderId())) {
                        showToast("订单已被乘客取消");
                        TTSUtils.getInstance().exitSpeak();
                        RxTimerUtil.cancel();
                        finish();
                    }
                } else if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                    goMain();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (lock != null) lock.reenableKeyguard();
        super.onDestroy();
    }

    private void onFinish() {
        RxTimerUtil.cancel();
        finish();
    }

    /**
     * 开始系统单
     **/
    private void gotoSystemOrder() {
        // The order id is handed on through the shared extras read by the next screen.
        getExtras().putString("orderId", model.getOrderId());
        startActivityForResult(SubstituteOrderActivity.class, 1001);
        TTSUtils.getInstance().exitSpeak();
        finish();
    }

    /**
     * 抢单
     **/
    private void gotoLootOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", model.getOrderId());
        CarImpl carImpl = new CarImpl(this);
        // The server request body is the JSON object {"orderId": ...}; the next screen opens only
        // after it succeeds.
        carImpl.takeOrder(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // The countdown is stopped first, so it cannot close the screen while the next one
                // starts.
                RxTimerUtil.cancel();
                getExtras().putString("orderId", model.getOrderId());
                startActivityForResult(SubstituteOrderActivity.class, 1001);
                TTSUtils.getInstance().exitSpeak();
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                // On failure the offer stays open and the countdown keeps running, so the driver
                // can retry until it expires.
                showToast(errorEvent);
            }
        });
    }

}
