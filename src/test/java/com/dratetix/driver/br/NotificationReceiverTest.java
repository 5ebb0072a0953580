/*
 * Checks that NotificationReceiver starts SplashActivity for a tapped notification only when the
 * app's process is not in front. runningIn sets the importance that the shadowed ActivityManager
 * reports for this package. The test then runs the receiver once per importance and reads what it
 * started from the application's shadow.
 */
package com.dratetix.driver.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dratetix.driver.activity.common.SplashActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped notification opens the app at its splash screen, unless the app is already in front. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call replaces the whole process list, so the background call fully overrides the
     * foreground one. The pid 1 and null package list only serve to build the entry.
     */
    private void runningIn(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void opensSplashOnlyFromTheBackground() {
        runningIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        new NotificationReceiver().onReceive(app, new Intent().putExtra("orderId", "o1"));
        // Null here also leaves the started-activity queue empty, so the later read sees only what
        // the background call started.
        assertNull(shadowOf(app).getNextStartedActivity());

        runningIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        new NotificationReceiver().onReceive(app, new Intent().putExtra("orderId", "o1"));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("o1", splash.getStringExtra("orderId"));
        // Masking checks that NEW_TASK is set without demanding that no other flag is; an activity
        // started from a non-activity context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
