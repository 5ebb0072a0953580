/*
 * Shows a bottom popup with a wheel of strings and reports the entry selected when the user
 * commits. Unlike ProvincePopup it uses cancel and commit buttons instead of a long press, and it
 * always closes after commit.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class ProvincePopup1 extends PopupWindow {
    private View mPopView;

    /**
     * Optional; with none set, commit only dismisses.
     */
    private PopSelectCallBack popSelectCallBack;

    public void setPopSelectCallBack(PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    public ProvincePopup1(Activity context, final List<String> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.pop_province1, null);

        TextView tv_cancel = (TextView) mPopView.findViewById(R.id.tv_cancel);
        TextView tv_commit = (TextView) mPopView.findViewById(R.id.tv_commit);
        WheelView<String> wheel_car_province = (WheelView<String>) mPopView.findViewById(R.id.wheel_car_province);
        // The wheel shows list directly, so its positions match list indexes.
        wheel_car_province.setData(list);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position indexes list, giving the same string the user sees.
                int position = wheel_car_province.getSelectedItemPosition();
                if (popSelectCallBack != null) {
                    popSelectCallBack.onSelect(position, list.get(position));
                }
                // Dismisses whether or not a callback is set.
                dismiss();
            }
        });


        // 设置PopupWindow的View
        setContentView(mPopView);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        // 设置PopupWindow弹出窗体底部动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Same shape as ProvincePopup.PopSelectCallBack but a separate type, so a listener for this
     * popup must implement this one.
     */
    public interface PopSelectCallBack {
        void onSelect(int position, String name);
    }

}
