/*
 * Presents a full-screen, dimmed single-choice list and hands back the chosen row as a 1-based
 * number. The constructor inflates the layout and pre-selects the entry given by startTimeType. It
 * then attaches a listener that passes the new choice to the callback set through
 * setOnSelectShopCallBack and dismisses. If no callback is set, tapping an option only changes the
 * radio state, and the popup stays open.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.dratetix.driver.R;

public class ScreenTypePopup extends PopupWindowCompat {
    private onSelectShopCallBack onSelectShopCallBack;
    // 弹出框视图
    private View mMenuView;

    public ScreenTypePopup(Activity context, int startTimeType) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_type, null);
        RadioGroup rgs = (RadioGroup) mMenuView.findViewById(R.id.rgs);
        // A positive startTimeType checks button startTimeType - 1, so 1 is the first row. It must
        // stay within the group's child count. Pre-checking before the listener exists keeps the
        // initial value from being reported.
        if (startTimeType > 0) {
            ((RadioButton) rgs.getChildAt(startTimeType - 1)).setChecked(true);
        }
        rgs.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // indexOfChild turns the checked id into a 0-based position; the +1 below keeps the
            // reported value in the same numbering the constructor accepts.
            int id = radioGroup.indexOfChild(radioGroup
                    .findViewById(checkedId));
            if (onSelectShopCallBack != null) {
                onSelectShopCallBack.onSelectCallback(id + 1);
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Black with alpha 0x50 as the window background, giving a translucent shade over the
        // screen.
        ColorDrawable dw = new ColorDrawable(0x50000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void setOnSelectShopCallBack(
            onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    public interface onSelectShopCallBack {
        void onSelectCallback(int position);
    }
}
