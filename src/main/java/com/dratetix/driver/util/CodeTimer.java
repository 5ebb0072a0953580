/*
 * Counts down 60 seconds in one-second ticks and reports to a Handler. Each tick sends IN_RUNNING
 * with the seconds left, and the finish sends END_RUNNING with the request-code label.
 */
package com.dratetix.driver.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class CodeTimer extends CountDownTimer {

    /**
     * Static, so constructing another CodeTimer replaces the handler that every instance reports
     * to.
     */
    private static Handler mHandler = null;
    public static final int IN_RUNNING = 1001;
    public static int END_RUNNING = 1002;

    public CodeTimer(Handler handler) {
        super(60 * 1000, 1000);
        mHandler = handler;
    }


    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // Integer division floors the time: 59400 ms left gives 59, which is sent as "59s
            // 后重新发送".
            mHandler.obtainMessage(IN_RUNNING, (millisUntilFinished / 1000) + "s 后重新发送").sendToTarget();
        }

    }
}
