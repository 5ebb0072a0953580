/*
 * Lets the driver pay for an intercity order by account balance, Alipay or WeChat Pay, and shows
 * the balance available for that. onCreate reads the order id and amount from the launching
 * Intent, and onResume reloads the balance each time the screen comes to the front. Tapping a row
 * ticks one checkbox and, for the two third-party rows, sets payIndex. The pay button posts the
 * order to the server, which either settles it outright or returns data for the ticked SDK. Alipay
 * results come back through mHandler on the main thread, and an InterCityPayBean event on the
 * EventBus also closes the screen.
 */
package com.dratetix.dirver.interCity.activity.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.intCityBean.PayResult;
import com.dratetix.dirver.interCity.intCityBean.eventBus.InterCityPayBean;
import com.dratetix.dirver.interCity.utils.DoubleUtils;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.utils.WX_Pay;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IntercityPayActivity extends BaseActivity {
    /**
     * Tag for the Message that carries the Alipay result map from the background pay thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.cb_self_pay)
    CheckBox cb_self_pay;

    @BindView(R.id.cb_ali_pay)
    CheckBox cb_ali_pay;

    @BindView(R.id.cb_wx_pay)
    CheckBox cb_wx_pay;

    @BindView(R.id.tv_mybalance)
    TextView tv_mybalance;

    @BindView(R.id.tv_chargeValue)
    TextView tv_chargeValue;

    /**
     * Filled from the "orderId" Intent extra; if the extra is absent it becomes null, which
     * doRealPay rejects through TextUtils.isEmpty.
     */
    private String orderId = "";
    /**
     * Amount to pay, set once in onCreate; a missing "money" extra gives 0, and doRealPay refuses
     * to run for 0.
     */
    private double money;
    /**
     * Chooses which SDK doRealPay launches when the server still wants money: "2" for Alipay, "1"
     * for WeChat. It starts at "2", so if no third-party row has been tapped the Alipay branch is
     * taken.
     */
    private String payIndex = "2";

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can finish the activity directly;
     * any non-null InterCityPayBean closes the screen. The WeChat branch of doRealPay does not
     * finish the screen by itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityPayBean interCityPayBean) {
        if (interCityPayBean != null) {
            goToFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity stops getting events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_pay);
        ButterKnife.bind(this);
        setTitle("选择支付方式");
        AppManager.getAppManager().addActivity(this);
        // Registers for EventBus events. This must happen after ButterKnife.bind so that onMessage
        // never runs against unbound views.
        EventBus.getDefault().register(this);
        setNavBtn(R.drawable.ic_back, "", 0, "");
        orderId = getIntent().getStringExtra("orderId");
        // The extra goes through DoubleUtils.double2 and then back to a double through BigDecimal.
        // The label below is built from this stored value, so the amount shown and the payAmount
        // sent match.
        money = new BigDecimal(DoubleUtils.double2(getIntent().getDoubleExtra("money", 0))).doubleValue();
        tv_chargeValue.setText("￥" + DoubleUtils.toDouble(money));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than in onCreate, refreshes the balance after the user comes back
        // from a payment app or another screen.
        getDriverIncomeDetail();

    }

    /**
     * Posts an empty form to the recharge endpoint and shows data.useableDriverRecharge in
     * tv_mybalance. A non-zero errorCode shows the server message. A response whose fields cannot
     * be parsed falls into the catch and shows the generic data warning.
     */
    private void getDriverIncomeDetail() {
        HashMap<String, String> map = new HashMap<>();
        VolleyRequestUtil.addRequestPost(this, "https://api.carpool.example/appdev/rest/api/pooling/order/getDriverRecharge", "", new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus base = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (base.getErrorCode() == 0) {
                        double chart = result.getJSONObject("data").getDouble("useableDriverRecharge");
                        tv_mybalance.setText(DoubleUtils.double2(chart) + "元");
                    } else {
                        ToastHelper.showToast(base.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(com.android.volley.VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
        }
    }

    /**
     * The three row ids act as a radio group: each one ticks its own checkbox and unticks the
     * other two. The balance row leaves payIndex as it was.
     */
    @OnClick({R.id.btn_pay, R.id.ll_selfpay, R.id.lay_pay, R.id.lay_pay_weixin})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selfpay:
                cb_self_pay.setChecked(true);
                cb_ali_pay.setChecked(false);
                cb_wx_pay.setChecked(false);
                break;
            case R.id.lay_pay:
                payIndex = "2";
                cb_self_pay.setChecked(false);
                cb_ali_pay.setChecked(true);
                cb_wx_pay.setChecked(false);
                break;
            case R.id.lay_pay_weixin:
                payIndex = "1";
                cb_self_pay.setChecked(false);
                cb_ali_pay.setChecked(false);
                cb_wx_pay.setChecked(true);
                break;
            case R.id.btn_pay:
                doRealPay();
                break;

            default:
                break;
        }
    }

    /**
     * 司机支付订单
     */
    private void doRealPay() {
        // Guard against a missing order id or a zero amount, both of which come from the Intent
        // extras.
        if (TextUtils.isEmpty(orderId) || money == 0) {
            ToastHelper.showToast("订单信息不存在");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("passengerOrderId", orderId);
        // Checked in the order Alipay, WeChat, balance, so the first ticked box wins. If none is
        // ticked, no payWay is put in the map.
        if (cb_ali_pay.isChecked()) {
            map.put("payWay", "2");
        } else if (cb_wx_pay.isChecked()) {
            map.put("payWay", "1");
        } else if (cb_self_pay.isChecked()) {
            map.put("payWay", "3");
        }
        // String concatenation of a double: 12.5 becomes "12.5", but 12.0 becomes "12.0".
        map.put("payAmount", money + "");
        map.put("truePay", "1");
        VolleyRequestUtil.addRequestPost(this, "https://api.carpool.example/appdev/rest/api/pooling/order/driverPayOrder", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus base = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (base.getErrorCode() == 0) {
                        // needPay "0" means the server finished the payment itself, for example
                        // from the balance, so no SDK is started. Any other value goes on to the
                        // third-party branch.
                        String needpay = result.getJSONObject("data").getString("needPay");
                        if ("0".equals(needpay)) {
                            ToastHelper.showToast("支付成功");
                            goToFinish();
                        } else {
                            // The third-party flow is the one the person ticked: payIndex is set
                            // with the box (lay_pay Alipay, lay_pay_weixin WeChat).
                            if (payIndex.equals("2")) {
                                // data.charge is passed unchanged as the Alipay order string.
                                final String scharge = result.getJSONObject("data").getString("charge");
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // PayTask.payV2 blocks until the Alipay flow ends, so it
                                        // runs on a new Thread. Its result map is handed to
                                        // mHandler instead of touching views from this thread.
                                        PayTask alipay = new PayTask(IntercityPayActivity.this);
                                        Map<String, String> result = alipay.payV2(scharge, true);
                                        LogUtils.i("PayTask===result===" + result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payIndex.equals("1")) {
                                // Reads the eight fields of data.wxcharge in the order WX_Pay.pay
                                // takes them. A missing key throws a JSONException, which the
                                // outer catch turns into the data warning.
                                WX_Pay pay = new WX_Pay(IntercityPayActivity.this);
                                pay.pay(result.getJSONObject("data").getJSONObject("wxcharge").get("appid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("partnerid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("prepayid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("package").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("noncestr").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("timestamp").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("sign").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("extdata").toString());

                            }
                        }
                    } else {
                        ToastHelper.showToast(base.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(com.android.volley.VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Same request as doRealPay, but with truePay "0". It finishes on any errorCode 0 without
     * looking at needPay or starting an SDK.
     */
    private void testPay() {
        if (TextUtils.isEmpty(orderId) || money == 0) {
            ToastHelper.showToast("订单信息不存在");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("passengerOrderId", orderId);
        if (cb_ali_pay.isChecked()) {
            map.put("payWay", "2");
        } else if (cb_wx_pay.isChecked()) {
            map.put("payWay", "1");
        } else if (cb_self_pay.isChecked()) {
            map.put("payWay", "3");
        }
        map.put("payAmount", money + "");  //订单支付总费用
        map.put("truePay", "0"); //1 立即支付，0 测试支付
        VolleyRequestUtil.addRequestPost(this, "https://api.carpool.example/appdev/rest/api/pooling/order/driverPayOrder", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus base = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (base.getErrorCode() == 0) {
                        goToFinish();
                    } else {
                        ToastHelper.showToast(base.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(com.android.volley.VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }


    /**
     * The single exit used after a successful payment, whether it comes from the server, from
     * Alipay or from the EventBus.
     */
    private void goToFinish() {
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map<String, String> returned by payV2, which is why the
                    // unchecked cast holds. On any status other than "9000" the screen stays open
                    // so the user can try again.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showToast("支付成功");
                        goToFinish();
                    } else {
                        ToastHelper.showToast("支付失败");
                        LogUtils.i("PayResult 支付失败：" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
