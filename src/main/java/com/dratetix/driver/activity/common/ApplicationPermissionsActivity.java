/*
 * Consent screen that must be accepted before the app proper: the user ticks the agreement box,
 * and only then is consent saved, the notification channel created, push registration started and
 * MainActivity opened. Declining just closes the screen. The policy link and the agreement link
 * open the same static page through getStaticUrl.
 */
package com.dratetix.driver.activity.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.viewinject.ViewInject;

public class ApplicationPermissionsActivity extends TFBaseActivity {
    /**
     * Identifier passed to NotificationChannel; it is public static, so other classes can reach
     * it.
     */
    public static final String channelId = "30986454";
    @ViewInject(id = R.id.tv_policy, click = "toAgreementClick")
    private TextView tv_policy;
    @ViewInject(id = R.id.tv_agreement, click = "toAgreementClick")
    private TextView tv_agreement;
    @ViewInject(id = R.id.cb_agment)
    private CheckBox cb_agment;
    @ViewInject(id = R.id.tv_disagree, click = "toDisagreeClick")
    private TextView tv_disagree;
    @ViewInject(id = R.id.tv_agree, click = "toAgreeClick")
    private TextView tv_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideTitle();
    }

    @Override
    protected int initActionBarType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_permissions;
    }

    @Override
    protected void initData() {

    }

    /**
     * 服务协议
     *
     * @param view
     */
    public void toAgreementClick(View view) {
        //法律条例与隐私政策
        getStaticUrl(6, "法律条款与隐私政策");
    }

    /**
     * 同意
     *
     * @param view
     */
    public void toAgreeClick(View view) {
        //是否同意法律条例与隐私政策
        if (cb_agment.isChecked()) {
            // Consent is saved first, and push setup and the main screen follow only after it is
            // recorded.
            AppCache.saveAgreement(this, true);
            initPushService(this);
            startActivity(MainActivity.class);
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        } else {
            // Without the tick nothing is saved, and the user stays on this screen.
            showToast("请同意法律条款与隐私政策");
        }
    }

    /**
     * 不同意
     *
     * @param view
     */
    public void toDisagreeClick(View view) {
        finish();
    }

    /**
     * 本服务用于接收服务端推送的消息
     *
     * @param applicationContext
     */
    private void initPushService(Context applicationContext) {
        // The channel is set up before push registration starts.
        createNotificationChannel();
        // 推送SDK初始化
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous, and both outcomes are only logged without changing the
        // flow.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "init cloudchannel success");
                ILog.p("Response--->>", "init cloudchannel success" + pushService.getDeviceId(), ILog.HIGH_LEVEL);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                ILog.p("Response--->>", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage, ILog.HIGH_LEVEL);
            }
        });
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so on older versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The package name serves as the channel name that the user sees.
            CharSequence name = this.getPackageName();
            String description = "通帆服务";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            //LED闪烁
            mChannel.setLightColor(Color.RED);
            //手机振动
            mChannel.enableVibration(true);
            // In Android's vibration pattern, values alternate between wait and vibrate durations
            // in milliseconds: wait 100, vibrate 200, wait 300, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
