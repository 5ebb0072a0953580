/*
 * Splash screen that waits two seconds, then opens the main screen if the agreement flag in
 * AppCache is set, or the permissions screen if it is not.
 */
package com.dratetix.driver.activity.common;

import android.os.Handler;
import android.os.Message;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;

/**
 * 启动页
 */
public class SplashActivity extends TFBaseActivity {

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case finishes the splash after starting the next screen, so Back does not
            // return to it.
            switch (msg.what) {
                case 1:
                    startActivity(LoginActivity.class);
                    finish();
                    break;
                case 2:
                    startActivity(MainActivity.class);
                    finish();
                    break;
                case 3:
                    startActivity(ApplicationPermissionsActivity.class);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int initActionBarType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        setHideTitle();
        // Both paths post after 2000 ms; the handler then picks the screen by message code.
        if (AppCache.getAgreement(this)) {
            mHandler.sendEmptyMessageDelayed(2, 2000);
        } else {
            mHandler.sendEmptyMessageDelayed(3, 2000);
        }
    }
}
