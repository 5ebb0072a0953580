package com.dratetix.driver.map;

import android.app.Activity;

/**
 * Navigation helper of the order screen. The screen opens AMap's own navigation page itself
 * (AmapNaviPage), so this holds only the screen.
 */
public class NavigationUtil {
    private final Activity activity;

    public NavigationUtil(Activity activity) {
        this.activity = activity;
    }
}
