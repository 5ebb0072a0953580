/*
 * Signs a driver in with a phone number and an SMS code. getLoginCode posts the encrypted number
 * and starts the resend countdown; login posts the phone and code, saves the returned user, tokens
 * and client id, and hands over to WelcomeActivity. When a token is already stored on opening, the
 * screen also asks for join info and forwards to InterCityAuthActivity if the driver's review is
 * "0".
 */
package com.dratetix.dirver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.newjoin.InterCityAuthActivity;
import com.dratetix.dirver.activity.newjoin.JoinUsActivity;
import com.dratetix.dirver.activity.utils.Aes;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.TimerUtils;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.Urls;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.net.URLEncoder;
import java.util.HashMap;

import org.dalvinex.module.Constants;
import org.json.JSONObject;

/**
 * Phone + SMS code login; the user and tokens are saved, then WelcomeActivity routes on the
 * driver's status again. A new driver applies to join from here (JoinUsActivity); a signed-in
 * driver Welcome sends back here who has not applied yet (review "0") goes on to the application.
 */
public class LoginActivity extends BaseActivity {
    private EditText phoneEt;
    private EditText codeEt;
    private Button sendBtn;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        setTitle(getString(R.string.text_login));
        // Icon 0 with empty text leaves the left button invisible, so this screen has no back
        // button in its bar.
        setNavBtn(0, "");
        AppManager.getAppManager().addActivity(this);
        phoneEt = findViewById(R.id.login_phone_et);
        codeEt = findViewById(R.id.login_code_et);
        sendBtn = findViewById(R.id.login_send_btn);
        sendBtn.setOnClickListener(v -> getLoginCode());
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.login_join_btn).setOnClickListener(v -> startActivity(new Intent(this, JoinUsActivity.class)));
        // Skipped when no userToken is stored; failures are ignored and the user stays on the
        // login form.
        if (!TextUtils.isEmpty(LocationApplication.userToken)) {
            LocationApplication.getInstance().getJoinInfo(new LocationApplication.GetJoinInfoListener() {
                @Override
                public void success(JSONObject result) {
                    // Any review value other than "0" leaves the login form showing.
                    if ("0".equals(result.optJSONObject("data").optString("driverReview"))) {
                        startActivity(new Intent(LoginActivity.this, InterCityAuthActivity.class));
                    }
                }

                @Override
                public void fail(String message) {
                }
            });
        }
    }

    private void getLoginCode() {
        String tel = phoneEt.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            AppUtils.toast(getString(R.string.text_input_phone_please));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            // The number is taken as UTF-8 bytes, encrypted by Aes, then URL-encoded before it is
            // sent as username.
            map.put("username", URLEncoder.encode(new Aes().encrypt(tel.getBytes("UTF-8")), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled before the request so a second tap cannot ask for another code while this one
        // is pending.
        sendBtn.setEnabled(false);
        VolleyRequestUtil.requestPost(this, Urls.PATH + Urls.GET_VCODE, "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // optInt with -1 treats a missing or unreadable errorCode as failure.
                if (result.optInt("errorCode", -1) == 0) {
                    // The button stays disabled and is handed to TimerUtils for 60000 ms, counted
                    // in 1000 ms ticks.
                    new TimerUtils(sendBtn, 60000, 1000).start();
                } else {
                    // A refusal, like a network error below, enables the button again so the user
                    // can retry at once.
                    sendBtn.setEnabled(true);
                    AppUtils.toast(result.optString("message"));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                sendBtn.setEnabled(true);
                ToastHelper.showNetWarn();
            }
        });
    }

    private void login() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        // Both fields are needed, and an empty phone is reported first: phone "" with code ""
        // shows text_input_phone_please, and only a missing code shows text_code_error.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            AppUtils.toast(getString(TextUtils.isEmpty(phone) ? R.string.text_input_phone_please : R.string.text_code_error));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("VCode", code);
        VolleyRequestUtil.requestPost(this, Urls.PATH_LOGIN, "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // A missing data object is treated like a non-zero errorCode: the server's message
                // is shown and nothing is saved.
                if (result.optInt("errorCode", -1) != 0 || data == null) {
                    AppUtils.toast(result.optString("message"));
                    return;
                }
                String uid = data.optString("uid");
                LocationApplication.setUserInfo(data.optString("username"), uid, data.optString("nickname"), null);
                LocationApplication.setTokens(data.optString("userToken"), data.optString("refreshToken"));
                Constants.setClientId(uid);
                startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
                // Finished so that Back from WelcomeActivity does not return to the login form.
                finish();
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network failures only show the network warning; the form keeps its input.
                ToastHelper.showNetWarn();
            }
        });
    }
}
