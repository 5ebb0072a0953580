/*
 * Keeps one process-wide stack of activities that screens push when created, so other code can
 * find the newest live screen or finish them all together.
 */
package com.dratetix.dirver.activity.utils;

import android.app.Activity;

import java.util.Stack;

/** The screens the app has open, newest on top. */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first moves a re-added activity to the top instead of recording it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    /** The newest screen still open (not finishing or destroyed), or null. */
    public Activity currentActivity() {
        // Scans from the top and skips finishing or destroyed entries, which stay in the stack
        // because only clear and finishAllActivity empty it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing() && !activities.get(i).isDestroyed()) return activities.get(i);
        }
        return null;
    }

    /** Forgets the recorded screens without closing them. */
    public void clear() {
        activities.clear();
    }

    /**
     * Every unfinished activity is finished and the record is then emptied, so currentActivity
     * returns null until a screen is added again.
     */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
