/*
 * Collects a phone number and a verification code for driver registration. The send button
 * requests a code by posting the phone number, encrypted with Aes and then URL-encoded. The next
 * button posts the plain phone and code to the registration endpoint. A successful registration
 * stores the returned uid in the static LocationApplication.uid, which JoinUsStatusActivity later
 * reads, and then routes by the driverReview value. The send button's enabled state is toggled
 * across the request and its callbacks, and after a successful send the button is handed to
 * TimerUtils.
 */
package com.dratetix.dirver.activity.newjoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.Aes;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.TimerUtils;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.JoinStatusWraper;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.NetUtil;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.OneBtnDialog;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class JoinUsActivity extends BaseActivity {

    @BindView(R.id.join_phone_et)
    EditText joinPhoneEt;
    @BindView(R.id.join_code_et)
    EditText joinCodeEt;
    @BindView(R.id.join_send_btn)
    Button joinSendBtn;
    /**
     * 倒计时进程
     */
    private TimerUtils mCountDownTimerUtils;
    /**
     * Kept in a field so that a later 102 response can dismiss the dialog already showing before a
     * new one opens, and so that the confirm callback can reach the instance it belongs to.
     */
    OneBtnDialog oneBtnDialog;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Every title bar event closes this screen and returns to whatever started it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinus);
        // Registering with AppManager lets finishAllActivity, which JoinUsStatusActivity calls,
        // close this screen as well.
        AppManager.getAppManager().addActivity(this);
        setTitle("注册验证");
        setNavBtn(R.drawable.ic_back,"",0,"");
        ButterKnife.bind(this);
    }

    @OnClick({R.id.join_send_btn, R.id.join_next_btn})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_send_btn:
                // Only emptiness is checked here, so a phone number made of spaces passes on to
                // getLoginCode.
                if (!"".equals(joinPhoneEt.getText().toString())) {
                    getLoginCode();
                } else {
                    AppUtils.toast(getString(R.string.text_input_phone_please));
                }
                break;
            case R.id.join_next_btn:
                doNext();
                break;
            default:
                break;
        }

    }

    /**
     * Checks the phone first and then the code, so only the first missing field is reported.
     * Unlike getLoginCode, it posts both values unencrypted.
     */
    private void doNext(){
        String phone = joinPhoneEt.getText().toString();
        String code = joinCodeEt.getText().toString();
        if(TextUtils.isEmpty(phone)){
            AppUtils.toast(getString(R.string.text_input_phone_please));
        }else if(TextUtils.isEmpty(code)){
            ToastHelper.showToast("请输入验证码");
        }else {
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("username",phone);
            hashMap.put("VCode",code);
            VolleyRequestUtil.addRequestPost(this, "http://api-host.example/appdev/rest/api/user/registerDriverUserName", "", hashMap, new BaseVolleyListenerInterface(this) {
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        JoinStatusWraper wraper= JsonUtils.fromJsonToO(result.toString(),JoinStatusWraper.class);
                        // On errorCode 0 the shared uid is set before any navigation, because the
                        // status screen sends it in its own request. A driverReview of "0" opens
                        // InterCityAuthActivity, "1" or "2" opens JoinUsStatusActivity, and "3"
                        // only shows a toast. Any other value does nothing, and a null value
                        // throws inside the try and ends in showDataWarn.
                        if(wraper.getErrorCode()==0){
                            LocationApplication.uid=wraper.getData().getUid();
                            if(wraper.getData().getDriverReview().equals("0")){
                                Intent it=new Intent(JoinUsActivity.this,InterCityAuthActivity.class);
                                startActivity(it);

                            }else if(wraper.getData().getDriverReview().equals("1")||wraper.getData().getDriverReview().equals("2")){
                                Intent it=new Intent(JoinUsActivity.this,JoinUsStatusActivity.class);
                                startActivity(it);
                            }else if(wraper.getData().getDriverReview().equals("3")){
                                ToastHelper.showToast("该账号审核已通过，请登录");
                            }
                        }else if (wraper.getErrorCode() == 102) {
                            if(oneBtnDialog!=null){
                                oneBtnDialog.dismiss();
                            }
                            oneBtnDialog=new OneBtnDialog(JoinUsActivity.this, wraper.getMessage(), new OneBtnDialog.ComfirmInterface() {
                                @Override
                                public void doCofrim() {
                                 oneBtnDialog.dismiss();
                                }
                            });
                            oneBtnDialog.show();
                        } else {
                            ToastHelper.showToast(wraper.getMessage());
                        }
                    }catch (Exception e){
                        ToastHelper.showDataWarn();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    ToastHelper.showNetWarn();
                }
            });
        }
    }

    /*
     * 获取验证码请求网络
     */
    private void getLoginCode() {
        // 重置错误
        joinPhoneEt.setError(null);
        joinCodeEt.setError(null);

        String tel = joinPhoneEt.getText().toString();
        // The cancel and focusView pair moves focus to the empty field instead of sending the
        // request. focusView is non-null whenever cancel is true.
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(tel)) {
            AppUtils.toast(getString(R.string.text_input_phone_please));
            focusView = joinPhoneEt;
            cancel = true;
            // Keeps the button usable so the user can retry once a number is entered.
            joinSendBtn.setEnabled(true);
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                Aes secretAes = new Aes();
                // The phone is encrypted and the result is URL-encoded, so the encrypted text
                // travels intact as a form value.
                map.put("username", URLEncoder.encode(secretAes.encrypt(tel.getBytes("UTF-8")), "UTF-8"));
                // The button is disabled only after encryption succeeds, which blocks repeat taps
                // while the request is pending.
                joinSendBtn.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VolleyRequestUtil.requestPost(this, "http://api-host.example/appdev/rest/api/getLoginCode", "",
                    map, new BaseVolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                int errorCode = result.getInt("errorCode");
                                if (errorCode == 0) {
                                    LogUtils.i("getLoginCode===success===" + result.toString());
                                    if (NetUtil.isNetworkAvailable(mContext)) {
                                        // getJSONObject throws if "data" is absent or not an
                                        // object. That case falls into the catch and shows the
                                        // code-error toast, so a success response must carry this
                                        // field.
                                        result.getJSONObject("data");
                                        joinSendBtn.setEnabled(true);
                                        timer();
                                    } else {
                                        AppUtils.toast(getString(R.string.text_network_hint));
                                    }
                                } else {
                                    // Any non-zero errorCode re-enables the button, so the user
                                    // can ask again after reading the message.
                                    joinSendBtn.setEnabled(true);
                                    AppUtils.toast(result.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getLoginCodeError();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            LogUtils.i("getLoginCode===error===" + error.toString());
                            joinSendBtn.setEnabled(true);
                            getLoginCodeError();
                        }
                    });

        }
    }

    //验证码倒计时验证
    private void timer() {
        // Hands the send button to TimerUtils with the values 60000 and 1000. A new instance is
        // created on each successful send.
        mCountDownTimerUtils = new TimerUtils(joinSendBtn, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    private void getLoginCodeError() {
        AppUtils.toast(getString(R.string.text_code_error));
    }
}
