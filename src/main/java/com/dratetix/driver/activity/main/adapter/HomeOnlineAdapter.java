/*
 * Builds home-screen rows for ordinary orders from OrderModel items. Each row shows the order
 * time, start and end addresses, status and service project. Rows are inflated from
 * item_home_order only when no recycled view is given, and every field is rewritten on each call.
 */
package com.dratetix.driver.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.OrderModel;

public class HomeOnlineAdapter extends TFBaseAdapter<OrderModel> {
    public HomeOnlineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_order, parent, false);
        }
        TextView tv_start_time = get(convertView, R.id.tv_start_time);
        TextView tv_order_state = get(convertView, R.id.tv_order_state);
        TextView tv_start_address = get(convertView, R.id.tv_start_address);
        TextView tv_end_address = get(convertView, R.id.tv_end_address);
        TextView tv_service_type = get(convertView, R.id.tv_service_type);
        OrderModel model = list.get(position);
        tv_start_time.setText(model.getOrderTimeStr());
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());
        // The status text has "  >" appended, in the same way as the inter-city row.
        tv_order_state.setText(model.getOrderStatusStr() + "  >");
        tv_service_type.setText(model.getOrderServiceProjectStr());
        return convertView;
    }
}
