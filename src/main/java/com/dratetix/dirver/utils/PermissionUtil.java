/*
 * Permission helpers: a shared storage group, and a call helper that either dials or asks for
 * CALL_PHONE.
 */
package com.dratetix.dirver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /** Permission groups asked for together. */
    public static final class Group {
        /**
         * Read and write are asked for together, so one grant dialog covers both saving and
         * reading files.
         */
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Dials the number at once when CALL_PHONE is granted; otherwise asks for it with requestCode
     * and places no call.
     */
    public static void callPhone(Activity activity, String phone, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in the activity's onRequestPermissionsResult under requestCode;
            // nothing here retries the call.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        } else {
            // ACTION_CALL starts the call without the dialer's confirmation step.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }
}
