/*
 * Verifies an SMS login code for a phone number passed in the intent and completes login. A
 * countdown starts at once, and mCodeHandler updates the resend button from its messages, keeping
 * it disabled while codeRunning is true. When all digits are entered, onComplete sends the code
 * with codeLogin and this activity receives the result; success goes to loginMain, which stores
 * the tokens, either opens MainActivity or sends a local login broadcast, finishes, and binds push
 * for the user.
 */
package com.dratetix.driver.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.dratetix.driver.view.VerificationCodeInput;
import com.dratetix.driver.viewinject.ViewInject;

/**
 * Acts as its own listener both for the code input and for the codeLogin result, so onSuccess and
 * onFailure below belong to login, not to resending.
 */
public class SmsCodeActivity extends TFBaseActivity implements VerificationCodeInput.Listener, ActionCallbackListener<AccountModel> {

    @ViewInject(id = R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(id = R.id.view_verify_code)
    private VerificationCodeInput view_verify_code;
    @ViewInject(id = R.id.tv_login, click = "toLoginClick")
    private TextView tv_login;//重新发送验证码
    @ViewInject(id = R.id.iv_close, click = "toCloseClick")
    private ImageView iv_close;//关闭

    private CodeTimer codeTimer;
    private String phone;
    private String code;
    private AccountImpl accountImpl;
    private boolean logoutStart;
    private boolean codeRunning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms;
    }

    @Override
    protected void initData() {
        setHideTitle();
        logoutStart = getIntent().getBooleanExtra("logoutStart", false);
        // The starting intent must carry extras with a PHONE string; getExtras() is dereferenced
        // without a null check.
        phone = getIntent().getExtras().getString("PHONE");
        tv_phone.setText(phone);
        accountImpl = new AccountImpl(this);
        view_verify_code.setOnCompleteListener(this);
        //开始倒计时
        codeTimer = new CodeTimer(mCodeHandler);
        codeTimer.start();
    }

    /**
     * 重新发送验证码、
     */
    private void sendSmsClick() {
        accountImpl.getLoginCode(phone, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The countdown restarts only after the server accepts the resend; on failure the
                // button state is left as it was.
                codeTimer.start();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    //发送验证码
    public void toLoginClick(View view) {

        if (codeTimer == null) {
            codeTimer = new CodeTimer(mCodeHandler);
        }
        sendSmsClick();
    }

    @Override
    public void onComplete(String content) {
        code = content;
        // The typed code is sent with the stored phone number; the other two arguments are fixed
        // at 0 and null.
        accountImpl.codeLogin(phone, content, 0, null, this);
    }

    @Override
    public void onSuccess(AccountModel data) {
        loginMain(data);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // A wrong code clears the input and keeps resend disabled while the countdown runs.
        view_verify_code.initView();
        if (codeRunning) {
            tv_login.setEnabled(false);
            tv_login.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    public void toCloseClick(View view) {
        finish();
    }

    private void loginMain(AccountModel accountModel) {
        // The schema flag is stored as true only when editSchemeFlag equals 1.
        AppCache.saveSchema(this, accountModel.getEditSchemeFlag() == 1);
        TFApplication.getInstance().setRefreshToken(accountModel.getRefresh_token());
        TFApplication.getInstance().setToken(accountModel.getAccess_token());
        TFApplication.getInstance().setUid(accountModel.getUid());
        AppCache.saveUserId(this, accountModel.getUid());
        AppCache.saveUserToken(this, accountModel.getAccess_token());
        AppCache.saveRefreshToken(this, accountModel.getRefresh_token());
        // With logoutStart set, the main screen is started here; otherwise a local ACTION_LOGIN
        // broadcast is sent for any registered receivers instead.
        if (logoutStart) {
            startActivity(MainActivity.class);
        } else {
            sendReceiver();
        }
        setResult(RESULT_OK);
        finish();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Binds the push account to the new uid; the result is ignored.
        pushService.bindAccount(accountModel.getUid(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushClient.registerSend();
    }

    private Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The 1001 branch carries the countdown text in msg.obj and keeps resend disabled;
            // END_RUNNING restores the button with its final text and enables it.
            if (msg.what == 1001) {
                codeRunning = true;
                tv_login.setText(msg.obj.toString());
                tv_login.setEnabled(false);
                tv_login.setBackgroundResource(R.drawable.shape_gray);
            } else if (msg.what == CodeTimer.END_RUNNING) {
                codeRunning = false;
                tv_login.setEnabled(true);
                tv_login.setText(msg.obj.toString());
                tv_login.setBackgroundResource(R.drawable.btn_login);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers leaving without logging in, since loginMain cancels the countdown only on
        // success.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    private void sendReceiver() {
        Intent intent = new Intent(AppConstant.ACTION_LOGIN);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
}
