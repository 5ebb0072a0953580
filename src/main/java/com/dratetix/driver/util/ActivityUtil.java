/*
 * Lazily created singleton holding a list of live activities. Screens add and remove themselves,
 * and exit() finishes every one that is still open.
 */
package com.dratetix.driver.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that exit() can close them all (e.g. on logout). Activities
 * register in onCreate and unregister in onDestroy.
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity.
     */
    public void exit() {
        // The loop runs over a copy, so a removeActivity call made while it runs cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared even for activities that have not reached onDestroy yet, so their
        // later removeActivity calls find nothing and change nothing.
        activities.clear();
    }
}
