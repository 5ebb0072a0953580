/*
 * Login screen with three routes: a phone number confirmed by SMS code, Alipay authorization and
 * WeChat authorization. The phone route asks the server to send a code, then hands the number to
 * SmsCodeActivity and closes once that screen returns RESULT_OK. Both third-party routes end in
 * thirdLogin with an external user id. loginMain then stores the returned tokens and either enters
 * the app or, for an account with no bound phone, opens BindPhoneActivity. The login button stays
 * disabled until the agreement box is ticked.
 */
package com.dratetix.driver.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alipay.sdk.app.AuthTask;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.constant.AppConstant;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.model.AuthResult;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends TFBaseActivity implements ActionCallbackListener<String>, CompoundButton.OnCheckedChangeListener {
    /**
     * Message id that carries the Alipay auth result from the worker thread to mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    @ViewInject(id = R.id.im_close, click = "toCloseClick")
    private ImageView im_close;
    @ViewInject(id = R.id.btn_auth_wechart, click = "toWeChartClick")
    private Button btn_auth_wechart;
    @ViewInject(id = R.id.btn_auth_ali, click = "getAliAuthSign")
    private Button btn_auth_ali;
    @ViewInject(id = R.id.ed_phone_numb)
    private EditText ed_phone_numb;
    @ViewInject(id = R.id.tv_login, click = "toSendSmsClick")
    private TextView tv_login;
    @ViewInject(id = R.id.tv_protocol, click = "toProtocol")
    private TextView tv_protocol;
    @ViewInject(id = R.id.cb_agment)
    private CheckBox cb_agment;
    private AccountImpl accountImpl;
    private LocalBroadcastManager broadcastManager;
    /**
     * Auth code from the last successful Alipay authorization, set just before it is exchanged for
     * a user id.
     */
    private String alAuthCode;
    /**
     * Read from the "logoutStart" extra and forwarded to SmsCodeActivity and BindPhoneActivity; in
     * loginMain it chooses between starting MainActivity and broadcasting ACTION_LOGIN.
     */
    private boolean logoutStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        setHideTitle();
        logoutStart = getIntent().getBooleanExtra("logoutStart", false);
        StatusBarUtil.setColor(this, Color.parseColor("#F7F7F7"), 0);
        accountImpl = new AccountImpl(this);
        cb_agment.setOnCheckedChangeListener(this);
        // Starts disabled; onCheckedChanged is the only place that enables it, when the agreement
        // box becomes checked.
        tv_login.setEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a "Type" of 1 shows the dialog saying this device was logged out because the
            // account signed in elsewhere; a missing key reads as -1 and shows nothing.
            int type = bundle.getInt("Type", -1);
            if (type == 1) {
                showLogoutDialog();
            }
        }
    }

    private void showLogoutDialog() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
        twoButtonDialog.setTitleText(" 提示");
        twoButtonDialog.setMsgText("您的账号在其他设备登录，此设备被迫下线，请重新登录");
        twoButtonDialog.setOkButton("确定");
        twoButtonDialog.setCancelButton("");
        twoButtonDialog.show();
    }


    public void toSendSmsClick(View view) {
        // The activity is its own callback: onSuccess opens the code screen and onFailure shows
        // the server message.
        accountImpl.getLoginCode(ed_phone_numb.getText().toString(), this);
    }

    public void getAliAuthSign(View view) {
        accountImpl.getAliAuthSign(new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The server reply is JSON whose "signKey" field is passed unchanged to
                // AuthTask.authV2.
                com.alibaba.fastjson.JSONObject dataJson = com.alibaba.fastjson.JSONObject.parseObject(data);
                //授权信息
                String authInfo = dataJson.getString("signKey");
                //进行授权
                Runnable authRunnable = () -> {
                        // authV2 blocks until the Alipay flow ends, hence the separate thread; the
                        // result map is posted to mHandler so the toast and follow-up call run on
                        // the main thread.
                        AuthTask authTask = new AuthTask(LoginActivity.this);
                        Map<String, String> result = authTask.authV2(authInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    //微信授权
    public void toWeChartClick(View view) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        TFApplication.mWxApi.sendReq(req);
        // Registers the receiver right after sending, so the local broadcast that carries the
        // WeChat result can reach this screen.
        receiveAdRefresh();
    }

    @Override
    public void onSuccess(String data) {
        getExtras().putString("PHONE", ed_phone_numb.getText().toString());
        getExtras().putBoolean("logoutStart", logoutStart);
        startActivityForResult(SmsCodeActivity.class, 1001);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The "openId" extra holds a JSON string whose "openid" field becomes the uid passed
            // to thirdLogin with type 2. The receiver unregisters itself on the first non-empty
            // value, so one authorization leads to one login call.
            String openId = intent.getExtras().getString("openId");
            if (!TextUtils.isEmpty(openId)) {
                broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
                String uid = null;
                try {
                    JSONObject jsonObject = new JSONObject(openId);
                    uid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                thirdLogin(2, uid);
            }
        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    authResult.getResultCode();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        alAuthCode = authResult.getAuthCode();
                        // The auth code is exchanged on the server for the Alipay user id, which
                        // then goes to thirdLogin with type 1.
                        getAliUid(alAuthCode);
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败\n" +
                                String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is used for both SmsCodeActivity and BindPhoneActivity; RESULT_OK from
        // either closes this screen, while any other result leaves it open for another attempt.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void receiveAdRefresh() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_action");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    private void getAliUid(String uid) {
        new AccountImpl(this).getAliUid(uid, new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                thirdLogin(1, data.getAliUid());
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    //支付宝1 微信2
    private void thirdLogin(int type, String uid) {
        new AccountImpl(this).thirdLogin(type, uid, new ActionCallbackListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel data) {
                // A null model is dropped without a toast, and the screen stays open.
                if (data != null) {
                    loginMain(data, uid, type);
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            tv_login.setBackgroundResource(R.drawable.btn_login);
            tv_login.setEnabled(true);
        } else {
            tv_login.setBackgroundResource(R.drawable.shape_login);
            tv_login.setEnabled(false);
        }
    }

    public void toCloseClick(View view) {
        finish();
    }

    public void toProtocol(View view) {
        getStaticUrl(7, "星途服务信息协议");
    }


    //免密登录
    private void loginMain(AccountModel data, String uid, int loginType) {
        // Session data is written to both the TFApplication instance and AppCache before either
        // branch runs; an editSchemeFlag of 1 is saved as true and any other value as false.
        AppCache.saveSchema(this, data.getEditSchemeFlag() == 1);
        TFApplication.getInstance().setRefreshToken(data.getRefresh_token());
        TFApplication.getInstance().setToken(data.getAccess_token());
        TFApplication.getInstance().setUid(data.getUid());
        AppCache.saveUserId(this, data.getUid());
        AppCache.saveUserToken(this, data.getAccess_token());
        AppCache.saveRefreshToken(this, data.getRefresh_token());
        if (data.isBind()) {
            // With logoutStart set, this screen starts MainActivity itself; otherwise it only
            // broadcasts ACTION_LOGIN through sendReceiver.
            if (logoutStart) {
                startActivity(MainActivity.class);
            } else {
                sendReceiver();
            }
            // The push account is bound to the uid only on this branch, and both callbacks ignore
            // the outcome.
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.bindAccount(data.getUid(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
            finish();
        } else {
            // An unbound account passes the external uid, login type and logoutStart on to
            // BindPhoneActivity; this screen stays open until onActivityResult sees RESULT_OK.
            getExtras().putString("Uid", uid);
            getExtras().putInt("type", loginType);
            getExtras().putBoolean("logoutStart", logoutStart);
            startActivityForResult(BindPhoneActivity.class, 1001);
        }
        // Runs on both branches, after finish() or after the bind screen has been started.
        PushClient.registerSend();
    }

    private void sendReceiver() {
        Intent intent = new Intent(AppConstant.ACTION_LOGIN);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
}
