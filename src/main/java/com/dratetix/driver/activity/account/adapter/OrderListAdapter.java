/*
 * Binds each OrderModel to an item_order row in a list of orders, using the list and inflater that
 * TFBaseAdapter provides and its get helper to find views. Each row shows the order time, the
 * start and end addresses, and a flag that appears only when the substitution flag is nonzero. It
 * also shows a status label whose color comes from a numeric status, and a service label and icon
 * chosen from the service type and project text.
 */
package com.dratetix.driver.activity.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.car.substitute.Func;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.OrderModel;

public class OrderListAdapter extends TFBaseAdapter<OrderModel> {


    public OrderListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled row to reuse; a reused row is
        // rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, parent, false);
        }

        TextView tv_start_time = get(convertView, R.id.tv_start_time);
        TextView tv_order_state = get(convertView, R.id.tv_order_state);
        TextView tv_start_address = get(convertView, R.id.tv_start_address);
        TextView tv_end_address = get(convertView, R.id.tv_end_address);
        TextView tv_daijiao_flag = get(convertView, R.id.tv_daijiao_flag);
        TextView tv_car_type = get(convertView, R.id.tv_car_type);
        ImageView im_car_type_img = get(convertView, R.id.im_car_type_img);

        OrderModel orderModel = list.get(position);
        tv_start_time.setText(orderModel.getOrderTimeStr());
        tv_start_address.setText(orderModel.getStartAddress());
        tv_end_address.setText(orderModel.getEndAddress());
        // Both branches set visibility because a recycled row may still carry the previous order's
        // state; zero hides the flag and any other value shows it.
        if (orderModel.getSubstitutionFlag() == 0) {
            tv_daijiao_flag.setVisibility(View.GONE);
        } else {
            tv_daijiao_flag.setVisibility(View.VISIBLE);
        }
        // CJZX 订单按 poolingOrderStatus 着色，其余订单按 orderStatus 着色
        if (orderModel.getServiceType().equals("CJZX")) {
            // Status 1 gets one color, 5, 10 and 14 a second, and 15 and 30 a third; any other
            // value leaves the color the row already had.
            switch (orderModel.getPoolingOrderStatus()) {
                case 1:
                    tv_order_state.setTextColor(Color.parseColor("#F08300"));
                    break;
                case 5:
                case 10:
                case 14:
                    tv_order_state.setTextColor(Color.parseColor("#01C0A6"));
                    break;
                case 30:
                case 15:
                    tv_order_state.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            // For other service types, 5, 10, 15, 20 and 34 share one color, 30 and 35 a second,
            // and 25 a third; status 34 takes the same color as 5.
            switch (orderModel.getOrderStatus()) {
                case 20:
                case 15:
                case 10:
                case 5:
                    tv_order_state.setTextColor(Color.parseColor("#01C0A6"));
                    break;
                case 30:
                case 35:
                    tv_order_state.setTextColor(Color.parseColor("#999999"));
                    break;
                case 25:
                    tv_order_state.setTextColor(Color.parseColor("#F08300"));
                    break;
                case 34:
                    tv_order_state.setTextColor(Color.parseColor("#01C0A6"));
                    break;
            }
        }
        // The label text comes from the model, not from the switch above; a status string X is
        // shown as "X >".
        tv_order_state.setText(orderModel.getOrderStatusStr() + " >");

        // The substitute check runs first, so a type that Func.isSubstitute accepts takes this
        // color and icon even if it also matches a later code.
        if (Func.isSubstitute(orderModel.getServiceType())) {
            tv_car_type.setTextColor(Color.parseColor("#F29C9F"));
            im_car_type_img.setImageResource(R.mipmap.ic_dj);
        } else if (orderModel.getServiceType().equals("KC")) {
            tv_car_type.setTextColor(Color.parseColor("#0B78F1"));
            im_car_type_img.setImageResource(R.mipmap.ic_kc);
        } else if (orderModel.getServiceType().equals("ZC")) {
            // For ZC the project text decides: text containing 舒适 wins even if it also contains
            // 豪华, and text with neither gets the third color and icon.
            if (orderModel.getOrderServiceProjectStr().contains("舒适")) {
                tv_car_type.setTextColor(Color.parseColor("#EF8300"));
                im_car_type_img.setImageResource(R.mipmap.ic_zc_sh);
            } else if (orderModel.getOrderServiceProjectStr().contains("豪华")) {
                tv_car_type.setTextColor(Color.parseColor("#FF1DB9"));
                im_car_type_img.setImageResource(R.mipmap.ic_zc_hh);
            } else {
                tv_car_type.setTextColor(Color.parseColor("#0F0F0F"));
                im_car_type_img.setImageResource(R.mipmap.ic_zx_sw);
            }
        } else if (orderModel.getServiceType().equals("CZC")) {
            tv_car_type.setTextColor(Color.parseColor("#FFD100"));
            im_car_type_img.setImageResource(R.mipmap.ic_czc);
        } else if (orderModel.getServiceType().equals("JSJ")) {
            // JSJ has only two variants: project text containing 舒适, or anything else.
            if (orderModel.getOrderServiceProjectStr().contains("舒适")) {
                tv_car_type.setTextColor(Color.parseColor("#00DEFF"));
                im_car_type_img.setImageResource(R.mipmap.ic_js_ss);
            } else {
                tv_car_type.setTextColor(Color.parseColor("#27DF13"));
                im_car_type_img.setImageResource(R.mipmap.ic_js_hh);
            }
        } else if (orderModel.getServiceType().equals("CJZX")) {
            im_car_type_img.setImageResource(R.mipmap.ic_cjzx);
            tv_car_type.setTextColor(Color.parseColor("#F1180E"));
        }
        // The project string is the label text for every type; a service type matched by no branch
        // keeps the row's earlier color and icon.
        tv_car_type.setText(orderModel.getOrderServiceProjectStr());


        return convertView;
    }
}
