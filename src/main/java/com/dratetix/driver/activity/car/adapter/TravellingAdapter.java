/*
 * Fills recycled item_travelling rows from a list of DriverClassModel entries. Each row shows the
 * order status, the order time and the start and end addresses as the model's strings give them.
 * No selection or click state is kept here.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.DriverClassModel;

public class TravellingAdapter extends TFBaseAdapter<DriverClassModel> {

    public TravellingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_travelling ,parent ,false);
        }
        TextView tv_start_time = get(view,R.id.tv_start_time);
        TextView tv_order_state = get(view,R.id.tv_order_state);
        TextView tv_start_address = get(view,R.id.tv_start_address);
        TextView tv_end_address = get(view,R.id.tv_end_address);

        // Every field is set on every bind, so a recycled row never keeps text from the entry it
        // showed before.
        DriverClassModel model = list.get(position);
        tv_order_state.setText(model.getOrderStatusStr());
        tv_start_time.setText(model.getOrderTimeStr());
        tv_start_address.setText(model.getStartAddress());
        tv_end_address.setText(model.getEndAddress());

        return view;
    }
}
