/*
 * Two ways to show a toast; the shorter one uses the short duration.
 */
package com.dratetix.driver.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown through the application context, so any context may be passed.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
