/*
 * Shows incoming order offers one at a time from a first-in, first-out queue, and the head of the
 * queue is the order on screen. A per-second countdown, started from the cached refusal seconds,
 * moves to the next queued order when it reaches zero, or closes the screen if no other order is
 * waiting. New intents add orders to the tail. Event-bus messages cancel, close or drop orders.
 * Accepting sends takeOrder and opens OrderActivity. The keyguard is turned off while this screen
 * exists and turned back on in onDestroy.
 */
package com.dratetix.driver.activity.car.online;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.RxTimerUtil;
import com.dratetix.driver.util.TTSUtils;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RealOrderActivity extends TFBaseActivity {
    @ViewInject(id = R.id.tv_service_free)
    private TextView tv_service_free;
    @ViewInject(id = R.id.tv_order_distance)
    private TextView tv_order_distance;
    @ViewInject(id = R.id.tv_order_expect_time)
    private TextView tv_order_expect_time;
    @ViewInject(id = R.id.tv_order_thank_free)
    private TextView tv_order_thank_free;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_service_type)
    private TextView tv_service_type;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    @ViewInject(id = R.id.tv_order_remark)
    private TextView tv_order_remark;


    @ViewInject(id = R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(id = R.id.tv_order_times)
    private TextView tv_order_times;

    @ViewInject(id = R.id.tv_taxi_flag)
    private TextView tv_taxi_flag;

    @ViewInject(id = R.id.im_close, click = "toCloseClick")
    private ImageView im_close;

    @ViewInject(id = R.id.ll_close_order, click = "toCloseClick")
    private LinearLayout ll_close_order;

    @ViewInject(id = R.id.ll_start_order, click = "toStartOrderClick")
    private LinearLayout ll_start_order;

    /**
     * Order currently on screen; each branch that removes the queue head sets this to the new head
     * before rebinding.
     */
    private RealOrderModel model;

    private KeyguardManager.KeyguardLock kl;

    /**
     * Pending offers; index 0 is the displayed order and later entries wait their turn.
     */
    LinkedList<RealOrderModel> orderGrabbing = new LinkedList<>();
    /**
     * Queue size captured when a close-window message arrives; the timer decides from the live
     * size.
     */
    int orderGrabbingSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_order;
    }

    @Override
    protected void initData() {
        setHideTitle();
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is kept in a field so onDestroy can re-enable the keyguard that is disabled
        // here.
        kl = km.newKeyguardLock("");
        kl.disableKeyguard();

        StatusBarUtil.setColor(this, Color.parseColor("#333333"), 0);

        // The starting intent must carry a "Model" extra, and it becomes the first and only queue
        // entry.
        model = (RealOrderModel) getIntent().getExtras().getSerializable("Model");
        orderGrabbing.add(model);
        // The countdown starts before the views are filled, and both read the same head order.
        interval();

        bindDataToView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ILog.p("-----onNewIntent-----");

        RealOrderModel _model = (RealOrderModel) intent.getExtras().getSerializable("Model");
        // An order is appended only when the queue already holds one, and it goes to the tail so
        // the order on screen stays unchanged.
        if (_model != null && orderGrabbing.size() > 0)
            orderGrabbing.addLast(_model);

        ILog.p("---orderGrabbing---" + JSON.toJSONString(orderGrabbing));


    }

    @Override
    protected void onDestroy() {
        if (kl != null) kl.reenableKeyguard();
        super.onDestroy();
    }

    private void bindDataToView() {
        if (model == null) return;

        tv_service_type.setText(model.getServiceProject());
        // The flag stays hidden with an empty note; otherwise the note is shown in parentheses.
        if (TextUtils.isEmpty(model.getServiceProjectNote())) {
            tv_taxi_flag.setVisibility(View.INVISIBLE);
        } else {
            tv_taxi_flag.setText("(" + model.getServiceProjectNote() + ")");
        }

        tv_service_free.setText(model.getMoney());


        // Any unit already in the value is stripped so it is not doubled, and the span from index
        // 2 to length minus 2 styles only the number; "3.5公里" becomes "距您3.5公里" (length 7), with
        // the span covering 2..5, which is "3.5".
        String str = "距您" + model.getTravelKilo().replace("公里", "") + "公里";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(RealOrderActivity.this, R.style.txt_order), 2, str.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_order_distance.setText(ss, TextView.BufferType.SPANNABLE);


        // Same prefix and suffix trick as the distance: two characters on each side stay unstyled.
        str = "大约" + model.getTravelTime().replace("分钟", "") + "分钟";
        ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(RealOrderActivity.this, R.style.txt_order), 2, str.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_order_expect_time.setText(ss, TextView.BufferType.SPANNABLE);

        tv_order_time.setText(model.getAppTime());
        tv_order_thank_free.setText(model.getTipMoney() + "元");

        tv_start_address.setText(model.getStartAdd());
        tv_end_address.setText(model.getEndAdd());
        if (TextUtils.isEmpty(model.getNote()))
            tv_order_remark.setText("无");
        else
            tv_order_remark.setText(model.getNote());

        // For service project id "7", the flag is forced visible and shows the note without
        // parentheses, overriding the earlier branch.
        if (model.getServiceProject_id().equals("7")) {
            tv_taxi_flag.setVisibility(View.VISIBLE);
            tv_taxi_flag.setText(model.getServiceProjectNote());
        }
    }

    /**
     * Close skips to the next queued order if one exists; otherwise it stops speech and the timer
     * and closes the screen.
     */
    public void toCloseClick(View view) {
        if (orderGrabbing != null && orderGrabbing.size() > 1) {
            TTSUtils.getInstance().exitSpeak();
            // Dropping the head and reading the new head keeps model and the queue in step before
            // the prompt, countdown and views are refreshed.
            orderGrabbing.removeFirst();
            model = orderGrabbing.getFirst();
            String str = AppCache.getVoiceOrderGrabbinginfo(this);
            TTSUtils.getInstance().speak(str);
            interval();
            bindDataToView();

        } else {
            TTSUtils.getInstance().exitSpeak();
            RxTimerUtil.cancel();
            finish();
        }
    }

    /**
     * Accept sends {"orderId": id} as JSON. On failure, only the error is toasted, and the offer
     * and its countdown keep running.
     */
    public void toStartOrderClick(View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", model.getOrderId());
        new CarImpl(this).takeOrder(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // 取消定时器
                RxTimerUtil.cancel();
                // OrderActivity receives the accepted order's id before this screen finishes.
                getExtras().putString("orderId", model.getOrderId());
                startActivityForResult(OrderActivity.class, 1001);
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }


    /**
     * Countdown: the label first shows the full cached seconds, then each tick computes seconds
     * minus the tick number; with "15", tick 15 gives 0. The seconds value must parse as an
     * integer.
     */
    private void interval() {
        if (orderGrabbing == null) return;

        String driverRefuseOrderSeconds = AppCache.getDriverRefuseOrderSeconds(this);
        tv_order_times.setText("(" + driverRefuseOrderSeconds + "s)");

        RxTimerUtil.interval(1000, (number) -> {
            long nowDate = Integer.parseInt(driverRefuseOrderSeconds) - (number);
            // At zero, a later queued order takes over with a fresh countdown; with only one order
            // left, the screen closes.
            if (nowDate == 0) {
                if (orderGrabbing.size() > 1) {
                    TTSUtils.getInstance().exitSpeak();
                    orderGrabbing.removeFirst();
                    if (orderGrabbing != null && orderGrabbing.size() > 0)
                        model = orderGrabbing.getFirst();
                    String str = AppCache.getVoiceOrderGrabbinginfo(this);
                    TTSUtils.getInstance().speak(str);
                    interval();
                    bindDataToView();

                } else {
                    TTSUtils.getInstance().exitSpeak();
                    RxTimerUtil.cancel();
                    finish();
                }
            }

            tv_order_times.setText("(" + nowDate + "s)");

        });
    }

    /**
     * Only code 1001 is handled here. Its data is a JSON string parsed into RealOrderModel, and
     * the type field picks the action.
     */
    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 1001) {//通知

            String orderStatus = (String) message.getData();
            RealOrderModel entity = JSON.parseObject(orderStatus, RealOrderModel.class);

            if (entity == null) return;
            // A cancellation closes the screen only when it matches the displayed order;
            // cancellations for queued orders are not acted on here.
            if (entity.getType().equals(MsgType.ORDER_CANCEL.name())) {
                if (entity.getOrderId().equals(model.getOrderId())) {
                    showToast("订单已被乘客取消");
                    TTSUtils.getInstance().exitSpeak();
                    RxTimerUtil.cancel();
                    finish();
                }

            } else if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                goMain();

            } else if (entity.getType().equals(MsgType.DRIVER_CLOSE_WINDOW.name())) {
                if (orderGrabbing == null) return;
                // The size is captured before any removal, so both branches below test the queue
                // as it was when the message arrived.
                orderGrabbingSize = orderGrabbing.size();

                if (entity.getOrderId().equals(model.getOrderId())) {
                    // Unlike close and timeout, switching to the next order here plays no voice
                    // prompt.
                    if (orderGrabbingSize > 1) {
                        TTSUtils.getInstance().exitSpeak();
                        orderGrabbing.removeFirst();
                        model = orderGrabbing.getFirst();
                        interval();
                        bindDataToView();

                    } else {
                        TTSUtils.getInstance().exitSpeak();
                        RxTimerUtil.cancel();
                        finish();
                    }
                } else {
                    // An order that is not on screen is removed from the queue by id. With a
                    // single queued order nothing is removed.
                    if (orderGrabbingSize > 1) {
                        for (int i = 0; i < orderGrabbing.size(); i++) {
                            if (orderGrabbing.get(i).getOrderId().equals(entity.getOrderId())) {
                                orderGrabbing.remove(i);
                            }
                        }
                    }
                }

            }
        }
    }
}
