/*
 * Shows a bottom popup with a text box, plus a rating bar, for sending feedback on an order. type
 * picks the mode: 1 hides the rating and shows complaint texts, and any other value shows rating
 * texts. On commit, non-empty text with type 0 is sent with the star rating and order id as JSON
 * through AccountImpl. Success notifies the callback and closes the popup; failure shows the
 * returned message.
 */
package com.dratetix.driver.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.ratingstar.RatingStarView;

import java.util.HashMap;
import java.util.Map;

public class EvaluatePopup extends PopupWindow {

    private View mMenuView;
    private onSelectCarCallBack onSelectCarCallBack;
    /**
     * Kept for the asynchronous result callbacks, which run after the constructor and need a
     * context for toasts.
     */
    private Context mContext;

    public EvaluatePopup(Context context, int type, OrderModel orderModel) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_evaluate, null);
        TextView tv_select_cancel = mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = mMenuView.findViewById(R.id.tv_select_commit);
        TextView tv_title = mMenuView.findViewById(R.id.tv_title);


        RatingStarView rsv = mMenuView.findViewById(R.id.rsv);

        EditText ed_evaluate = mMenuView.findViewById(R.id.ed_evaluate);

        // Only type 1 hides the rating bar; 0 and every other value keep it visible.
        if (type == 1) {
            rsv.setVisibility(View.GONE);
            tv_title.setText("投诉");
            ed_evaluate.setHint("如果您遇到问题可在此处对司机进行投诉，我们会尽快处理，给你带来不便尽情谅解。");
        } else {
            tv_title.setText("评价");
            ed_evaluate.setHint("请留下您宝贵的意见或建议，我们会做的更好。");
        }
        tv_select_cancel.setOnClickListener(view -> this.dismiss());
        tv_select_commit.setOnClickListener(view -> {
            // TextUtils.isEmpty only checks for zero length, so text made only of spaces passes
            // this check.
            if (TextUtils.isEmpty(ed_evaluate.getText().toString())) {
                ToastUtil.showToast(context, "内容不能为空");
                return;
            }
            // Only type 0 submits a rating; every other type, including values besides 1, takes
            // the complaint branch.
            if (type == 0) {
                passengerEvaluate(ed_evaluate.getText().toString(), rsv.getRating(), orderModel);
            } else {
                passengerComplaint(ed_evaluate.getText().toString(), orderModel);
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
     * Sends a map with the keys note, star (the float rating) and orderId, serialized by
     * fastjson's JSON.toJSONString.
     */
    private void passengerEvaluate(String note, float star, OrderModel orderModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("note", note);
        params.put("star", star);
        params.put("orderId", orderModel.getOrderId());

        new AccountImpl(mContext).passengerEvaluate(JSON.toJSONString(params), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The success toast and dismiss happen only when a callback is set; without one
                // the popup stays open after a successful submit.
                if (onSelectCarCallBack != null) {
                    ToastUtil.showToast(mContext, "评价已成功");
                    onSelectCarCallBack.onSelectCallback();
                    EvaluatePopup.this.dismiss();
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure leaves the popup open with the entered text, so the user can submit
                // again.
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void passengerComplaint(String note, OrderModel orderModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("note", note);
        params.put("orderId", orderModel.getOrderId());

    }

    public void setOnSelectCarCallBack(onSelectCarCallBack onSelectCarCallBack) {
        this.onSelectCarCallBack = onSelectCarCallBack;
    }


    public interface onSelectCarCallBack {
        void onSelectCallback();
    }
}
