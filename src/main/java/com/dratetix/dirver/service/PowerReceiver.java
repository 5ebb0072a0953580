/*
 * Takes a wake lock that the caller owns and toggles it on screen broadcasts; both screen-on and
 * user-present release it.
 */
package com.dratetix.dirver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/** Holds the wake lock while the screen is off so the trace keeps uploading; lets it go when the screen comes back. */
public class PowerReceiver extends BroadcastReceiver {
    private PowerManager.WakeLock wakeLock;

    public PowerReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The isHeld checks keep acquire and release paired, since releasing a lock that is
            // not held throws and a counted lock acquired twice needs two releases.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
