/*
 * Shows a success screen after a withdrawal application and then closes both itself and the
 * withdraw screen. That happens when a three-second timer ends, when the title bar is used, or
 * when back is pressed; each path goes through thisFinish, which finishes this activity and
 * WithdrawActivity.mInstance together.
 */
package com.dratetix.dirver.activity.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;

public class ApplyActivity extends BaseActivity {
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        thisFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        setTitle(getString(R.string.text_successful_application));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        // Runs for 3000 ms and ticks every 1000 ms; onTick does nothing, so only onFinish matters.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //倒计时结束后关闭本页和提现页
                thisFinish();
            }
        }.start();
    }

    /**
     * Closes this screen and also the withdraw screen held in the static
     * WithdrawActivity.mInstance.
     */
    private void thisFinish(){
        finish();
        WithdrawActivity.mInstance.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called, so both screens close instead of only this
        // one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            thisFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
