/*
 * Binds a phone number to an account through an SMS code login. The user requests a code and
 * enters it, and a successful codeLogin stores the returned tokens and uid and then moves to the
 * main flow. The uid and type from the launching intent go to codeLogin unchanged. mCodeHandler is
 * given to CodeTimer and sets the send-code button's text, enabled state and colour from its
 * messages.
 */
package com.dratetix.driver.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.constant.AppConstant;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.util.CodeTimer;
import com.dratetix.driver.util.RegexUtils;
import com.dratetix.driver.viewinject.ViewInject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends TFBaseActivity {
    @ViewInject(id = R.id.ed_phone)
    private EditText ed_phone;
    @ViewInject(id = R.id.ed_code)
    private EditText ed_code;
    @ViewInject(id = R.id.tv_commit, click = "toCommitClick")
    private TextView tv_commit;
    @ViewInject(id = R.id.tv_send_code, click = "toSendCodeClick")
    private TextView tv_send_code;
    private CodeTimer codeTimer;
    private AccountImpl accountImpl;
    private String uid;
    private int type;
    private boolean logoutStart;
    /**
     * The handler is created while the activity is built on the main thread, so it runs on the
     * main looper. Message 1001 shows the countdown text and greys out the button; END_RUNNING
     * enables it again with orange text.
     */
    private Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                tv_send_code.setText(msg.obj.toString());
                tv_send_code.setEnabled(false);
                tv_send_code.setTextColor(Color.parseColor("#999999"));
            } else if (msg.what == CodeTimer.END_RUNNING) {
                tv_send_code.setEnabled(true);
                tv_send_code.setText(msg.obj.toString());
                tv_send_code.setTextColor(Color.parseColor("#F08300"));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {
        setTitleName("绑定手机号");
        // logoutStart defaults to false and type to 0 when missing, but the extras bundle itself
        // must be present because getExtras() is used directly.
        logoutStart = getIntent().getBooleanExtra("logoutStart", false);
        uid = getIntent().getExtras().getString("Uid");
        type = getIntent().getExtras().getInt("type");
        accountImpl = new AccountImpl(this);
        codeTimer = new CodeTimer(mCodeHandler);
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void toSendCodeClick(View view) {
        if (codeTimer == null)
            codeTimer = new CodeTimer(mCodeHandler);
        sendCode();
    }

    /**
     * 提交
     *
     * @param view
     */
    public void toCommitClick(View view) {
        // Both checks run before any request: the number must pass RegexUtils.isMobileNum and the
        // code must not be empty.
        if (!RegexUtils.isMobileNum(ed_phone.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            showToast("请输入正确的验证码");
            return;
        }
        accountImpl.codeLogin(ed_phone.getText().toString(), ed_code.getText().toString(), type, uid, new ActionCallbackListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel data) {
                loginMain(data);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The number is sent as typed, and the countdown starts only after the server accepts the
        // request.
        accountImpl.getLoginCode(ed_phone.getText().toString(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                codeTimer.start();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void loginMain(AccountModel data) {
        // The tokens and uid are kept in the application object and also saved through AppCache.
        AppCache.saveSchema(this, data.getEditSchemeFlag() == 1);
        TFApplication.getInstance().setRefreshToken(data.getRefresh_token());
        TFApplication.getInstance().setToken(data.getAccess_token());
        TFApplication.getInstance().setUid(data.getUid());
        AppCache.saveUserId(this, data.getUid());
        AppCache.saveUserToken(this, data.getAccess_token());
        AppCache.saveRefreshToken(this, data.getRefresh_token());
        // MainActivity is opened only when the screen was started from a logout; the login
        // broadcast is sent in both cases.
        if (logoutStart) {
            startActivity(MainActivity.class);
        } else {
            sendReceiver();
        }
        sendReceiver();
        // RESULT_OK tells a caller that started this screen for a result that the binding
        // succeeded.
        BindPhoneActivity.this.setResult(RESULT_OK);
        finish();
        if (codeTimer != null)
            codeTimer.cancel();
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The push account is bound to the uid, and both callbacks are empty, so the outcome is
        // ignored.
        pushService.bindAccount(data.getUid(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushClient.registerSend();
    }

    /**
     * 登陆成功后发送
     */
    private void sendReceiver() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app for
        // ACTION_LOGIN get it.
        Intent intent = new Intent(AppConstant.ACTION_LOGIN);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
}
