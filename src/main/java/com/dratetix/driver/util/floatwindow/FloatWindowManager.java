/*
 * Keeps one process-wide manager with two paths. With the overlay permission, it adds an app-icon
 * ImageView to the WindowManager. Without it, it shows a two-button prompt that can open the
 * system permission screen for this package. The icon's touch listener uses the touch slop to tell
 * a tap from a drag: drags move the window, and taps start this app's launch intent. Granting the
 * permission does not show the icon by itself; applyOrShowFloatWindow has to be called again.
 */
package com.dratetix.driver.util.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dratetix.driver.view.dialog.TwoButtonDialog;

/**
 * A small floating app icon over other apps (e.g. while navigating in another app); a tap brings
 * this app back to the front, a drag moves it. Needs the "draw over other apps" permission,
 * which applyOrShowFloatWindow asks for first.
 */
public class FloatWindowManager {
    /**
     * Side of the square icon window in dp, converted to pixels in showWindow; for example, 56 dp
     * at density 3.0 is 168 px.
     */
    private static final int SIZE_DP = 56;
    private static FloatWindowManager instance;

    /**
     * Kept from showWindow so that dismissWindow and the touch listener use the same service the
     * view was added to.
     */
    private WindowManager windowManager;
    /**
     * Non-null exactly while the icon is added, which stops it from being added twice.
     */
    private ImageView floatView;
    /**
     * The permission prompt currently tracked; null after dismiss.
     */
    private TwoButtonDialog dialog;

    private FloatWindowManager() {
    }

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Shows the floating icon if the permission is granted, else asks the user to grant it.
     */
    public void applyOrShowFloatWindow(Context context) {
        // Before API 23 (M) there is no runtime overlay permission and canDrawOverlays does not
        // exist, so the icon is shown at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            showWindow(context);
            return;
        }
        // Closes any earlier prompt first, so repeated calls do not stack dialogs.
        dismiss(context);
        dialog = new TwoButtonDialog(context);
        dialog.setTitleText("您还未开启“悬浮窗”权限");
        dialog.setMsgText("开启后可在其他应用中一键返回本应用。是否现在去开启？");
        dialog.setOkButton("去授权");
        dialog.setCancelButton("取消");
        dialog.show();
        // The callback opens the system overlay-permission screen for this package, using a
        // package: URI.
        dialog.setDialogInterface(() -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK is needed because the context passed in need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * Closes the permission prompt, if it is showing.
     */
    public void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so an old dialog is never reused.
        dialog = null;
    }

    /**
     * Removes the floating icon, if it is shown.
     */
    public void dismissWindow() {
        if (floatView != null && windowManager != null) {
            // removeViewImmediate detaches the view synchronously, so it is gone before floatView
            // is cleared.
            windowManager.removeViewImmediate(floatView);
        }
        floatView = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showWindow(Context context) {
        // The icon is already shown, so a second call adds nothing.
        if (floatView != null) {
            return;
        }
        // The application context outlives the activity that called, so the overlay does not hold
        // that activity.
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Adding 0.5 before truncating rounds to the nearest pixel.
        int size = (int) (SIZE_DP * app.getResources().getDisplayMetrics().density + 0.5f);
        // TYPE_APPLICATION_OVERLAY is required from Android 8.0 (O), and older releases use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input and touches outside the icon go to the app
        // underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With START|TOP gravity, params.x and params.y are offsets from the top-left corner,
        // which the drag code changes directly.
        params.gravity = Gravity.START | Gravity.TOP;
        // Starts at the left edge, a third of the way down; for example, y is 640 on a screen 1920
        // px tall.
        params.y = app.getResources().getDisplayMetrics().heightPixels / 3;

        floatView = new ImageView(app);
        // Shows the app's own launcher icon.
        floatView.setImageResource(app.getApplicationInfo().icon);
        // Movement up to this many pixels still counts as a tap.
        final int slop = ViewConfiguration.get(app).getScaledTouchSlop();
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // State for one gesture: the raw screen point at the press, the window offset at the
            // press, and whether the press has turned into a drag.
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based; view-relative ones would shift as the
                        // window moves under the finger.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                        // Once set, moved stays true for the rest of the gesture, so a drag that
                        // returns near its start is not taken as a tap.
                        moved |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (moved) {
                            // The new offset is the offset at the press plus the finger's total
                            // travel; for example, starting at y 640 and moving 100 px down gives
                            // 740.
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            windowManager.updateViewLayout(floatView, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Only a press that never passed the slop brings the app forward;
                        // releasing after a drag does nothing.
                        if (!moved) {
                            bringAppToFront(app);
                        }
                        return true;
                    default:
                        // Other actions, such as ACTION_CANCEL, are not consumed.
                        return false;
                }
            }
        });
        // Needs the overlay permission on Android 6.0 and later; applyOrShowFloatWindow calls this
        // only once canDrawOverlays is true.
        windowManager.addView(floatView, params);
    }

    private void bringAppToFront(Context context) {
        // The launcher's intent for this package; it is null when the package has no launcher
        // activity, and then the tap does nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // Same flags as the launcher, so the running task is resumed rather than restarted.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
