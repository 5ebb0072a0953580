/*
 * Shows a full-screen dimmed popup with one radio group and reports the option the user picks as a
 * 1-based position. The constructor inflates the layout, pre-checks the option named by
 * startTimeType, and installs a checked-change listener. That listener forwards the choice through
 * the callback stored by setOnSelectShopCallBack and then closes the popup. The callback must be
 * registered before the user taps, otherwise the pick is neither reported nor closes the window.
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

public class ScreenTimePopup extends PopupWindowCompat {

    private onSelectShopCallBack onSelectShopCallBack;
    // 弹出框视图
    private View mMenuView;

    public ScreenTimePopup(Activity context, int startTimeType) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_time, null);
        RadioGroup rgs = (RadioGroup) mMenuView.findViewById(R.id.rgs);
        // startTimeType is 1-based and must not exceed the number of buttons: 2 checks child index
        // 1, and 0 or less leaves all unchecked. This runs before the listener is attached, so the
        // preset does not fire the callback.
        if (startTimeType > 0) {
            ((RadioButton) rgs.getChildAt(startTimeType - 1))
                    .setChecked(true);
        }
        rgs.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Maps the checked view id back to its position and adds 1 to match the startTimeType
            // numbering, e.g. the third button gives index 2 and reports 3.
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
        // ARGB colour: black at alpha 0x50 (80 of 255), which dims whatever lies behind the
        // full-screen popup.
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
