/*
 * Shows the select-type layout as a dialog anchored to the top of the window. It spans the full
 * screen width, is pushed down by a fixed pixel offset, and is sized from the screen height minus
 * that offset, the status bar and a 30dp margin. All sizing happens in onCreate, using
 * MeasureHelper screen metrics.
 */
package com.dratetix.dirver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.view.calendar.MeasureHelper;

public class SelectTypeDialog extends Dialog {
    Context context;
    /**
     * Pixel offset that is used as the window's y position and also subtracted in getHeight().
     */
    int top1 = 360;

    public SelectTypeDialog(@NonNull Context context) {
        this(context, R.style.StyleFilterDialog);
        // Stored after delegating to the theme constructor, because onCreate and
        // getStatusBarHeight both read it.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_type, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        layoutParams.y = top1;
        window.setAttributes(layoutParams);
        setCancelable(true);
    }

    public SelectTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    public int getHeight() {
        // For example, with a 1920 px screen, a 72 px status bar and 30dp equal to 90 px, the
        // height is 1920 - 72 - 360 - 90 - 72 = 1326 px.
        return MeasureHelper.getScreenHeight() - getStatusBarHeight() - top1 - MeasureHelper.dip2px(30) - getStatusBarHeight();
    }

    public int getY() {
        return getStatusBarHeight() + top1 + MeasureHelper.dip2px(30);
    }

    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name and returns it in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
}
