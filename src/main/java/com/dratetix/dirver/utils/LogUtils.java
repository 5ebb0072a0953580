/*
 * Writes info, debug and error lines to Logcat under the single tag "driver", so one filter shows
 * all of them.
 */
package com.dratetix.dirver.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "driver";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
