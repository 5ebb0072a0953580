/*
 * Shows the driver's two certification states, personal qualification and car, as colored text,
 * and opens the matching detail screen when either is tapped. Each time the screen resumes it asks
 * the LocationApplication instance for the driver record. The success callback parses auth,
 * carAuth and tabCar from the record's data object and keeps the parsed car bean, so a later tap
 * on the car row can pass it on as the "data" extra. Views are bound in onCreate, before onResume
 * runs, so the callback can write to them.
 */
package com.dratetix.dirver.activity.qualification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.TabCarBean;
import com.dratetix.dirver.utils.AppUtils;

import org.json.JSONObject;

/**
 * @Description: 认证资质
 */

public class AuthenticationActivity extends BaseActivity {

    /**
     * Set in initView and used only for the color lookups in the driver-info callback.
     */
    private Context mContext;
    @BindView(R.id.text_qualification)
    TextView tvQualification;
    @BindView(R.id.text_car)
    TextView tvCar;
    /**
     * Null until the first successful driver-info callback. A tap on the car row before then
     * passes null, which CarQualificationActivity reports with a toast.
     */
    private TabCarBean tabCarBean;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        setTitle(getString(R.string.text_certification_info));
        // Runs after setContentView because ButterKnife.bind inside initView needs the inflated
        // ids.
        initView();
    }


    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so both statuses refresh after returning from either
        // detail screen.
        getDriverUserInfo();
    }


    @OnClick({R.id.text_qualification, R.id.text_car})
    public void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.text_qualification:
                intent.setClass(this, QualificationActivity.class);
                startActivity(intent);
                break;
            case R.id.text_car:
                intent.setClass(this, CarQualificationActivity.class);
                // Sent under the key "data", the key CarQualificationActivity reads with
                // getSerializableExtra.
                intent.putExtra("data", tabCarBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getDriverUserInfo() {
        // The instanceof test is already false for null, so this return covers both a different
        // Application class and a missing one.
        if (!(getApplication() instanceof LocationApplication)) {
            return;
        }

        if (getApplication() == null) {
            return;
        }

        ((LocationApplication) getApplication()).getDriverUserInfo(new LocationApplication.GetDriverInfoListener() {
            @Override
            public void success(JSONObject res) {
                try {
                    Gson gson = new Gson();
                    // getJSONObject and getString throw when data or a key is absent. Control then
                    // lands in the catch and shows the generic driver-info toast instead of the
                    // per-field toasts below.
                    String auth = res.getJSONObject("data").getString("auth");
                    String carAuth = res.getJSONObject("data").getString("carAuth");
                    tabCarBean = gson.fromJson(res.getJSONObject("data").getString("tabCar"), TabCarBean.class);
                    if (auth != null) {
                        tvQualification.setText(auth);
                        // Green only when the text contains the fixed marker string; any other
                        // text shows red.
                        tvQualification.setTextColor(auth.contains("已通过") ? ContextCompat.getColor(mContext, R.color.colorGreen) : ContextCompat.getColor(mContext, R.color.colorRed));
                    } else {
                        AppUtils.toast(getString(R.string.text_auth_error));
                    }
                    if (carAuth != null) {
                        tvCar.setText(carAuth);
                        // The car status checks a different marker string, and its fallback color
                        // is dark gray rather than red.
                        tvCar.setTextColor(carAuth.contains("已认证") ? ContextCompat.getColor(mContext, R.color.colorGreen) : ContextCompat.getColor(mContext, R.color.dark_gray));
                    } else {
                        AppUtils.toast(getString(R.string.text_car_auth_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDriverUserInfoError();
                }
            }

            @Override
            public void fail(String res) {
                getDriverUserInfoError();
            }
        });
    }

    public void getDriverUserInfoError() {
        AppUtils.toast(getString(R.string.text_driver_info_error));
    }

}
