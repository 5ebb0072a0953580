/*
 * Settings screen that mirrors switch states into AppCache, checks the app version with the server
 * and routes menu rows to other screens. initData shows or hides logout by login state, loads the
 * voice switch from the server, restores the traffic switch from AppCache, creates accountAction
 * and then runs a silent version check. Rows that need an account send logged-out users to
 * LoginActivity instead. Logging out clears the tokens and user id in both AppCache and
 * TFApplication, closes the push connection, stops the service and reopens the login screen.
 */
package com.dratetix.driver.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.carmanage.CarManageActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.VersionEntity;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.util.ActivityUtil;
import com.dratetix.driver.util.DeviceUtil;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.dialog.VersionDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */
public class SettingsActivity extends TFBaseActivity {

    @ViewInject(id = R.id.img_new_version)
    private ImageView img_new_version;
    @ViewInject(id = R.id.switch_traffic)
    private Switch switch_traffic;//流量开关
    @ViewInject(id = R.id.view_voice)
    private Switch view_voice;//语音开关

    @ViewInject(id = R.id.tv_version)
    private TextView tv_version;
    @ViewInject(click = "toAboutMeClick", id = R.id.ll_about_me)
    private LinearLayout ll_about_me;
    @ViewInject(click = "toVersionClick", id = R.id.linear_version)
    private LinearLayout linear_version;
    @ViewInject(click = "toAgreementClick", id = R.id.linear_agreement)
    private LinearLayout linear_agreement;
    @ViewInject(click = "toAccountSafeClick", id = R.id.linear_accountsafe)
    private LinearLayout linear_accountsafe;
    @ViewInject(click = "toTravelSafe", id = R.id.linear_travelsafe)
    private LinearLayout linear_travelsafe;
    @ViewInject(click = "toCarManage", id = R.id.linear_emergencycontact)
    private LinearLayout linear_emergencycontact;
    @ViewInject(click = "toLogoutClick", id = R.id.tv_logout)
    private TextView tv_logout;

    private VersionDialog versionDialog;
    private AccountAction accountAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        setTitleName("设置");
        if (isLogin()) {
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_logout.setVisibility(View.GONE);
        }
        getVoiceSetting();
        // The stored value is applied before the listener is attached, so restoring it does not
        // write back to AppCache.
        switch_traffic.setChecked(AppCache.getTrafficEnabled(this));
        switch_traffic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppCache.saveTrafficEnabled(this, isChecked);
        });
        // Attached before the server reply in getVoiceSetting arrives; the later setChecked there
        // fires this listener whenever the state changes, so the server value is also saved to
        // AppCache.
        view_voice.setOnCheckedChangeListener((buttonView, isChecked) -> {

            AppCache.saveVoiceState(this, isChecked);

        });
        // Must be set before getVersion two lines down, which calls accountAction.
        accountAction = new AccountImpl(mActivity);
        // Shows the installed version with the red dot hidden until the server answers.
        setVersionName(DeviceUtil.getAppVersionName(this), false);
        getVersion(false);
    }

    private void getVoiceSetting() {
        Map<String, Object> params = new HashMap<>();
        new AccountImpl(this).getSettings(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // Any non-zero voiceSwitch turns the switch on; zero turns it off.
                view_voice.setChecked(data.getVoiceSwitch() != 0);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Bound to the linear_emergencycontact row; opens car management when logged in.
     */
    public void toCarManage(View view) {

        if (isLogin()) {
            startActivity(CarManageActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    //退出登录
    public void toLogoutClick(View view) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
        twoButtonDialog.setTitleText("提示");
        twoButtonDialog.setMsgText("是否要退出当期账号？");
        twoButtonDialog.setOkButton("确定");
        twoButtonDialog.setCancelButton("取消");
        twoButtonDialog.show();
        // The callback registered here is the only path from this dialog to logout.
        twoButtonDialog.setDialogInterface(() -> {
            logout();
        });
    }

    private void logout() {
        // Success and failure run the same teardown, so the local session ends even when the
        // server call fails.
        new AccountImpl(this).logout(new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                ActivityUtil.getInstance().exit();
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                // The user id is read here, before it is cleared below, so the alias removed is
                // the one bound at login; the push result is ignored.
                pushService.removeAlias(AppCache.getUserId(SettingsActivity.this), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
                // Tokens and id are cleared in both AppCache and the TFApplication instance, since
                // each holds its own copy.
                AppCache.saveUserToken(SettingsActivity.this, "");
                AppCache.saveRefreshToken(SettingsActivity.this, "");
                AppCache.saveUserId(SettingsActivity.this, "");
                TFApplication.getInstance().setToken("");
                TFApplication.getInstance().setRefreshToken("");
                TFApplication.getInstance().setUid("");
                // The push connection and service are stopped on both the success and failure
                // paths.
                PushClient.close();
                TFApplication.getInstance().stopService();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("logoutStart", true);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                ActivityUtil.getInstance().exit();
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                pushService.removeAlias(AppCache.getUserId(SettingsActivity.this), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
                AppCache.saveUserToken(SettingsActivity.this, "");
                AppCache.saveRefreshToken(SettingsActivity.this, "");
                AppCache.saveUserId(SettingsActivity.this, "");
                TFApplication.getInstance().setToken("");
                TFApplication.getInstance().setRefreshToken("");
                TFApplication.getInstance().setUid("");
                PushClient.close();
                TFApplication.getInstance().stopService();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("logoutStart", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a tap on the version row found a new version, so it may
        // still be null.
        if (versionDialog != null) {
            versionDialog.dismiss();
        }
    }

    public void toAccountSafeClick(View view) {

        if (isLogin()) {
            startActivity(AccountSafeAct.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    public void toTravelSafe(View view) {
        if (isLogin()) {
            getStaticUrl(13, "计价规则");
        } else {
            startActivity(LoginActivity.class);
        }

    }

    public void toAgreementClick(View view) {
        getStaticUrl(6, "法律条款与隐私政策");
    }

    public void toAboutMeClick(View view) {
        getStaticUrl(5, "关于我们");
    }

    //版本更新检测
    public void toVersionClick(View view) {
        getVersion(true);
    }

    /**
     * 设置版本号和显示红点
     *
     * @param version version
     * @param isShow  isShow
     */
    private void setVersionName(String version, boolean isShow) {
        // Prefixes "v" to whatever name is passed, whether the installed one or the server's.
        tv_version.setText("v" + version);
        img_new_version.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 检测新版本
     *
     * @param isClick isClick
     */
    private void getVersion(boolean isClick) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneType", 4);
        params.put("version", DeviceUtil.getAppVersionName(this));
        ILog.p(JSON.toJSONString(params));
        accountAction.getVersion(JSON.toJSONString(params), new ActionCallbackListener<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity data) {
                // The server's versionName replaces the local one, and isNew equal to 0 is what
                // marks an update as available and lights the red dot.
                setVersionName(data.getVersionName(), data.getIsNew() == 0 ? true : false);
                // The automatic check from initData stays silent; only a tap on the version row
                // opens the dialog or shows a failure toast.
                if (isClick) {
                    showVersionDialog(data);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isClick) {
                    ToastUtil.showToast(SettingsActivity.this, message);
                }
            }
        });
    }


    private void showVersionDialog(VersionEntity versionEntity) {
        // isFinishing() keeps the dialog off a closing activity; when isNew is not 0 the user is
        // told the app is already up to date.
        if (versionEntity.getIsNew() == 0 && !isFinishing()) {
            versionDialog = new VersionDialog(this);
            versionDialog.setVersionEntity(versionEntity);
            versionDialog.show();
        } else {
            ToastUtil.showToast(this, "当前已是最新版本！");
        }
    }
}
