/*
 * Sets an empty FrameLayout as the whole window content and keeps no state of its own. It reads
 * nothing from the intent, so the screen shows whatever the navigation engine draws.
 */
package com.dratetix.dirver.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Baidu route guidance, opened by BaseNavigationActivity once a route is planned (start node
 * in the extra ROUTE_PLAN_NODE). The navigation engine draws the guidance; without one the
 * screen stays empty, and back closes it.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
