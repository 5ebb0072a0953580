/*
 * Shows a bottom popup with a two-item wheel of "男" and "女", starts it on the given value, and
 * passes the chosen string to a callback on confirm. Both commit and cancel dismiss the popup.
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

public class GenderPopup extends PopupWindow {

    private View mMenuView;
    private onSelectShopCallBack onSelectShopCallBack;


    @SuppressLint("InflateParams")
    public GenderPopup(final Activity context, String gender) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_gender, null);
        final WheelView<String> view_wheel_number = mMenuView.findViewById(R.id.view_wheel_number);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);

        // The positions 0 and 1 below rely on the entry order set in getMaxNumList.
        view_wheel_number.setData(getMaxNumList());
        // gender must not be null, since equals is called on it; any value other than "男"
        // preselects the second entry.
        if (gender.equals("男")){
            view_wheel_number.setSelectedItemPosition(0);
        }else {
            view_wheel_number.setSelectedItemPosition(1);
        }

        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numb = view_wheel_number.getSelectedItemData();
                // Commit dismisses even without a callback, so the choice is then dropped.
                if (onSelectShopCallBack != null) {
                    onSelectShopCallBack.onSelectCallback(numb);
                }
                GenderPopup.this.dismiss();
            }
        });

        tv_select_cancel.setOnClickListener(view -> {
            GenderPopup.this.dismiss();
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
     * This order defines the wheel positions the constructor relies on: index 0 is "男" and index 1
     * is "女".
     */
    private List<String> getMaxNumList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }
    public interface onSelectShopCallBack {
        void onSelectCallback(String value);
    }
}
