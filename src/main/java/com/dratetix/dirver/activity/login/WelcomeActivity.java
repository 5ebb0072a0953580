/*
 * Splash screen that decides where the app goes at launch. On create it binds the views, fills in
 * the year, name and version text, and on Android 6.0 and later asks for the phone-state
 * permission. processGo runs once the permission question is settled, either directly or from the
 * permission result. With a stored user token it asks the server for the driver's review status
 * and routes on the answer; without a token it ticks a timer once a second and opens login on the
 * third tick. Granting the permission also stores the device and subscriber ids in AppConstant.
 */
package com.dratetix.dirver.activity.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.activity.newjoin.JoinUsStatusActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_welcome_name)
    TextView tvWelcomeName;
    @BindView(R.id.tv_welcome_version)
    TextView tvWelcomeVersion;

    private TelephonyManager telephonyManager;
    /**
     * Starts at 1. The timer ticks at 0, 1000 and 2000 ms and raises it to 2, 3 and 4, so login
     * opens on the tick at about 2000 ms.
     */
    private int count = 1;
    private TimerTask timerTask;
    private Timer timer;
    private Context mContext;

    /**
     * 权限请求的识别码
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    /**
     * Ordinals serve as Message.what values. values()[msg.what] throws for any other number, and
     * only SUCCESS (0) is ever sent.
     */
    private enum handler_key {
        SUCCESS
    }

    /**
     * Created on the main thread, so the Timer thread's messages are handled where starting an
     * activity and finishing are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler_key what = handler_key.values()[msg.what];
            switch (what) {
                case SUCCESS:
                    // 2秒钟后显示登录框
                    count++;
                    if (count == 4) {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Cancelling stops further ticks, so count never passes 4.
                        timer.cancel();
                        WelcomeActivity.this.finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        mayRequestContacts();

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // The current year fills the placeholder in the text_company format string.
        String text = String.format(getString(R.string.text_company), String.valueOf(year));

        // Both sides of the comparison are the same literal, so about_logo2 is always loaded and
        // the second branch is never taken.
        if ("alpha".equals(String.valueOf("alpha"))) {
            Glide.with(mContext).load(R.mipmap.about_logo2).into(imageView);
        } else if ("beta".equals(String.valueOf("alpha"))) {
            Glide.with(mContext).load(R.mipmap.ic_dihang_user).into(imageView);
        }
        tvWelcomeName.setText(String.valueOf("示例出行"));
        tvWelcome.setText(text + String.valueOf("示例出行科技有限公司"));
        tvWelcomeVersion.setText("Ver" + String.valueOf("1.0.5"));
    }

    public void processGo() {
        // The status check runs only when a non-null, non-empty token exists; otherwise the timed
        // path leads to login.
        if (LocationApplication.userToken != null && !"".equals(LocationApplication.userToken)) {
            getDriverStatus();
        } else {
            // 利用定时器
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(handler_key.SUCCESS.ordinal());
                }
            };
            // A delay of 0 and a period of 1000 ms give the first tick at once and one more each
            // second.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void getDriverStatus(){
        HashMap<String, String> orderTypeMaps = new HashMap<String, String>();
        // The stored uid is the only request parameter.
        orderTypeMaps.put("uid",LocationApplication.uid);
        VolleyRequestUtil.requestPost(mContext, "http://driver-api.example/appdev/rest/api/travel/mobile/getDriverStatus"
                , ""
                , orderTypeMaps
                , new BaseVolleyListenerInterface(mContext) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode==0){
                                JSONObject jsonObject = result.getJSONObject("data");
                                if (jsonObject!=null){
                                    String driverReviewStatus = jsonObject.getString("driverReviewStatus");
                                    Intent intent;
                                    // "0" goes to login, "1" and "2" go to JoinUsStatusActivity,
                                    // and "3" goes to NewIndentActivity. Any other value starts
                                    // nothing and leaves the splash open.
                                    switch (driverReviewStatus){
                                        case "0":
                                            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                            break;
                                        case "1":
                                            /** 审核中 **/
                                            intent = new Intent(WelcomeActivity.this, JoinUsStatusActivity.class);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                            break;
                                        case "2":
                                            /** 审核不通过 */
                                            intent = new Intent(WelcomeActivity.this, JoinUsStatusActivity.class);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                            break;
                                        case "3":
                                            /** 审核通过 */
                                            intent = new Intent(WelcomeActivity.this, NewIndentActivity.class);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }else {
                                    // When the data is missing, the code is non-zero, parsing
                                    // fails or the network fails, the app falls back to login.
                                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    WelcomeActivity.this.finish();
                                }
                            }else {
                                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                WelcomeActivity.this.finish();
                            }
                        }catch (Exception e){
                            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            WelcomeActivity.this.finish();
                        }
                    }
                    @Override
                    public void onMyError(VolleyError error) {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        WelcomeActivity.this.finish();
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void mayRequestContacts() {
        // Before Android 6.0 the app moves on at once, and the device ids are not read on this
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            processGo();
        } else {
            // With the permission already granted, processGo runs directly. The ids are read only
            // in the permission result callback, so this path leaves them as they are.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                processGo();
            } else {
                // The request is asynchronous; onRequestPermissionsResult continues the launch
                // flow.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_CONTACTS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // The ids are stored only when the first result is a grant; an empty result array
            // counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppConstant.IMEI = telephonyManager.getDeviceId();
                AppConstant.IMSI = telephonyManager.getSubscriberId();
            }
        }
        // processGo runs after any result, including a denial or another request code, so launch
        // always moves on.
        processGo();

    }

}
