// Stand-in for StatusBarUtil (com.jaeger.library), which the registry does not serve.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Paints the status bar in color darkened by a black layer of statusBarAlpha (0-255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float keep = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }
}
