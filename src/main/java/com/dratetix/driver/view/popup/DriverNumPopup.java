/*
 * Shows a bottom popup with one wheel of numbers from 1 up to a given maximum, and hands the
 * chosen number, as a string, to a callback when confirmed. The wheel data is built once in the
 * constructor, and both commit and cancel dismiss the popup.
 */
package com.dratetix.driver.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DriverNumPopup extends PopupWindow {

    private View mMenuView;
    private onSelectShopCallBack onSelectShopCallBack;



    @SuppressLint("InflateParams")
    public DriverNumPopup(final Activity context, int maxNumber) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_numb, null);
        final WheelView<String> view_wheel_number = mMenuView.findViewById(R.id.view_wheel_number);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);

        // For example, maxNumber 4 gives the entries "1", "2", "3", "4".
        view_wheel_number.setData(getMaxNumList(maxNumber));

        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numb = view_wheel_number.getSelectedItemData();
                // Commit dismisses even when no callback is set, and the choice is then dropped.
                if (onSelectShopCallBack != null) {
                    onSelectShopCallBack.onSelectCallback(numb);
                }
                DriverNumPopup.this.dismiss();
            }
        });

        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DriverNumPopup.this.dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Builds "1" to "max" as strings. A max of 0 or below gives an empty list, since the loop
     * starts at 1 and runs while i is at most max.
     */
    private List<String> getMaxNumList(int max) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i < max + 1; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Read at click time, so it can be set any time before the user confirms.
     */
    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }
    public interface onSelectShopCallBack {
        void onSelectCallback(String value);
    }


}
