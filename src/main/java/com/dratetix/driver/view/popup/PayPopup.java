/*
 * Shows a bottom popup for paying an order, offering the payment choices as a radio group, and
 * reports the chosen index and whether the account has a passcode. The constructor starts an
 * asynchronous balance query through AccountImpl; its reply styles the balance label and sets
 * isPsw, which the commit handler later reads. Commit passes payWay and isPsw to the callback and
 * then dismisses.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.OrderModel;

public class PayPopup extends PopupWindow {
    private Context mContext;
    private View mMenuView;
    private onSelectCarCallBack onSelectCarCallBack;
    private RadioGroup grs;
    private RadioButton rb_wechart, rb_account_balance;
    private TextView tv_commit_pay;

    /**
     * Whether the account has a passcode; false until the balance query succeeds, and it stays
     * false if the query fails.
     */
    private boolean isPsw;
    private OrderModel orderModel;

    //支付方式 0-微信 1-余额
    private int payWay = 0;

    public PayPopup(Activity context, OrderModel orderModel) {
        super(context);

        mContext = context;
        this.orderModel = orderModel;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_pay, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        rb_wechart = (RadioButton) mMenuView.findViewById(R.id.rb_wechart);
        grs = (RadioGroup) mMenuView.findViewById(R.id.grs);
        rb_account_balance = (RadioButton) mMenuView.findViewById(R.id.rb_account_balance);
        tv_commit_pay = (TextView) mMenuView.findViewById(R.id.tv_commit_pay);
        // Fired before the listeners are set up; the reply arrives later and touches only
        // rb_account_balance and isPsw.
        passengerGetBalance();
        // The order amount is joined as returned, followed by the currency unit.
        String moneys = orderModel.getOrderAmount() + "元";
        tv_commit_pay.setText("确认支付" + moneys);
        // payWay starts at 0 with no change event, so this button must be the group's child at
        // index 0 for the two to agree.
        rb_wechart.setChecked(true);

        tv_select_cancel.setOnClickListener(view -> dismiss());
        // payWay is the checked button's position among all children of the group, so any other
        // view placed in the group in the layout shifts the numbers.
        grs.setOnCheckedChangeListener((radioGroup, checkedId) -> payWay = radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
        // With no callback set, the button does nothing and the popup stays open.
        tv_commit_pay.setOnClickListener(view -> {
            if (onSelectCarCallBack != null) {
                onSelectCarCallBack.onSelectCallback(payWay, isPsw);
                dismiss();
            }
        });
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void setOnSelectCarCallBack(onSelectCarCallBack onSelectCarCallBack) {
        this.onSelectCarCallBack = onSelectCarCallBack;
    }


    /**
     * 查询账户余额
     */
    private void passengerGetBalance() {
        AccountImpl accountImpl = new AccountImpl(mContext);
        accountImpl.passengerGetBalance("", new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                String prefix = "账号余额支付";
                String balanceText = "(" + data.getBalance() + "元)";
                // Only the bracketed balance, from the end of the prefix to the end of the text,
                // gets the txt_moeny style; the prefix keeps the button's own look.
                SpannableString styledText =
                        new SpannableString(prefix + balanceText);
                styledText.setSpan(new TextAppearanceSpan(mContext, R.style.txt_moeny),
                        prefix.length(),
                        (prefix + balanceText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rb_account_balance.setText(styledText, TextView.BufferType.SPANNABLE);

                // A passcode flag of 1 means true; any other value counts as false.
                isPsw = data.getHasPasscode() == 1 ? true : false;
            }

            // On failure the button keeps its layout text and isPsw stays false.
            @Override
            public void onFailure(String errorEvent) {

            }
        });
    }

    /**
     * id is payWay, 0 for WeChat or 1 for balance per the note on that field.
     */
    public interface onSelectCarCallBack {
        void onSelectCallback(int id, boolean isPsw);
    }

}
