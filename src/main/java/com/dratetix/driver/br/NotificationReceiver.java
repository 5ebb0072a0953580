/*
 * Reopens the app at its splash screen when a broadcast arrives while none of the app's processes
 * is in the foreground, and ignores the broadcast otherwise. The foreground check reads the
 * system's list of running processes and matches the app's own package name.
 */
package com.dratetix.driver.br;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetix.driver.TFApplication;
import com.dratetix.driver.activity.common.SplashActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is reused, so its extras reach the splash screen; only its target
        // class and flags are replaced.
        if (!isForegroundRunning()) {
            intent.setClass(context, SplashActivity.class);
            // A receiver's context is not an activity, so the new-task flag is needed; setFlags
            // also drops any flags the intent carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 判断当前app是否在前台
    public static boolean isForegroundRunning() {
        ActivityManager am = (ActivityManager) TFApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as background.
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                // Only a process named exactly after the package qualifies, so processes with a
                // suffixed name never count as foreground here.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && TFApplication.getContext().getPackageName().equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
