/*
 * Binds KeyValueModel fee entries to item_cost rows, reusing recycled rows and overwriting both
 * labels on each bind: the cost note in one and the money string beside it.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.KeyValueModel;

public class CostAdapter extends TFBaseAdapter<KeyValueModel> {

    public CostAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_cost, viewGroup, false);
        }
        TextView tv_pay_name = get(view, R.id.tv_pay_name);
        TextView tv_pay_money = get(view, R.id.tv_pay_money);
        KeyValueModel model = list.get(i);
        tv_pay_name.setText(model.getCostNote());
        // The money string is shown exactly as the model supplies it; no formatting happens here.
        tv_pay_money.setText(model.getCostMoneyStr());
        return view;
    }
}
