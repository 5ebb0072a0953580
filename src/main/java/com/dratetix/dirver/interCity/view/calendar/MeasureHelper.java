/*
 * Converts dp to pixels and reports the screen size, reading the application's display metrics on
 * every call.
 */
package com.dratetix.dirver.interCity.view.calendar;

import android.util.DisplayMetrics;

import com.dratetix.dirver.application.LocationApplication;

/** Screen sizes in pixels, from the application's display metrics. */
public class MeasureHelper {

    private static DisplayMetrics metrics() {
        return LocationApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
