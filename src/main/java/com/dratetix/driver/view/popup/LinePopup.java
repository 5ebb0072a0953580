/*
 * Shows a full-screen popup with one wheel of LineModel entries and returns the entry under the
 * wheel when the user commits. The list passed in goes straight to the wheel, and cancel only
 * dismisses.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.model.LineModel;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class LinePopup extends PopupWindow {
    private Context mContext;
    private View mMenuView;

    private onSelectShopCallBack onSelectShopCallBack;

    public LinePopup(Context context, List<LineModel> lineModels) {
        super(context);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_line, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        WheelView<LineModel> view_wheel_line = (WheelView<LineModel>) mMenuView.findViewById(R.id.view_wheel_line);

        // Entries appear in the order of lineModels.
        view_wheel_line.setData(lineModels);

        tv_select_cancel.setOnClickListener(view -> dismiss());
        // With no callback set, commit does nothing and the popup stays open; otherwise the
        // wheel's current LineModel is passed on before dismissing.
        tv_select_commit.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                onSelectShopCallBack.onSelectCallback(view_wheel_line.getSelectedItemData());
                dismiss();
            }
        });
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Replaces any earlier callback; only one listener is held.
     */
    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    /**
     * Receives the LineModel selected on the wheel at commit time.
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(LineModel lineModel);
    }
}
