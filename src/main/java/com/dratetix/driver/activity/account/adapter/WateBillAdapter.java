/*
 * Binds each BillModel to an item_bill row showing its type text, its time and a signed amount
 * whose color separates positive amounts from the rest.
 */
package com.dratetix.driver.activity.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.BillModel;

public class WateBillAdapter extends TFBaseAdapter<BillModel> {

    public WateBillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill, parent, false);
        }

        TextView tv_bill_title = get(convertView, R.id.tv_bill_title);
        TextView tv_bill_time = get(convertView, R.id.tv_bill_time);
        TextView tv_bill_moeny = get(convertView, R.id.tv_bill_moeny);

        BillModel billModel = list.get(position);
        tv_bill_title.setText(billModel.getTypeStr());
        tv_bill_time.setText(billModel.getTimeStr());
        // Only strictly positive amounts get an explicit plus sign and the first color. A value
        // printing as 12 becomes "+12元", while 0 shows as "0元" and -3 as "-3元" in the second
        // color.
        if(billModel.getMoney() > 0){
            tv_bill_moeny.setText("+"+billModel.getMoney()+"元");
            tv_bill_moeny.setTextColor(Color.parseColor("#12B501"));
        }else {
            tv_bill_moeny.setText(billModel.getMoney()+"元");
            tv_bill_moeny.setTextColor(Color.parseColor("#F53232"));
        }

        return convertView;
    }
}
