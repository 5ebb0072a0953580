/*
 * Wraps a PopupWindow whose settings are fixed once in the private constructor, which only
 * PopupWindowBuilder.create() reaches. The builder just collects the context, the content view and
 * the size. Width and height stay 0 unless size() was called, and they go to the PopupWindow
 * unchanged, so layout-param constants such as WRAP_CONTENT pass through as well.
 */
package com.dratetix.dirver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow made through PopupWindowBuilder: setView(), size(), create(), then showAsDropDown().
 * A touch outside closes it.
 */
public class CustomPopupWindow {
    private PopupWindow mPopupWindow;

    private CustomPopupWindow(Context context, View contentView, int width, int height) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        // A focusable popup takes key input, so Back goes to it and closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The transparent drawable gives the window a background without covering the content
        // view's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private Context context;
        private View contentView;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopupWindow create() {
            return new CustomPopupWindow(context, contentView, width, height);
        }
    }
}
