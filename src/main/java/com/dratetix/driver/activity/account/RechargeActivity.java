/*
 * Lets the driver top up the account by WeChat Pay or Alipay. The amount and the chosen method are
 * sent to the server, whose reply carries the payment parameters for that method. WeChat
 * completion arrives as a broadcast, caught by a receiver registered just before the request is
 * sent. Alipay runs its blocking pay call on a worker thread and hands the result to a main-thread
 * Handler. The title's right button opens the recharge history.
 */
package com.dratetix.driver.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.PayResult;
import com.dratetix.driver.model.RechargeModel;
import com.dratetix.driver.model.WXRechargeModel;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends TFBaseActivity implements RadioGroup.OnCheckedChangeListener{
    @ViewInject(id = R.id.et_money)
    private AutoClearNoZeroEditText et_money;
    @ViewInject(id = R.id.tv_recharge,click = "toRechargeClick")
    private TextView tv_recharge;
    @ViewInject(id = R.id.grs)
    private RadioGroup grs;
    @ViewInject(id = R.id.rb_wechart)
    private RadioButton rb_wechart;
    /**
     * Index of the checked radio button within the group, so the order of the buttons in the
     * layout defines these codes.
     */
    private int rechargeType; //0微信 1支付宝
    private AccountImpl accountImpl;

    private wxPayReceiver wxPayReceiver;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        setTitleName("充值","充值记录");
        // The button is checked before the listener is attached, so onCheckedChanged does not run
        // for it and rechargeType keeps its default 0, the WeChat code.
        rb_wechart.setChecked(true);
        grs.setOnCheckedChangeListener(this);
        accountImpl = new AccountImpl(this);
    }

    public void toRechargeClick(View view) {
        userRecharge();
    }

    private void userRecharge() {
        // Only emptiness is checked here; the amount text is sent exactly as typed.
        if (TextUtils.isEmpty(et_money.getText().toString())) {
            showToast("请输入正确金额");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("money", et_money.getText().toString());
        // The server's pay method is the index plus one: WeChat 0 becomes 1 and Alipay 1 becomes
        // 2.
        params.put("payWay", rechargeType + 1);
        params.put("truePay", 1);
        accountImpl.userRecharge(JSON.toJSONString(params), new ActionCallbackListener<RechargeModel>() {
            @Override
            public void onSuccess(RechargeModel data) {
                // Reads rechargeType when the reply arrives, so the method selected at that moment
                // decides which payment path runs.
                if (rechargeType == 0) {
                    toWXPay(data.getMapWX());
                } else {
                    aliPay(data);
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        rechargeType = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
    }
    /**
     * 调用微信支付
     * @param info 微信支付参数
     */
    private void toWXPay(WXRechargeModel info) {
        // The receiver is registered before the request is sent so the completion broadcast is not
        // missed. From Android 13 on it is registered as not exported, so only broadcasts from
        // inside the app reach it.
        wxPayReceiver = new wxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayReceiver, filter);
        }
        TFApplication.mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        Runnable payRunnable = () -> {
            PayReq request = new PayReq();
            request.appId = info.getAppid();
            request.partnerId = info.getPartnerid();
            request.prepayId = info.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = info.getNoncestr();
            request.timeStamp = info.getTimestamp();
            request.extData = info.getExtdata();
            request.sign = info.getSign();
            TFApplication.mWxApi.sendReq(request);
        };

        // The request is sent from a new thread rather than from the main thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles the first "wx_pay_action" broadcast by unregistering itself and closing the
     * activity. It does not inspect the intent's contents.
     */
    class wxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RechargeActivity.this.unregisterReceiver(wxPayReceiver);
            setResultCode(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 调用支付宝支付
     * @param info 充值信息
     */
    private void aliPay(RechargeModel info){

        // The server-provided order string is passed to the Alipay SDK unchanged.
        final String orderInfo = info.getCharge();

        Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    // payV2 blocks until the payment flow returns, which is why this runs off the
                    // main thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    ILog.p("msp", result.toString(), ILog.MIDDLE_LEVEL);
                    Message msg = new Message();
                    // 1120 is only a tag shared with mHandler, so that it can recognise this
                    // result.
                    msg.what = 1120;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Opens the history screen with type 0, which TradeActivity shows as recharge records.
     */
    public void onRight(View view){
        getExtras().putInt("type", 0);
        startActivity(TradeActivity.class);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1120) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                String showMsg = "";
                ILog.p(TAG,resultStatus, ILog.MIDDLE_LEVEL);
                // Only "9000" sets RESULT_OK and finishes. "6001" and any other status keep the
                // screen open, with the toast telling a cancel apart from a failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showMsg = "支付成功";
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if ("6001".equals(resultStatus)){
                    showMsg = "您取消了支付";
                }else {
                    showMsg = "支付失败";
                }

                ToastUtil.showToast(RechargeActivity.this,showMsg);
            }
        }
    };

}
