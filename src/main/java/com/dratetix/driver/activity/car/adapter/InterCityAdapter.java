/*
 * Binds intercity OrderModel passengers to item_intercity_list rows: avatar, name, phone,
 * substitution badge, headcount, notes, fee breakdown, two-colored start and end addresses with
 * distances, order status and amount. Two pay buttons are enabled or greyed from the order's
 * fields. Taps on navigation, help pay and code pay go to the listener set through
 * setOnItemViewClickListener, while the phone icon opens the dialer itself. Every bind resets each
 * view's text, visibility, background and click listener, since rows are recycled.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;

public class InterCityAdapter extends TFBaseAdapter<OrderModel> {

    public InterCityAdapter(Context context) {
        super(context);
    }
    /**
     * Stays null until set; until then, the three forwarding buttons do nothing when tapped.
     */
    private onItemViewClickListener onItemViewClickListener;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_intercity_list, viewGroup, false);
        }
         CircleImageView im_passenger_heat = get( view,R.id.im_passenger_heat);
         TextView tv_passenger_name = get( view,R.id.tv_passenger_name);
         TextView tv_passenger_phone = get( view,R.id.tv_passenger_phone);
         TextView tv_daijiao_flag = get( view,R.id.tv_daijiao_flag);
        ImageView im_chart = get( view,R.id.im_chart);
         ImageView im_tel = get( view,R.id.im_tel);
         TextView tv_driver_num = get( view,R.id.tv_driver_num);
         TextView tv_remark = get( view,R.id.tv_remark);
         TextView tv_jiechengfei = get( view,R.id.tv_jiechengfei);
         TextView tv_songchengfei = get( view,R.id.tv_songchengfei);
         TextView tv_think_free = get( view,R.id.tv_think_free);
         TextView tv_transportTypeStr = get( view,R.id.tv_transportTypeStr);
         TextView tv_start_address = get( view,R.id.tv_start_address);
         TextView tv_end_address = get( view,R.id.tv_end_address);
         TextView tv_pay_state = get( view,R.id.tv_pay_state);
         TextView tv_pay_free = get( view,R.id.tv_pay_free);
         TextView tv_start_navigation = get( view,R.id.tv_start_navigation);
         TextView tv_help_pay = get( view,R.id.tv_help_pay);
         TextView tv_code_pay = get( view,R.id.tv_code_pay);

        OrderModel  model = list.get(i);
        ImageUtil.loadHeat(model.getUserHeader(), im_passenger_heat);
        tv_passenger_name.setText(model.getNickname());
        tv_passenger_phone.setText(model.getUsernameStr());
        // Any non-zero substitution flag shows the badge; only 0 hides it.
        if (model.getSubstitutionFlag() == 0){
            tv_daijiao_flag.setVisibility(View.GONE);
        }else {
            tv_daijiao_flag.setVisibility(View.VISIBLE);
        }

        tv_driver_num.setText("乘车人数：" + model.getPersonNum() + "人");
        // Null or empty notes show 无 instead of leaving the label blank.
        if (TextUtils.isEmpty(model.getNotes())){
            tv_remark.setText("备注信息：无");
        }else {
            tv_remark.setText("备注信息：" + model.getNotes());
        }

        tv_jiechengfei.setText("接乘费：" + model.getPickupAmount() + "元");
        tv_songchengfei.setText("送乘费：" + model.getSendAmount() + "元");
        tv_think_free.setText("感谢费：" + model.getTipAmount() + "元");

        tv_transportTypeStr.setText(model.getTransportTypeStr());

        // The HTML colours the address black and the distance red with em spaces between them, so
        // a single TextView shows both.
        String start_address = "<font color=\"#000000\">"+model.getStartAddress()+"</font>&emsp;&emsp;&emsp<font color=\"#ff0000\">"+model.getStartDistance()+"</font>";
        String end_address = "<font color=\"#000000\">"+model.getEndAddress()+"</font>&emsp;&emsp;&emsp<font color=\"#ff0000\">"+model.getEndDistance()+"</font>";
        Spanned spannedStartAddress;
        Spanned spannedEndAddress;
        // On API 24 and above, HtmlCompat parses in legacy mode; below that, the single-argument
        // Html.fromHtml is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedStartAddress = HtmlCompat.fromHtml(start_address, HtmlCompat.FROM_HTML_MODE_LEGACY);
            spannedEndAddress = HtmlCompat.fromHtml(end_address, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spannedStartAddress = Html.fromHtml(start_address);
            spannedEndAddress = Html.fromHtml(end_address);
        }
        tv_start_address.setText(spannedStartAddress, TextView.BufferType.SPANNABLE);
        tv_end_address.setText(spannedEndAddress, TextView.BufferType.SPANNABLE);
        tv_pay_state.setText(model.getPoolingOrderStatusStr());
        tv_pay_free.setText(model.getOrderAmount() + "元");
        // Only flag 1 enables help pay, and a disabled view does not fire its click listener, so
        // toHelpPayClick is reached only for such orders.
        if (model.getDriverPayFlag() == 1){//可以代付
            tv_help_pay.setBackgroundResource(R.drawable.btn_blue);
            tv_help_pay.setEnabled(true);
        }else {
            tv_help_pay.setBackgroundResource(R.drawable.btn_gray);
            tv_help_pay.setEnabled(false);
        }

        // Code pay likewise needs poolingOrderStatus 1; any other status greys the button and
        // blocks its clicks.
        if (model.getPoolingOrderStatus() == 1){//可以验证码支付
            tv_code_pay.setBackgroundResource(R.drawable.btn_blue);
            tv_code_pay.setEnabled(true);
        }else {
            tv_code_pay.setBackgroundResource(R.drawable.btn_gray);
            tv_code_pay.setEnabled(false);
        }

        im_tel.setOnClickListener( v -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // the number is read from list at tap time, not from model.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(i).getPhone()));
            context.startActivity(intent);
        });

        // Each of these lambdas captures the model bound now, and they are replaced on every bind,
        // so a recycled row forwards its current order.
        tv_start_navigation.setOnClickListener( v -> {
            if (onItemViewClickListener != null){
                onItemViewClickListener.toNavigationClick(model);//导航
            }
        });
        tv_help_pay.setOnClickListener( v -> {
            if (onItemViewClickListener != null){
                onItemViewClickListener.toHelpPayClick(model);//代付
            }
        });
        tv_code_pay.setOnClickListener( v -> {
            if (onItemViewClickListener != null){
                onItemViewClickListener.toCodePayClick(model);//验证码支付
            }
        });
        return view;
    }


    public void setOnItemViewClickListener(InterCityAdapter.onItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * One callback per row action; each receives the order of the row that was tapped.
     */
    public interface onItemViewClickListener{
        void toNavigationClick(OrderModel model);
        void toHelpPayClick(OrderModel model);
        void toCodePayClick(OrderModel model);
    }



}
