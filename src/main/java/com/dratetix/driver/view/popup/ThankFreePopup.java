/*
 * Bottom-sliding popup with a text field prefilled with thankFree, returning the entered amount as
 * text. Commit rejects an empty field with a toast. Otherwise it passes the raw string, unparsed,
 * to the callback registered through setOnSelectShopCallBack and dismisses. Cancel only dismisses,
 * so the caller keeps its previous value.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.util.ToastUtil;

public class ThankFreePopup extends PopupWindow {
    private onSelectShopCallBack onSelectShopCallBack;
    // 弹出框视图
    private View mMenuView;

    public ThankFreePopup(Activity context, String thankFree) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_thank_free, null);

        EditText ed_thank_free = (EditText) mMenuView.findViewById(R.id.ed_thank_free);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        // Shows the current value so the user edits it instead of retyping; a null thankFree
        // leaves the field blank.
        ed_thank_free.setText(thankFree);
        // 设置按钮监听
        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty checks length only, so a field holding just spaces passes and
                // is sent as is.
                if (TextUtils.isEmpty(ed_thank_free.getText().toString())) {
                    ToastUtil.showToast(context, "请输入感谢费");
                    return;
                }
                // With no callback registered, a non-empty commit neither reports nor dismisses,
                // and the popup stays open.
                if (onSelectShopCallBack != null) {
                    onSelectShopCallBack.onSelectCallback(ed_thank_free.getText().toString());
                    dismiss();
                }
            }
        });
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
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
        // Black at alpha 0x50 gives the sheet a translucent background.
        ColorDrawable dw = new ColorDrawable(0x50000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public void setOnSelectShopCallBack(
            onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    public interface onSelectShopCallBack {
        /**
         * Receives exactly the field's text, with no trimming or number conversion.
         */
        void onSelectCallback(String content);
    }
}
