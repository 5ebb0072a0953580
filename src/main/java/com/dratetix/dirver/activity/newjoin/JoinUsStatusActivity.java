/*
 * Shows the review state of a driver's join application. Each onResume posts the shared
 * LocationApplication.uid to the auth-info endpoint, stores the parsed AuthJoinInfoWraper in a
 * field, and upDateUI renders it. The uid must already be set, as JoinUsActivity does on a
 * successful registration. From here the user either resubmits through InterCityAuthActivity or
 * uses the title bar to clear the tracked activities and go to LoginActivity.
 */
package com.dratetix.dirver.activity.newjoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.login.LoginActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.AuthJoinInfoWraper;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class JoinUsStatusActivity extends BaseActivity {

    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.ll_msg)
    RelativeLayout ll_msg;

    /**
     * Written by the request callback and read by upDateUI, which runs only right after this field
     * has been assigned with errorCode 0.
     */
    AuthJoinInfoWraper wraper;
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
      // Closes the activities registered through AppManager.addActivity, including this one and
      // JoinUsActivity, before LoginActivity is started.
      AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us_status);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setTitle(getString(R.string.text_approval_status));
        // Passing 0 and "" leaves out the back icon, so the right-hand text is the only title bar
        // action.
        setNavBtn(0, "", 0, "返回登录页");
        setRightTextColor(ContextCompat.getColor(JoinUsStatusActivity.this,R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the status every time the screen
        // returns to the foreground.
        getAuthInfo();
    }

    @OnClick({ R.id.btn_reset})
    protected void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_reset:
                Intent it=new Intent(JoinUsStatusActivity.this,InterCityAuthActivity.class);
                startActivity(it);
                // Finishing here keeps this status screen from staying beneath the resubmission
                // form.
                finish();
                break;

            default:
                break;
        }
    }
    private void getAuthInfo(){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("uid",LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(this, "http://api-host.example/appdev/rest/api/user/getDriverJoinAuthInfo", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    wraper= JsonUtils.fromJsonToO(result.toString(),AuthJoinInfoWraper.class);
                    if(wraper.getErrorCode()==0){
                       upDateUI();
                    }else {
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

    private void upDateUI(){
        // For review "1", the hint view is shown and the reset button hidden; for "2", the
        // reverse. Any other value leaves both views as the layout set them, and a null value
        // throws, which the caller's catch turns into a data warning.
        if(wraper.getData().getDriverReview().equals("1")){
            tv_look.setVisibility(View.VISIBLE);
            btn_reset.setVisibility(View.GONE);
            img_status.setImageDrawable(ContextCompat.getDrawable(JoinUsStatusActivity.this,R.mipmap.ic_audit_ing));
        }
        else if(wraper.getData().getDriverReview().equals("2")){
            tv_look.setVisibility(View.GONE);
            btn_reset.setVisibility(View.VISIBLE);
            img_status.setImageDrawable(ContextCompat.getDrawable(JoinUsStatusActivity.this,R.mipmap.ic_audit_failed));
        }

        // Both texts are set whatever the review value, so the notes appear even when neither
        // branch above ran.
        tv_status.setText( wraper.getData().getDriverReviewNote());
        tv_msg.setText(wraper.getData().getNote());
    }
}
