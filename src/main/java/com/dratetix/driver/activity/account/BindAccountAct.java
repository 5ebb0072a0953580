/*
 * Binds a withdrawal account, WeChat or Alipay, chosen by the "Type" extra: 0 shows the WeChat
 * section and any other value the Alipay section. The WithDrawModel passed as "Model" says whether
 * an account is already bound; an unbound WeChat state prompts for authorisation, while a bound
 * one shows the stored nickname and avatar with submit disabled. WeChat authorisation sends a
 * SendAuth request and then waits for a local "wx_pay_action" broadcast whose "openId" extra holds
 * JSON with openid, nickname and headimgurl; these fill the fields and enable submit again. The
 * Alipay SDK call runs on a worker thread and hands its result to mHandler on the main thread,
 * which then binds the typed account and real name. Every successful bind returns RESULT_OK and
 * closes the screen.
 */
package com.dratetix.driver.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.AuthResult;
import com.dratetix.driver.model.WithDrawModel;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝微信账号
 */
public class BindAccountAct extends TFBaseActivity {

    @ViewInject(id = R.id.iv_headimg)
    private CircleImageView iv_headimg;

    @ViewInject(id = R.id.tv_account_nick)
    private TextView tv_account_nick;

    @ViewInject(id = R.id.ed_account)
    private EditText ed_account;

    @ViewInject(id = R.id.ed_real_name)
    private EditText ed_real_name;

    @ViewInject(click = "toChangeWeChartClick", id = R.id.tv_change_account)
    private TextView tv_change_account;
    @ViewInject(click = "toCommitClick", id = R.id.tv_commit)
    private TextView tv_commit;

    @ViewInject(id = R.id.ll_alipay)
    private LinearLayout ll_alipay;

    @ViewInject(id = R.id.ll_wechart)
    private LinearLayout ll_wechart;

    /**
     * The message code the Alipay worker thread uses so that mHandler routes the result to the
     * authorisation branch.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Read from the "Type" extra: 0 selects WeChat, any other value Alipay; bindDataToView and
     * toCommitClick both branch on it.
     */
    private int type;

    private WithDrawModel withDrawModel;

    /**
     * Set only in receiveAdRefresh; the receiver uses this same instance to unregister itself.
     */
    private LocalBroadcastManager broadcastManager;


    /*
     * openid、nickname、headimgurl
     * */
    String openid = null;
    /**
     * These three stay null until the WeChat broadcast arrives, and bindWeChart sends them as they
     * are at that moment.
     */
    String nick = null;
    String pic = null;
    /**
     * Holds the auth code from a successful Alipay authorisation, set just before bindAliPay is
     * called.
     */
    private String alAuthCode;

    @Override protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override protected void initData() {
        setTitleName(" 绑定账号");
        // The launching intent must carry extras with a WithDrawModel under "Model"; without
        // extras getExtras() returns null and this line throws a NullPointerException.
        withDrawModel =
            (WithDrawModel) getIntent().getExtras().getSerializable("Model");
        type = getIntent().getExtras().getInt("Type");
        bindDataToView();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views even though the Alipay result comes from a worker
     * thread.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    String resultCode = authResult.getResultCode();
                    // Success needs both checks: a status of "9000" with any code other than "200"
                    // still goes to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        alAuthCode = authResult.getAuthCode();
                        // On success the binding is sent with whatever is typed in the two fields
                        // at that moment.
                        bindAliPay(ed_account.getText().toString(),
                            ed_real_name.getText().toString());

                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void bindDataToView() {
        if (type == 0) {
            ll_alipay.setVisibility(View.GONE);
            ll_wechart.setVisibility(View.VISIBLE);
            // A flag of 0 means no WeChat account is bound yet, so the user is asked to authorise;
            // any other value shows the stored account and disables submit, which only the
            // broadcast receiver enables again after a new authorisation.
            if (withDrawModel.getWxBindingFlag() == 0){
                showBindWeChartDialog();
            }else {
                tv_commit.setEnabled(false);
                tv_commit.setBackgroundResource(R.drawable.shape_gray);
                tv_account_nick.setText(withDrawModel.getWxNicknameCash());
                ImageUtil.loadHeat(withDrawModel.getWxPicCash(), iv_headimg);
            }
        }else {
            ll_wechart.setVisibility(View.GONE);
            ll_alipay.setVisibility(View.VISIBLE);
            // The change link only starts WeChat authorisation, so it is hidden in Alipay mode.
            tv_change_account.setVisibility(View.GONE);
            // When an Alipay account is already bound, its account and real name are filled in so
            // they can be edited and sent again.
            if (withDrawModel.getAliBindingFlag() != 0){
                ed_account.setText(withDrawModel.getAliAccount());
                ed_real_name.setText(withDrawModel.getAliRealnameCash());
            }
        }

    }

    private void showBindWeChartDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitleText("提示");
        dialog.setMsgText("您还未绑定微信账号，立即绑定？");
        dialog.setOkButton("去授权");
        dialog.setCancelButton("取消");
        dialog.show();
        // OK starts WeChat authorisation, while cancelling closes the whole screen, because there
        // is nothing to bind without an account.
        dialog.setDialogInterface(this::openWeChart);
        dialog.setDialogCancelInterface(this::finish);
    }

    private void openWeChart() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.dratetix.passenger";
        TFApplication.mWxApi.sendReq(req);
        // The receiver is registered right after the request is sent, because the WeChat result
        // comes back later as a local broadcast and not as a return value.
        receiveAdRefresh();
    }

    private void openAliPay() {
        AccountImpl accountImpl = new AccountImpl(this);
        accountImpl.getAliAuthSign(new ActionCallbackListener<String>() {
            @Override public void onSuccess(String data) {
                // 服务端返回的授权信息
                String authInfo = com.alibaba.fastjson.JSONObject.parseObject(data).getString("signKey");
                Runnable authRunnable = new Runnable() {
                    @Override public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(BindAccountAct.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        // The result map is passed to mHandler, which casts msg.obj back to
                        // Map<String, String>.
                        mHandler.sendMessage(msg);
                    }
                };
                // 异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }

            @Override public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    public void toChangeWeChartClick(View view) {
        openWeChart();
    }

    public void toCommitClick(View view) {
        // The WeChat path checks no fields here; bindWeChart returns silently when no nickname is
        // shown.
        if (type == 0){
            bindWeChart();
        }else {
            if (TextUtils.isEmpty(ed_account.getText().toString())) {
                showToast("支付宝账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(ed_real_name.getText().toString())) {
                showToast("支付宝真实姓名不能为空");
                return;
            }
            bindAliPay(ed_account.getText().toString(), ed_real_name.getText().toString());
        }
    }

    private void bindWeChart() {
        // An empty nickname means no authorisation or stored account has filled the view, so
        // nothing is sent.
        if (TextUtils.isEmpty(tv_account_nick.getText().toString())) {
            return;
        }
        Map<String, Object> weChartMap = new HashMap<>();
        weChartMap.put("wxNicknameCash", nick);
        weChartMap.put("wxOpenIdCash", openid);
        weChartMap.put("wxPicCash", pic);
        AccountImpl accountImpl = new AccountImpl(this);
        accountImpl.userBindWXCash(JSON.toJSONString(weChartMap),
            new ActionCallbackListener<WithDrawModel>() {
                @Override public void onSuccess(WithDrawModel data) {
                    showToast("绑定成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override public void onFailure(String message) {
                    showToast(message);
                }
            });
    }

    private void bindAliPay(String account,String name){
        Map<String, Object> weChartMap = new HashMap<>();
        weChartMap.put("aliAccountCash", account);
        weChartMap.put("aliRealnameCash", name);
        AccountImpl accountImpl = new AccountImpl(this);
        accountImpl.userBindAliCash(JSON.toJSONString(weChartMap),
                new ActionCallbackListener<WithDrawModel>() {
                    @Override public void onSuccess(WithDrawModel data) {
                        showToast("绑定成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // Despite the key name, this extra carries a JSON string with openid, nickname and
            // headimgurl, not just an id.
            String wechartCode = bundle.getString("openId");
            if (!TextUtils.isEmpty(wechartCode)) {
                // The receiver removes itself on the first non-empty payload, so later broadcasts
                // are ignored; an empty payload leaves it registered.
                broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
                try {
                    JSONObject jsonObject = new JSONObject(wechartCode);
                    openid = jsonObject.getString("openid");
                    nick = jsonObject.getString("nickname");
                    pic = jsonObject.getString("headimgurl");

                    tv_account_nick.setText(nick);
                    ImageUtil.loadHeat(pic, iv_headimg);
                    tv_commit.setEnabled(true);
                    tv_commit.setBackgroundResource(R.drawable.btn_login);
                } catch (JSONException e) {
                    // A malformed payload is only logged and the views stay as they were; because
                    // the receiver was already removed, nothing more arrives until openWeChart
                    // registers it again.
                    e.printStackTrace();
                }
            }
        }
    };

    private void receiveAdRefresh() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one the WeChat result sender broadcasts, or the
        // receiver never fires.
        intentFilter.addAction("wx_pay_action");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }
}
