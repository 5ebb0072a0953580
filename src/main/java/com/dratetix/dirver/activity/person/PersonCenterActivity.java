/*
 * Shows the logged-in driver's profile, toggles voice push, and links to settings, messages,
 * orders, wallet, authentication, city choice, a support call and logout. On create it binds
 * views, builds the support and logout dialogs, and fills the screen from the driver JSON cached
 * in SharedPreferences. Each onResume asks LocationApplication for fresh data, caches it and
 * redraws. The first successful fetch starts a background loop that posts the nickname to
 * mHandler, sleeps ten seconds and fetches again, until onDestroy clears running. Logout posts to
 * the server and, on errorCode 0, wipes stored credentials and restarts at LoginActivity after
 * finishing every activity AppManager tracks.
 */
package com.dratetix.dirver.activity.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dratetix.dirver.R;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.dirver.activity.login.LoginActivity;
import com.dratetix.dirver.activity.orders.OrdersActivity;
import com.dratetix.dirver.activity.orders.SelectOrderCityActivity;
import com.dratetix.dirver.activity.qualification.AuthenticationActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.interCity.activity.InterCityOrdersActivity;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.module.TabUserBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.CircleImageView;
import com.dratetix.dirver.view.AuthDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dalvinex.PushClient;

/**
 * 个人中心
 */
public class PersonCenterActivity extends Activity {


    /**
     * ButterKnife.bind in initView fills this field and the ones below, so no view field may be
     * used before that call.
     */
    @BindView(R.id.civ_person_header)
    CircleImageView civPersonHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_id)
    TextView tvPersonId;
    @BindView(R.id.tv_person_rating)
    TextView tvPersonRating;
    @BindView(R.id.tv_person_quantity)
    TextView tvPersonQuantity;
    @BindView(R.id.tv_person_company)
    TextView tvPersonCompany;
    @BindView(R.id.tv_person_city)
    TextView tvPersonCity;
    @BindView(R.id.btn_person_back)
    Button btnPersonBack;
    @BindView(R.id.iv_person_setting)
    ImageView ivPersonSetting;
    @BindView(R.id.iv_person_message)
    ImageView ivPersonMessage;
    @BindView(R.id.ll_person_auth)
    LinearLayout llPersonAuth;
    @BindView(R.id.ll_person_city)
    LinearLayout llPersonCity;
    @BindView(R.id.tv_person_order)
    TextView tvPersonOrder;
    @BindView(R.id.tv_person_wallet)
    TextView tvPersonWallet;
    @BindView(R.id.tv_person_service)
    TextView tvPersonService;
    @BindView(R.id.tv_person_logout)
    ImageView tvPersonLogout;
    @BindView(R.id.tv_person_auth)
    TextView tvPersonAuth;
    @BindView(R.id.switch_voice)
    Switch switch_voice;//语音推送开关
    @BindView(R.id.tv_person_platform)
    TextView tvPersonPlatform;//平台活动
    @BindView(R.id.ll_person_share)
    LinearLayout llPersonShare;//分享推荐


    /**
     * Set in initView and used as the context for Glide loads, dialogs and intents.
     */
    private Context mContext;

    /**
     * Both dialogs are built once in initView; clicked shows contactDialog for the service item
     * and outDialog for the logout item.
     */
    private AuthDialog contactDialog;
    private AuthDialog outDialog;

    /**
     * Written to AppConstant.online_status on logout, but only when no trip order or passenger id
     * is held.
     */
    private final String OFFLINE = "0";

    /**
     * initView sets this to the most recently created instance; nothing in this class resets it.
     */
    public static PersonCenterActivity mInstance = null;

    /**
     * The data object from the last successful profile fetch; showData reads passenger_id and
     * orderId from it.
     */
    private JsonObject driverJsonObject;

    /**
     * The polling loop's condition; each successful fetch sets it true, and only stopThread sets
     * it false.
     */
    private boolean running;
    private Thread thread;
    /**
     * True until the first successful fetch starts the polling thread. Later successes see false
     * and post a single nickname message instead of starting another thread.
     */
    private boolean mFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // Must follow setContentView, because ButterKnife.bind in initView looks the views up in
        // the inflated layout.
        initView();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may update views. The polling
     * thread sends what=0 messages carrying the nickname under the key nikeName.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        String nikeName = msg.getData().getString("nikeName");
                        // An empty nickname leaves the label unchanged and shows a toast instead.
                        // Because the loop posts every cycle, that toast repeats about every ten
                        // seconds.
                        if (!TextUtils.isEmpty(nikeName)) {
                            tvPersonName.setText(nikeName);
                        }else {
                            AppUtils.toast(getString(R.string.text_empty_username));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initView() {
        // 当前activity加入list
        AppManager.getAppManager().addActivity(this);
        // Binding comes first because the dialog setup and the cached-data display below both need
        // the bound views.
        ButterKnife.bind(this);
        mContext = this;
        mInstance = this;
        // The dialogs are built here, at creation, so clicked can show them without checking for
        // null.
        showServicePhoneDialog();
        initLoginOutData();
        if ("release".equals("netcarAuth")) {
            tvPersonWallet.setVisibility(View.GONE);
        }

        // With nothing cached, getPersonMsg returns an empty object whose text is "{}", so this
        // check still passes. The missing tabUser then throws inside the try, and the empty catch
        // leaves the screen unfilled until onResume's fetch succeeds.
        JsonObject obj = getPersonMsg();
        if (null != obj && !TextUtils.isEmpty(obj.toString())) {
            try {
                JsonParser parser = new JsonParser();
                // tabUser is taken from the cached object, turned back into text and mapped onto
                // TabUserBean.
                TabUserBean tabUserBean = JsonUtils.fromJsonToO(parser.parse(obj.get("tabUser").toString()).toString(), TabUserBean.class);
                if (null != tabUserBean)
                    showDriverUserInfoData(obj, tabUserBean);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaced on each successful fetch; the polling thread reads the nickname from whichever bean
     * is current.
     */
    private TabUserBean tabUserBean;
    /**
     * Both ids stay empty until showData reads them. initLogout closes PushClient and marks the
     * driver offline only while both are still empty.
     */
    private String travelOrderId = "";
    private String online = "";
    private String travelPassengerId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again every time the screen returns to the foreground, not only
        // at creation.
        getDriverUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The polling thread is stopped before the activity is torn down, so it stops posting to
        // mHandler and stops fetching.
        stopThread();
        super.onDestroy();
    }

    private void stopThread() {
        try {
            if (null != thread) {
                // Clearing running makes the loop exit at its next check. interrupt wakes a
                // pending Thread.sleep with an InterruptedException; the loop's catch prints it,
                // the loop re-reads running as false and ends.
                running = false;
                thread.interrupt();
                thread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机个人信息
     */
    private void getDriverUserInfo() {

        // A fetch happens only when the application object is a LocationApplication; otherwise the
        // screen keeps the cached data.
        if (getApplication() instanceof LocationApplication) {
            if (getApplication() == null) {
                return;
            }
            ((LocationApplication) getApplication()).getDriverUserInfo(new LocationApplication.GetDriverInfoListener() {
                @Override
                public void success(org.json.JSONObject res) {
                    Gson gsonData = new Gson();
                    try {
                        // A response without a data object throws JSONException, which the catch
                        // below turns into the driver-info error toast.
                        driverJsonObject = new JsonParser().parse(res.getJSONObject("data").toString()).getAsJsonObject();
                        if (null != driverJsonObject) {
                            tabUserBean = gsonData.fromJson(new JsonParser()
                                    .parse(driverJsonObject.get("tabUser").toString()), TabUserBean.class);
                            // The fresh data is cached before it is displayed, so the next
                            // onCreate can fill the screen before its own fetch.
                            savePersonMsg(driverJsonObject.toString());
                            if (!TextUtils.isEmpty(tabUserBean.toString())) {
                                showData();
                                showDriverUserInfoData(driverJsonObject, tabUserBean);
                                // Set on every success, so a loop iteration whose fetch succeeds
                                // keeps the thread running.
                                running = true;
                                // mFlag makes sure only one polling thread is started per activity
                                // instance, however many fetches succeed.
                                if (mFlag) {
                                    mFlag = false;
                                    thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            while (running) {
                                                try {
                                                    android.os.Message message = new android.os.Message();
                                                    Bundle nikeName = new Bundle();
                                                    message.what = 0;
                                                    nikeName.putString("nikeName", tabUserBean.getNikename());
                                                    message.setData(nikeName);
                                                    mHandler.sendMessage(message);
                                                    // Each cycle sleeps ten seconds and then starts a
                                                    // new fetch. When that fetch succeeds, it refreshes
                                                    // tabUserBean and the views, and the next cycle
                                                    // posts the updated nickname.
                                                    Thread.sleep(10000);
                                                    getDriverUserInfo();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    thread.start();
                                } else {
                                    android.os.Message message = new android.os.Message();
                                    Bundle nikeName = new Bundle();
                                    message.what = 0;
                                    nikeName.putString("nikeName", tabUserBean.getNikename());
                                    message.setData(nikeName);
                                    mHandler.sendMessage(message);
                                }
                            }
                        } else {
                            getDriverUserInfoError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getDriverUserInfoError();
                    }

                }

                @Override
                public void fail(String errorInfo) {
                    LogUtils.i("getPersonInfo===fail===" + errorInfo);
                    getDriverUserInfoError();
                }
            });
        }
    }

    /**
     * 设置语音推送开关，flag 为 "1" 开启、"0" 关闭
     */
    private void setVoiceSwitch(String flag) {
        // The server receives the flag as voiceSwitch: "1" turns voice push on and "0" turns it
        // off.
        HashMap<String, String> params = new HashMap<>();
        params.put("voiceSwitch", flag);
        VolleyRequestUtil.addRequestPost(PersonCenterActivity.this
                , "http://app.example/appdev/rest/api/user/voiceRecognition/setVoiceSwitch", "", params,
                new BaseVolleyListenerInterface(PersonCenterActivity.this) {
                    @Override
                    public void onMySuccess(org.json.JSONObject result) {
                        try {
                            BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                            // A nonzero errorCode only shows the server's message. The switch
                            // keeps the position the user left it in until the next refresh
                            // applies the server's value.
                            if (baseStatus.getErrorCode() != 0) {
                                ToastHelper.showToast(baseStatus.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // On a network failure the user sees a warning and the switch is not
                        // reverted.
                        ToastHelper.showNetWarn();
                    }
                });
    }


    /**
     * 用户司机信息
     */
    private void showData() {
        try {
            // If passenger_id is missing, get returns null and getAsString throws. The catch then
            // also skips orderId and the online status update that follow.
            travelPassengerId = driverJsonObject.get("passenger_id").getAsString();
            travelOrderId = driverJsonObject.get("orderId").getAsString();

            // The bean's online value is published through AppConstant.online_status so it can be
            // read outside this activity.
            online = String.valueOf(tabUserBean.getOnline());
            if (!TextUtils.isEmpty(online)) {
                AppConstant.online_status = online;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of takeOrderNation is shown, followed by the city suffix string. A null
     * list leaves the label unchanged. An empty list throws at get(0), and the catch leaves the
     * label unchanged.
     */
    private void showDriverData(TabUserBean tabUserBean) {
        try {
            List<String> takeOrderNation = tabUserBean.getTakeOrderNation();
            List<String> list = new ArrayList<>();
            if (null != takeOrderNation) {
                list.add(takeOrderNation.get(0));
                tvPersonCity.setText(AppUtils.listToString(list) + getString(R.string.text_city));
            } else {
                list.add("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示个人信息
     */
    private void showDriverUserInfoData(JsonObject obj, TabUserBean tabUserBean) {
        try {
            tvPersonName.setText(tabUserBean.getNikename());
            tvUserName.setText(tabUserBean.getUsername());
            tvPersonId.setText(tabUserBean.getStaff_number());
            // The fields are filled in order inside one try. If a key such as company, orderCount
            // or driverStar is missing, the exception stops every step after it, including the
            // header image, auth label, city and switch.
            tvPersonCompany.setText(obj.get("company").getAsString());
            tvPersonQuantity.setText((obj.get("orderCount").getAsInt()) + "");
            tvPersonRating.setText(obj.get("driverStar").getAsString());
            String userHeader = tabUserBean.getUserHeader();
            // With no header path, the bundled default image is loaded. Otherwise the path is
            // appended to the picture base address, and the default image is also the error
            // drawable if that load fails.
            if (userHeader == null || "".equals(userHeader)) {
                Glide.with(mContext).load(R.mipmap.user_header).into(civPersonHeader);
            } else {
                Glide
                        .with(mContext)
                        .load("http://app.example/ecarPic" + userHeader)
                        .error(ContextCompat.getDrawable(PersonCenterActivity.this, R.mipmap.user_header))
                        .into(civPersonHeader);
            }
            String totalAuth = obj.get("totalAuth").getAsString();
            tvPersonAuth.setText(totalAuth);
            // The auth label turns green when its text contains "已认证" and red for any other
            // status.
            tvPersonAuth.setTextColor(totalAuth.contains("已认证") ? ContextCompat.getColor(mContext, R.color.colorGreen) : ContextCompat.getColor(mContext, R.color.colorRed));

            showDriverData(tabUserBean);

            // Only the exact string "1" checks the switch; any other value unchecks it.
            String voiceStus = obj.get("voiceSwitch").getAsString();
            if (null != voiceStus && voiceStus.equals("1")) {
                switch_voice.setChecked(true);
            } else {
                switch_voice.setChecked(false);
            }

            // On later refreshes, the listener from the previous call is still attached when
            // setChecked runs above. The isPressed check filters out those programmatic changes,
            // so only a user's touch sends setVoiceSwitch.
            switch_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (switch_voice.isPressed()) {
                        if (isChecked) {
                            setVoiceSwitch("1");
                        } else {
                            setVoiceSwitch("0");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 联系客服dialog
     */
    private void showServicePhoneDialog() {
        // The same number string is the dialog title and the number passed to
        // PermissionUtil.callPhone with request code 1. Cancel just closes the dialog.
        contactDialog = new AuthDialog(mContext);
        contactDialog.builder().setTitle(String.valueOf("4000000000"))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.callPhone(PersonCenterActivity.this,
                        String.valueOf("4000000000"), 1);
            }
        });
    }

    /**
     * One handler serves every bound tap target and dispatches on the view id. A fresh Intent is
     * made for each tap, and the ids without a case do nothing here.
     */
    @OnClick({R.id.btn_person_back, R.id.iv_person_setting, R.id.iv_person_message
            , R.id.ll_person_auth, R.id.ll_person_city, R.id.tv_person_wallet
            , R.id.tv_person_order, R.id.tv_person_intercity_order, R.id.tv_person_service, R.id.tv_person_logout
            , R.id.ll_person_share,R.id.tv_person_platform})
    public void clicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_person_back:
                // Back only finishes this screen; the polling thread is stopped in onDestroy.
                finish();
                break;
            case R.id.iv_person_setting:
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_person_message:
                intent.setClass(mContext, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_person_auth:
                intent.setClass(mContext, AuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_person_city:
                intent.setClass(mContext, SelectOrderCityActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person_wallet:
                intent.setClass(mContext, MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person_order:
                intent.setClass(mContext, OrdersActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person_intercity_order:
                intent.setClass(mContext, InterCityOrdersActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person_service:
                contactDialog.show();
                break;
            case R.id.tv_person_platform:
                // The platform-activities item opens WebViewActivity and passes the page title and
                // address as the title and url extras.
                Intent person_platform_intent = new Intent(mContext, WebViewActivity.class);
                person_platform_intent.putExtra("title", getString(R.string.text_platform_activity));
                person_platform_intent.putExtra("url", "http://app.example/appmanager/share/platformActivities");
                startActivity(person_platform_intent);
                break;
            case R.id.tv_person_logout:
                outDialog.show();
                break;
        }
    }


    /**
     * 退出对话框
     */
    private void initLoginOutData() {
        // The positive button runs initLogout; cancel only closes the dialog, and nothing changes
        // until the server answers.
        outDialog = new AuthDialog(mContext);
        outDialog.builder().setTitle(getString(R.string.text_login_out))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLogout();
            }
        });
    }

    private void initLogout() {
        String url = "http://app.example/appdev/rest/api/travel/mobile/logout";
        HashMap<String, String> map = new HashMap<>();
        // The logout request carries no parameters.
        VolleyRequestUtil.requestPost(PersonCenterActivity.this, url, "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(org.json.JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("logout===success===" + result.toString());
                        // While a trip order or passenger id is held, the push connection stays
                        // open and online_status is not reset, even though the session data below
                        // is still cleared.
                        if (TextUtils.isEmpty(travelOrderId) && TextUtils.isEmpty(travelPassengerId)) {
                            PushClient.close();
                            AppConstant.online_status = OFFLINE;
                        }
                        // An empty string is cached, so getPersonMsg returns an empty object on
                        // the next start.
                        savePersonMsg("");
                        AppConstant.IMEI = "";
                        AppConstant.IMSI = "";
                        LocationApplication.userToken = null;
                        //清空记住用户名、密码
                        LocationApplication.setUserInfo(LocationApplication.username, "", "", "");
                        LocationApplication.setTokens(null, null);
                        Intent intent = new Intent(PersonCenterActivity.this, LoginActivity.class);
                        // finishAllActivity closes every activity registered through AppManager,
                        // including this one, and the login screen then starts in a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(intent);
                    } else {
                        // A nonzero errorCode logs the server message and shows the generic logout
                        // error; the user stays logged in.
                        LogUtils.d("logout===message===" + result.getString("message"));
                        logoutError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logoutError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("logout===error" + error.toString());
                logoutError();
            }
        });
    }

    /**
     * Key under the user_msg preferences file where the whole driver data object is stored as
     * text.
     */
    private static final String driverKey = "driverJsonObject";

    /**
     * SharedPreferences保存当前登录司机信息
     */
    private void savePersonMsg(String driverJson) {
        SharedPreferences driverSp = getSharedPreferences("user_msg", MODE_PRIVATE);
        // apply writes to disk in the background, but a later getSharedPreferences read in the
        // same process already sees the new value.
        driverSp.edit().putString(driverKey, driverJson).apply();
    }

    /**
     * SharedPreferences获取当前登录司机信息
     */
    private JsonObject getPersonMsg() {
        SharedPreferences driverSp = getSharedPreferences("user_msg", MODE_PRIVATE);
        // A missing key reads as empty text, which the branch below turns into an empty JsonObject
        // rather than null.
        String drJson = driverSp.getString(driverKey, "");
        JsonObject obj;
        if (TextUtils.isEmpty(drJson)) {
            obj = new JsonObject();
        } else {
            // The text is whatever savePersonMsg last stored, which is the full data object of a
            // successful fetch.
            obj = new JsonParser().parse(drJson).getAsJsonObject();
        }
        return obj;
    }

    public void getDriverUserInfoError() {
        // Used for every fetch failure: a failed request, a missing data object, or an exception
        // while parsing or displaying.
        AppUtils.toast(getString(R.string.text_driver_info_error));
    }

    public void logoutError() {
        // Used for a nonzero errorCode, a parsing exception and a network error alike, so the user
        // cannot tell these cases apart.
        AppUtils.toast(getString(R.string.text_out_error));
    }
}
