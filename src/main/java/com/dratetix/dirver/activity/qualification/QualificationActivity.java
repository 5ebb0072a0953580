/*
 * Shows the driver's verification status for five items and opens the matching detail or
 * submission screen when one is tapped. Each time the screen resumes, getDriverAllAuthInfo posts
 * the uid. A successful reply stores its data object in authObject and sends message 1 to
 * ThisHandler. The handler then calls setAuthData, which shows or hides two rows by driver type
 * and fills each status line. The parsed beans and status strings kept in fields are read later by
 * click to pick the target screen and pass the bean as the "data" extra.
 */
package com.dratetix.dirver.activity.qualification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.login.DrivingActivity;
import com.dratetix.dirver.activity.login.LicenseActivity;
import com.dratetix.dirver.activity.person.BankActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.module.join.DriverInfoBean;
import com.dratetix.dirver.module.join.DrivingPermitInfoBean;
import com.dratetix.dirver.module.join.NetCarInfoBean;
import com.dratetix.dirver.module.join.UserInfoBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 车主资格审核信息认证
 */
public class QualificationActivity extends BaseActivity {
    @BindView(R.id.card_qual_tv)
    TextView cardQualTv;
    @BindView(R.id.driver_qual_tv)
    TextView driverQualTv;
    @BindView(R.id.driving_qual_tv)
    TextView drivingQualTv;
    /**
     * The permit row, bank row and their two divider views are toggled together by setAuthData
     * according to driverType.
     */
    @BindView(R.id.driving_qual_ll)
    LinearLayout drivingQualLl;
    @BindView(R.id.driving_qual_view)
    View drivingQualView;
    @BindView(R.id.license_qual_tv)
    TextView licenseQualTv;
    @BindView(R.id.bank_qual_tv)
    TextView bankQualTv;
    @BindView(R.id.bank_qual_ll)
    LinearLayout bankQualLl;
    @BindView(R.id.bank_qual_view)
    View bankQualView;
    /**
     * Status texts copied from the parsed beans by the show methods; click reads permitAuth and
     * networkAuth to choose between the submission screen and the details screen.
     */
    private String idNoAuth = "";
    private String driverAuth = "";
    private String permitAuth = "";
    private String networkAuth = "";
    private String bankAuth = "";

    private Context mContext;
    /**
     * The "data" object from the latest successful response; setAuthData and the show methods read
     * it on the handler's thread.
     */
    private JSONObject authObject;
    private Gson gson;
    /**
     * Beans parsed from the latest response and passed to detail screens as the "data" extra; they
     * stay null until the first reply has been parsed.
     */
    private IdCardInfoBean cardAuthBean;
    private DriverInfoBean driverAuthBean;
    private DrivingPermitInfoBean drivingAuthBean;
    private NetCarInfoBean licenseAuthBean;
    private UserInfoBean userBean;
    /**
     * Created in initView on the thread that runs onCreate, so setAuthData runs on that thread's
     * looper.
     */
    private ThisHandler handler;

    @Override
    protected void handleTitleBarEvent(TitleBar bar, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification);
        setTitle(getString(R.string.text_qualification));
        initView();
    }

    /**
     * ButterKnife.bind must run before any response is handled, because setAuthData writes to the
     * bound views.
     */
    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        handler = new ThisHandler(this);
        gson = new Gson();
    }

    /**
     * Fetching on every resume, not only in onCreate, refreshes the statuses after the user
     * returns from a detail screen where something may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDriverAllAuthInfo();
    }

    /**
     * Routes each status line to its screen and attaches the current bean. Any exception is caught
     * and only printed, so a failed navigation leaves the user on this screen.
     */
    @OnClick({R.id.card_qual_tv, R.id.driver_qual_tv, R.id.driving_qual_tv, R.id.license_qual_tv, R.id.bank_qual_tv})
    public void click(View v) {
        Intent intent = new Intent();
        try {
            switch (v.getId()) {
                case R.id.card_qual_tv://身份证件
                    intent.setClass(mContext, IDCardQualificationActivity.class);
                    intent.putExtra("data", cardAuthBean);
                    startActivity(intent);
                    break;
                case R.id.driver_qual_tv://驾驶证情况

                    intent.setClass(mContext, DriverQualificationActivity.class);
                    intent.putExtra("data", driverAuthBean);
                    startActivity(intent);
                    break;
                case R.id.driving_qual_tv://行驶证情况
                    // Goes to submission when the status is null or is a substring of the
                    // not-certified text; for example, a status equal to that text opens
                    // DrivingActivity, while the verified text opens DrivingQualActivity.
                    if (permitAuth == null || getString(R.string.text_not_certified).contains(permitAuth)) {//如果为未认证，跳转到行驶证认证
                        intent.setClass(mContext, DrivingActivity.class);
                    } else {
                        intent.setClass(mContext, DrivingQualActivity.class);
                    }
                    intent.putExtra("data", drivingAuthBean);
                    startActivity(intent);
                    break;
                case R.id.license_qual_tv://网约车证情况
                    // Same test as the permit row; the submission path also passes a fixed
                    // licenseTag and the bean's own status string under netCarInfoAuthStr.
                    if (networkAuth == null || getString(R.string.text_not_certified).contains(networkAuth)) {//如果为未认证，跳转到网约车证认证
                        intent.setClass(mContext, LicenseActivity.class);
                        intent.putExtra("licenseTag", "authLicenseTag");
                        intent.putExtra("netCarInfoAuthStr", licenseAuthBean.getNetworkAuth());
                    } else {
                        intent.setClass(mContext, LicenseQualActivity.class);
                    }
                    intent.putExtra("data", licenseAuthBean);
                    startActivity(intent);
                    break;
                // The bank row always opens the same screen whatever its status and passes the
                // user bean.
                case R.id.bank_qual_tv://银行卡情况
                    intent.setClass(mContext, BankActivity.class);
                    intent.putExtra("data", userBean);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户五项所有审核信息
     */
    private void getDriverAllAuthInfo() {
        // The uid is the only request parameter; the empty tag is handed to VolleyRequestUtil
        // unchanged.
        String url = "https://api.example/appdev/rest/api/user/getDriverAllAuthInfo";
        String tag = "";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(mContext, url, tag, params, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject response) {
                LogUtils.i("getDriverAllAuthInfo===success===" + response.toString());
                try {
                    int errorCode = response.getInt("errorCode");
                    if (errorCode == 0) {
                        authObject = response.getJSONObject("data");
                        if (authObject != null) {
                            // UI work is posted to the handler rather than done here; the handler
                            // only reads authObject, which was assigned just above.
                            handler.sendEmptyMessage(1);
                        } else {
                            getDriverAllAuthInfoError();
                        }
                    } else {
                        LogUtils.i("getDriverAllAuthInfo===message===" + response.getString("message"));
                        getDriverAllAuthInfoError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDriverAllAuthInfoError();
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getDriverAllAuthInfo===error===" + error.toString());
                getDriverAllAuthInfoError();
            }
        });
    }

    /**
     * driverType "1" hides the permit and bank rows with their dividers, and "2" shows them; any
     * other value leaves them as they are. A missing driverType throws before any show method
     * runs, so no status is updated. Each show method has its own try, so one bad section does not
     * block the others.
     */
    private void setAuthData() {
        try {

            String driverType = authObject.getString("driverType");
            if ("1".equals(driverType)) {
                drivingQualLl.setVisibility(View.GONE);
                bankQualLl.setVisibility(View.GONE);
                drivingQualView.setVisibility(View.GONE);
                bankQualView.setVisibility(View.GONE);
            } else if ("2".equals(driverType)) {
                drivingQualLl.setVisibility(View.VISIBLE);
                bankQualLl.setVisibility(View.VISIBLE);
                drivingQualView.setVisibility(View.VISIBLE);
                bankQualView.setVisibility(View.VISIBLE);
            }
            showIdCardInfo();
            showDriverInfo();
            showDrivingPermitInfo();
            showNetCarInfo();
            showUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the value under idCardInfo is a nested object, getString returns its JSON text, which
     * Gson then parses into the bean. The status is shown word for word and coloured by the first
     * matching test. Verified text gives green, not-certified light black, and under-review or
     * error text red. A status matching none of these keeps its previous colour, and a null status
     * shows the not-certified text.
     */
    private void showIdCardInfo() {
        try {
            String idCardInfo = authObject.getString("idCardInfo");
            cardAuthBean = gson.fromJson(idCardInfo, IdCardInfoBean.class);
            idNoAuth = cardAuthBean.getIdNoAuth();
            if (idNoAuth != null) {
                cardQualTv.setText(idNoAuth);
                if (idNoAuth.contains(getString(R.string.text_verified))) {
                    cardQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                } else if (idNoAuth.contains(getString(R.string.text_not_certified))) {
                    cardQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                } else if (idNoAuth.contains(getString(R.string.text_under_review)) || idNoAuth.contains(getString(R.string.text_qual_error))) {
                    cardQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                }
            } else {
                cardQualTv.setText(getString(R.string.text_not_certified));
                cardQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as showIdCardInfo for the "driverInfo" key; driverAuthBean is what the driver row
     * passes to its details screen.
     */
    private void showDriverInfo() {
        try {
            String driverInfo = authObject.getString("driverInfo");
            driverAuthBean = gson.fromJson(driverInfo, DriverInfoBean.class);
            driverAuth = driverAuthBean.getDriverAuth();
            if (driverAuth != null) {
                driverQualTv.setText(driverAuth);
                if (driverAuth.contains(getString(R.string.text_verified))) {
                    driverQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));

                } else if (driverAuth.contains(getString(R.string.text_not_certified))) {
                    driverQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

                } else if (driverAuth.contains(getString(R.string.text_under_review)) || driverAuth.contains(getString(R.string.text_qual_error))) {
                    driverQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                }
            } else {
                driverQualTv.setText(getString(R.string.text_not_certified));
                driverQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow for "drivingPermitInfo"; the permitAuth set here also decides which screen the
     * permit row opens.
     */
    private void showDrivingPermitInfo() {
        try {
            String drivingPermitInfo = authObject.getString("drivingPermitInfo");
            drivingAuthBean = gson.fromJson(drivingPermitInfo, DrivingPermitInfoBean.class);
            permitAuth = drivingAuthBean.getPermitAuth();
            if (permitAuth != null) {
                drivingQualTv.setText(permitAuth);
                if (permitAuth.contains(getString(R.string.text_verified))) {
                    drivingQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));

                } else if (permitAuth.contains(getString(R.string.text_not_certified))) {
                    drivingQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

                } else if (permitAuth.contains(getString(R.string.text_under_review)) || permitAuth.contains(getString(R.string.text_qual_error))) {
                    drivingQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                }
            } else {
                drivingQualTv.setText(getString(R.string.text_not_certified));
                drivingQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow for "netCarInfo"; networkAuth decides the license row's target, and
     * licenseAuthBean supplies the status string passed to the submission screen.
     */
    private void showNetCarInfo() {
        try {
            String netCarInfo = authObject.getString("netCarInfo");
            licenseAuthBean = gson.fromJson(netCarInfo, NetCarInfoBean.class);
            networkAuth = licenseAuthBean.getNetworkAuth();
            if (networkAuth != null) {
                licenseQualTv.setText(networkAuth);
                if (networkAuth.contains(getString(R.string.text_verified))) {
                    licenseQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));

                } else if (networkAuth.contains(getString(R.string.text_not_certified))) {
                    licenseQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

                } else if (networkAuth.contains(getString(R.string.text_under_review)) || networkAuth.contains(getString(R.string.text_qual_error))) {
                    licenseQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                }
            } else {
                licenseQualTv.setText(getString(R.string.text_not_certified));
                licenseQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same pattern as the other show methods, but with the added and not-added texts
     * instead of verified and not-certified. An added status turns green and a not-added one light
     * black. A null status shows the not-added text.
     */
    private void showUser() {
        try {
            String user = authObject.getString("user");
            userBean = gson.fromJson(user, UserInfoBean.class);
            bankAuth = userBean.getBankAuth();
            if (bankAuth != null) {
                bankQualTv.setText(bankAuth);
                if (bankAuth.contains(getString(R.string.text_qual_add))) {
                    bankQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));

                } else if (bankAuth.contains(getString(R.string.text_not_add))) {
                    bankQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                } else if (bankAuth.contains(getString(R.string.text_under_review)) || bankAuth.contains(getString(R.string.text_qual_error))) {
                    bankQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                }
            } else {
                bankQualTv.setText(getString(R.string.text_not_add));
                bankQualTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One message covers every failure path: network error, non-zero errorCode, missing data and
     * parse exceptions.
     */
    private void getDriverAllAuthInfoError() {
        AppUtils.toast(this.getString(R.string.text_auth_info_error));
    }

    /**
     * A static nested class holds the activity only through the explicit field set in its
     * constructor. It handles message code 1 and ignores every other code.
     */
    private static class ThisHandler extends Handler {
        QualificationActivity activity;

        private ThisHandler(QualificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is applied only when an activity is set; otherwise the message is dropped.
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.setAuthData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
