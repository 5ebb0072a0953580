/*
 * checkPermissionBackground first checks Build.MANUFACTURER and then reads the app op through
 * AppOpsManager by reflection. Only when both show the switch is off does it show a two-button
 * dialog, whose OK action opens the permission editor for this package. Any failure of the
 * reflective check counts as allowed, so no dialog appears.
 */
package com.dratetix.driver.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.dratetix.driver.view.dialog.TwoButtonDialog;

import java.lang.reflect.Method;

/**
 * MIUI's "start activities from background" permission (app op 10021), needed for the order
 * screens to open while the app is in the background. Other systems have no such switch.
 */
public class PermissionBackGroundStartActivity {
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * On MIUI without the permission, asks the user to turn it on and opens the app's permission
     * page.
     */
    public static void checkPermissionBackground(Context context) {
        // The manufacturer test comes first, so the reflective lookup never runs on other devices.
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || isAllowed(context)) {
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText("您还未开启“后台弹出界面”权限");
        dialog.setMsgText("将导致App在后台时无法弹出订单页面。是否现在去开启？");
        dialog.setOkButton("去授权");
        dialog.setCancelButton("取消");
        dialog.show();
        dialog.setDialogInterface(() -> openSetting(context));
    }

    private static boolean isAllowed(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op overload of checkOpNoThrow is not part of the public SDK, so it is
            // reached by reflection.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            // Any mode other than MODE_ALLOWED, such as ignored or default, counts as not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Not MIUI's AppOps: nothing to ask for.
            return true;
        }
    }

    private static void openSetting(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The editor activity named above is tried first; if it is missing,
        // ActivityNotFoundException leads to the standard app-details settings page for this
        // package.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
