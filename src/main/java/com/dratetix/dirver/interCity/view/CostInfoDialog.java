package com.dratetix.dirver.interCity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.intCityBean.PassengerOrderInfoWraper;
import com.dratetix.dirver.interCity.utils.DoubleUtils;

public class CostInfoDialog extends Dialog {

    Context context;

    @BindView(R.id.tv_user_title)
    TextView tv_user_title;

    @BindView(R.id.tv_user)
    TextView tv_user;

    @BindView(R.id.tv_pickupCost)
    TextView tv_pickupCost;

    @BindView(R.id.tv_sendCost)
    TextView tv_sendCost;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    @BindView(R.id.tv_refundMoney)
    TextView tv_refundMoney;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.rl)
    RelativeLayout rl;

    PassengerOrderInfoWraper wraper;

    public CostInfoDialog(@NonNull Context context,PassengerOrderInfoWraper wraper) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.wraper = wraper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_cost_info, null);
        setContentView(viewDialog);

        ButterKnife.bind(this,viewDialog);

        // Embeds the per-person cost and the head count in the title; for example, a person count
        // of 2 puts 2人 before the closing bracket.
        tv_user_title.setText("用车费用（"+DoubleUtils.toDouble(wraper.getData().getCostInfo().getSinglePersonCost())+"元/人*"+wraper.getData().getPersonNum()+"人)");
        tv_user.setText(DoubleUtils.toDouble(wraper.getData().getCostInfo().getSeatCost())+"元");
        tv_pickupCost.setText(DoubleUtils.toDouble(wraper.getData().getCostInfo().getPickupCost())+"元");
        tv_sendCost.setText(DoubleUtils.toDouble(wraper.getData().getCostInfo().getSendCost())+"元");
        // The status-and-end-type case is tested first because the next branch also matches end
        // type "10". A null status or end type throws here, since equals is called on the getter
        // results.
        if(wraper.getData().getPassengerOrderStatus().equals("15") && wraper.getData().getEndType().equals("10")){
            rl_return.setVisibility(View.VISIBLE);
            tv_refundMoney.setText("未返还");
        }else if(wraper.getData().getEndType().equals("10")){
            rl_return.setVisibility(View.VISIBLE);
            tv_refundMoney.setText("-"+DoubleUtils.toDouble(wraper.getData().getCostInfo().getRefundMoney())+"元");
        }else{
            // Any other end type sets the row to GONE, so it takes no layout space.
            rl_return.setVisibility(View.GONE);
        }
        tv_money.setText(DoubleUtils.toDouble(wraper.getData().getMoney())+"元");

        // Tapping rl is the only way to dismiss the dialog that this class sets up.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;;
        // Subtracts the status bar so the window stops below it; for example, a 1920-pixel display
        // with a 72-pixel bar gives 1848.
        lp.height = d.heightPixels - getStatusBarHeight();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
    }

    /**
     * 获取状态栏高度
     * @return
     */

    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 if it
        // is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
}
