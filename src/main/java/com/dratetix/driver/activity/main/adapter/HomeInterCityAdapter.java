/*
 * Builds home-screen rows for inter-city trips from DriverClassModel items. Each row shows the
 * time, status, route, service type and passenger count, and a forward section appears only when
 * the appointment flag is set. Rows reuse recycled views and are inflated from item_home_intercity
 * only when needed.
 */
package com.dratetix.driver.activity.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.DriverClassModel;

public class HomeInterCityAdapter extends TFBaseAdapter<DriverClassModel> {
    public HomeInterCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_intercity, parent, false);
        }
        TextView tv_start_time = get(convertView, R.id.tv_start_time);
        TextView tv_order_state = get(convertView, R.id.tv_order_state);
        TextView tv_start_address = get(convertView, R.id.tv_start_address);
        TextView tv_end_address = get(convertView, R.id.tv_end_address);
        TextView tv_service_type = get(convertView, R.id.tv_service_type);
        TextView tv_passenger_num = get(convertView, R.id.tv_passenger_num);
        LinearLayout ll_forward = get(convertView, R.id.ll_forward);
        DriverClassModel model = list.get(position);
        // Only a flag value of exactly 1 shows the forward section. Any other value hides it with
        // GONE, so it takes up no space.
        ll_forward.setVisibility(model.getAppointmentTakeOrderFlag() == 1 ? View.VISIBLE : View.GONE);
        tv_start_time.setText(model.getOrderTimeStr());
        // The status text has "  >" added to suggest the row can be tapped for details.
        tv_order_state.setText(model.getOrderStatusStr() + "  >");
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());
        tv_service_type.setText(model.getOrderServiceProjectStr());
        tv_passenger_num.setText(model.getPersonNum() + "人乘车");
        // A count above zero is shown in orange (#F08300). Zero or a negative count is shown in
        // dark gray (#333333), so trips with riders stand out.
        if (model.getPersonNum() > 0) {
            tv_passenger_num.setTextColor(Color.parseColor("#F08300"));
        } else {
            tv_passenger_num.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
