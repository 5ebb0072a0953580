/*
 * Shows a driver's five authentication steps (ID card, driver, driving permit, net car licence,
 * bank card), opens a step's own screen when its row is tapped, and submits the whole set. On
 * every resume, getAuthInfo() loads the step statuses into wraper and refreshes labels and the
 * commit button. Only after that succeeds, it chains getDriverAllAuthInfo(), which loads the
 * detailed data into allAuthInfoWraper that the step screens receive. Row taps are ignored until
 * both objects are loaded; the commit button is not gated that way. A successful commit opens
 * JoinUsStatusActivity and closes this screen.
 */
package com.dratetix.dirver.activity.newjoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.login.CardActivity;
import com.dratetix.dirver.activity.login.DriverActivity;
import com.dratetix.dirver.activity.login.DrivingActivity;
import com.dratetix.dirver.activity.login.LicenseActivity;
import com.dratetix.dirver.activity.person.BankActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.module.join.DriverInfoBean;
import com.dratetix.dirver.module.join.DrivingPermitInfoBean;
import com.dratetix.dirver.module.join.NetCarInfoBean;
import com.dratetix.dirver.module.join.UserInfoBean;
import com.dratetix.dirver.module.join.AuthJoinInfoWraper;
import com.dratetix.dirver.module.join.DriverAllAuthInfoWraper;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class InterCityAuthActivity extends BaseActivity {
    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.auth_card_tv)
    TextView tv_IDCard;
    @BindView(R.id.auth_driver_tv)
    TextView tv_driverCard;
    @BindView(R.id.auth_driving_tv)
    TextView tv_drivingCard;
    @BindView(R.id.auth_license_tv)
    TextView tv_license;
    @BindView(R.id.auth_bankcard_tv)
    TextView tv_bankCard;
    @BindView(R.id.auth_commit_btn)
    Button bt_ok;

    /**
     * Filled by getAuthInfo(); stays null until the first successful response, and taps on the step
     * rows are ignored until it and allAuthInfoWraper are loaded.
     */
    AuthJoinInfoWraper wraper;
    /**
     * Filled only after wraper succeeds, by the chained getDriverAllAuthInfo(); until then it is
     * null, so taps on the step rows are ignored.
     */
    DriverAllAuthInfoWraper allAuthInfoWraper;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Any title-bar event closes the screen, whatever component or view raised it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_auth);
        // Must follow setContentView, since binding looks the ids up in the content view just set.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);

        setTitle(getString(R.string.text_info_auth));
        setNavBtn(R.drawable.ic_back, "", 0, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a step screen reloads all statuses.
        getAuthInfo();
    }

    @OnClick({R.id.auth_card_ll, R.id.auth_commit_btn, R.id.auth_driver_ll, R.id.auth_driving_ll, R.id.auth_license_ll, R.id.auth_bankcard_ll})
    protected void onclick(View view) {
        // The commit button skips this guard; every other row returns silently until both requests
        // have succeeded at least once.
        if (view.getId() != R.id.auth_commit_btn && (wraper == null || allAuthInfoWraper == null)) {
            return;
        }
        switch (view.getId()) {
            case R.id.auth_card_ll:
                Intent identIntent = new Intent(this, CardActivity.class);
                identIntent.putExtra("idCardInfoAuthStr", wraper.getData().getAuthInfo().getIdCardInfoAuthStr());
                // The JSON round trip turns whatever getIdCardInfo() returns into a fresh
                // IdCardInfoBean on each tap, and that bean is passed as the "data" extra.
                IdCardInfoBean cardAuthBean = JsonUtils.fromJsonToO(JsonUtils.toJson(allAuthInfoWraper.getData().getIdCardInfo()), IdCardInfoBean.class);
                identIntent.putExtra("data", cardAuthBean);
                startActivity(identIntent);
                break;
            case R.id.auth_driver_ll:
                // The "identity card first" gate only applies when wraper is loaded and the ID
                // step's status is exactly "0"; any other value lets the user through to the next
                // lines.
                if (wraper!=null&&wraper.getData().getAuthInfo().getIdCardInfoAuth().equals("0")){
                    ToastHelper.showToast("请先进行身份证认证");
                    return;
                }
                Intent driverIntent = new Intent(this, DriverActivity.class);
                driverIntent.putExtra("driverInfoAuthStr", wraper.getData().getAuthInfo().getDriverInfoAuthStr());
                DriverInfoBean driverAuthBean = JsonUtils.fromJsonToO(JsonUtils.toJson(allAuthInfoWraper.getData().getDriverInfo()), DriverInfoBean.class);
                driverIntent.putExtra("data", driverAuthBean);
                startActivity(driverIntent);

                break;
            case R.id.auth_driving_ll:
                // Same identity-card gate as the driver row: status "0" blocks the tap with a
                // toast.
                if (wraper!=null&&wraper.getData().getAuthInfo().getIdCardInfoAuth().equals("0")){
                    ToastHelper.showToast("请先进行身份证认证");
                    return;
                }
                Intent drivingIntent = new Intent(this, DrivingActivity.class);
                // A fixed tag string is sent with the step's status text and data.
                drivingIntent.putExtra("drivingTag", "authDrivingTag");
                drivingIntent.putExtra("drivingPermitInfoAuthStr", wraper.getData().getAuthInfo().getDrivingPermitInfoAuthStr());
                DrivingPermitInfoBean drivingAuthBean = JsonUtils.fromJsonToO(JsonUtils.toJson(allAuthInfoWraper.getData().getDrivingPermitInfo()), DrivingPermitInfoBean.class);
                drivingIntent.putExtra("data", drivingAuthBean);
                startActivity(drivingIntent);

                break;
            case R.id.auth_license_ll:
                if (wraper!=null&&wraper.getData().getAuthInfo().getIdCardInfoAuth().equals("0")){
                    ToastHelper.showToast("请先进行身份证认证");
                    return;
                }
                Intent licenseIntent = new Intent(this, LicenseActivity.class);
                licenseIntent.putExtra("licenseTag", "authLicenseTag");
                licenseIntent.putExtra("netCarInfoAuthStr", wraper.getData().getAuthInfo().getNetCarInfoAuthStr());
                NetCarInfoBean licenseAuthBean = JsonUtils.fromJsonToO(JsonUtils.toJson(allAuthInfoWraper.getData().getNetCarInfo()), NetCarInfoBean.class);
                licenseIntent.putExtra("data", licenseAuthBean);
                startActivity(licenseIntent);


                break;
            case R.id.auth_commit_btn:
                // Sent whatever the load state is; until upDateUI() runs, whether the button can
                // be tapped depends only on its layout state.
                doCofirm();
                break;
            case R.id.auth_bankcard_ll:
                // The bank row uses the same gate, but unlike the other rows it passes no status
                // text, only the user data.
                if (wraper!=null&&wraper.getData().getAuthInfo().getIdCardInfoAuth().equals("0")){
                    ToastHelper.showToast("请先进行身份证认证");
                    return;
                }
                Intent bankIntent = new Intent(this, BankActivity.class);
                UserInfoBean userBean = JsonUtils.fromJsonToO(JsonUtils.toJson(allAuthInfoWraper.getData().getUser()), UserInfoBean.class);
                bankIntent.putExtra("data", userBean);
                startActivity(bankIntent);

                break;
        }
    }

    private void getAuthInfo() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Both requests identify the driver only by the uid held in LocationApplication.
        hashMap.put("uid", LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(this, "https://car.travel-app.example/appdev/rest/api/user/getDriverJoinAuthInfo", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    AuthJoinInfoWraper info = JsonUtils.fromJsonToO(result.toString(), AuthJoinInfoWraper.class);
                    // On a non-zero error code the old wraper is kept and the server's message is
                    // shown.
                    if (info.getErrorCode() == 0) {
                        wraper = info;
                        upDateUI();
                        // Chained here so the detailed data is requested only after the status
                        // request succeeds; a failure above leaves allAuthInfoWraper as it was.
                        getDriverAllAuthInfo();
                    } else {
                        ToastHelper.showToast(info.getMessage());
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by upDateUI(), for example a null status
                    // string; wraper is already set by then, but getDriverAllAuthInfo() is
                    // skipped.
                    ToastHelper.showDataWarn();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A network failure changes no state; on a first load both objects stay null and
                // row taps remain ignored.
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Each step's label shows its status text as real text only when its flag is exactly "1". For
     * any other value the text goes in as a hint. For example, idCardInfoAuth "1" sets the text,
     * and "0" sets only the hint. Each flag is compared with equals, so a null flag throws.
     */
    private void upDateUI() {
        if (wraper.getData().getAuthInfo().getIdCardInfoAuth().equals("1")) {
            tv_IDCard.setText(wraper.getData().getAuthInfo().getIdCardInfoAuthStr());
        } else {
            tv_IDCard.setHint(wraper.getData().getAuthInfo().getIdCardInfoAuthStr());
        }
        if (wraper.getData().getAuthInfo().getDriverInfoAuth().equals("1")) {
            tv_driverCard.setText(wraper.getData().getAuthInfo().getDriverInfoAuthStr());
        } else {
            tv_driverCard.setHint(wraper.getData().getAuthInfo().getDriverInfoAuthStr());
        }
        if (wraper.getData().getAuthInfo().getDrivingPermitInfoAuth().equals("1")) {
            tv_drivingCard.setText(wraper.getData().getAuthInfo().getDrivingPermitInfoAuthStr());
        } else {
            tv_drivingCard.setHint(wraper.getData().getAuthInfo().getDrivingPermitInfoAuthStr());
        }
        if (wraper.getData().getAuthInfo().getNetCarInfoAuth().equals("1")) {
            tv_license.setText(wraper.getData().getAuthInfo().getNetCarInfoAuthStr());
        } else {
            tv_license.setHint(wraper.getData().getAuthInfo().getNetCarInfoAuthStr());
        }
        if (wraper.getData().getAuthInfo().getBankInfoAuth().equals("1")) {
            tv_bankCard.setText(wraper.getData().getAuthInfo().getBankInfoAuthStr());
        } else {
            tv_bankCard.setHint(wraper.getData().getAuthInfo().getBankInfoAuthStr());
        }
        // A buttonDisabled value of "0" greys out and disables the commit button; any other value,
        // including "1", makes it blue and enabled.
        if (wraper.getData().getAuthInfo().getButtonDisabled().equals("0")) {
            bt_ok.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_raduis10_gray_bg));
            bt_ok.setEnabled(false);
        } else {
            bt_ok.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_raduis10_blue_bg));
            bt_ok.setEnabled(true);
        }
    }

    /**
     * Called only from getAuthInfo()'s success path, so it runs after wraper has been refreshed.
     */
    private void getDriverAllAuthInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(this, "https://car.travel-app.example/appdev/rest/api/user/getDriverAllAuthInfo", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // The error code is read from the parsed object; a parse failure falls to the
                    // catch below and changes nothing.
                    DriverAllAuthInfoWraper info = JsonUtils.fromJsonToO(result.toString(), DriverAllAuthInfoWraper.class);
                    // On failure the previous allAuthInfoWraper is kept, so later clicks still
                    // read the last good data.
                    if (info.getErrorCode() != 0) {
                        ToastHelper.showToast(info.getMessage());
                    } else {
                        allAuthInfoWraper = info;
                    }
                } catch (Exception e) {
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

    private void doCofirm() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(this, "https://car.travel-app.example/appdev/rest/api/user/authCommit", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    // On success the status screen is opened and this activity finishes, so Back
                    // does not return here.
                    if (baseStatus.getErrorCode() == 0) {
                        Intent intent = new Intent(InterCityAuthActivity.this, JoinUsStatusActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastHelper.showToast(baseStatus.getMessage());
                    }
                } catch (Exception e) {
                    // Parse failures only show a warning and leave the screen as it is, so the
                    // user can tap commit again.
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }
}
