/*
 * Runs a countdown on a send button. Each tick disables the button and shows the whole seconds
 * left, and the finish restores the original label and enables it again; start() comes from
 * CountDownTimer.
 */
package com.dratetix.dirver.activity.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/** Verification-code countdown on the send button: disabled while counting, re-enabled at the end. */
public class TimerUtils extends CountDownTimer {
    private Button button;

    public TimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 2999 ms left shows "2s".
        button.setText((millisUntilFinished / 1000) + "s 后重新发送");
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
