/*
 * A lazily created singleton keeps the callback from the latest chekPermissions call. The activity
 * passes its permission result to onRequestPermissionsResult, which matches it by request code
 * 100, clears the callback and reports pass or forbid. A second request made before the first is
 * answered replaces the callback, so only the newer caller hears back.
 */
package com.dratetix.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests with one pending result callback. The activity must forward its
 * onRequestPermissionsResult here.
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    private PermissionsUtils() {
    }

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * True if every one of the permissions is granted.
     */
    public boolean hasPermission(Context context, String... permissions) {
        // An empty permissions array goes straight through the loop and counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted; the result goes to permissionsResult (at once if
     * all are granted already).
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        if (hasPermission(context, permissions)) {
            permissionsResult.passPermissions();
            return;
        }
        // The whole array is passed on, including permissions already granted.
        ActivityCompat.requestPermissions(context, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        IPermissionsResult result = permissionsResult;
        // The callback is cleared before it runs, so a callback that starts a new request keeps
        // its new callback, and a repeated result is ignored.
        permissionsResult = null;
        // An empty result means the request was interrupted.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            // A single denial makes the whole result forbidden; for example, [granted, denied]
            // gives false.
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.passPermissions();
        } else {
            result.forbidPermissions();
        }
    }

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }
}
