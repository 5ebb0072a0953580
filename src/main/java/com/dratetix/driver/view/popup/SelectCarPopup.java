/*
 * Shows a bottom-sliding list of vehicle types with selectable rows and returns the types picked
 * once at least two are chosen. list supplies the rows. selectList is shared with the caller: it
 * is passed to SelectCarAdapter and, on commit, cleared and refilled in place. The caller's list
 * object therefore changes on every commit press, even when the minimum-count check fails. Cancel
 * dismisses without touching selectList.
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
import com.dratetix.driver.activity.car.adapter.SelectCarAdapter;
import com.dratetix.driver.model.ServicePriceModel;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.NoScrollListView;

import java.util.List;

public class SelectCarPopup extends PopupWindow {
    private onSelectCarCallBack onSelectCarCallBack;
    // 弹出框视图
    private View mMenuView;

    private List<ServicePriceModel> list;
    private List<ServicePriceModel> selectList;

    public SelectCarPopup(Activity context, List<ServicePriceModel> list, List<ServicePriceModel> selectList) {
        super(context);
        this.list = list;
        this.selectList = selectList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_select_car, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);

        NoScrollListView lv_car_type = (NoScrollListView) mMenuView.findViewById(R.id.lv_car_type);
        // The adapter gets the same list and selectList references the popup keeps, so its row
        // flags line up with positions in list.
        SelectCarAdapter carAdapter = new SelectCarAdapter(context, list, selectList);
        lv_car_type.setAdapter(carAdapter);
        // 设置按钮监听
        tv_select_cancel.setOnClickListener(view -> dismiss());
        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectList.clear();
                // Each position i in the adapter's selection flags is read as position i in list,
                // and flagged entries are appended in list order.
                for (int i = 0; i < carAdapter.getIsSelected().size(); i++) {
                    if (carAdapter.getIsSelected().get(i)) {
                        selectList.add(list.get(i));
                    }
                }
                // If fewer than two types are picked, a toast is shown and the popup stays open.
                // selectList has already been rebuilt with the partial choice.
                if (selectList.size() < 2) {
                    ToastUtil.showToast(context, "请最少选2种车型");
                    return;
                }
                // The callback receives the same selectList instance that was just refilled.
                // Without a callback, commit leaves the popup open.
                if (onSelectCarCallBack != null) {
                    onSelectCarCallBack.onSelectCallback(selectList);
                    dismiss();
                }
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
        // Translucent black (alpha 0x50) as the window background.
        ColorDrawable dw = new ColorDrawable(0x50000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public void setOnSelectCarCallBack(
            onSelectCarCallBack onSelectCarCallBack) {
        this.onSelectCarCallBack = onSelectCarCallBack;
    }

    public interface onSelectCarCallBack {
        void onSelectCallback(List<ServicePriceModel> selectedList);
    }
}
