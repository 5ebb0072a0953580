/*
 * Binds TradeingModel rows to item_trading in one of two column layouts, chosen by the flag passed
 * to the constructor.
 */
package com.dratetix.driver.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.TradeingModel;

public class TradingAdapter extends TFBaseAdapter<TradeingModel> {

    /**
     * Set once in the constructor. A value of 0 shows time, pay way and amount, and hides the
     * fourth column. Any other value shows cash-out time, amount, status and time.
     */
    private int flag;

    public TradingAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trading, parent, false);
        }

        TextView tv_title1 = get(convertView, R.id.tv_title1);
        TextView tv_title2 = get(convertView, R.id.tv_title2);
        TextView tv_title3 = get(convertView, R.id.tv_title3);
        TextView tv_title4 = get(convertView, R.id.tv_title4);

        TradeingModel tradeingModel = list.get(position);
        // Flag never changes after construction, so a recycled row never moves between the two
        // variants.
        if(flag == 0){
            tv_title4.setVisibility(View.GONE);
            tv_title1.setText(tradeingModel.getTimeStr());
            tv_title2.setText(tradeingModel.getPayWayStr());
            // The amount gets the 元 suffix, so 50 becomes "50元".
            tv_title3.setText(tradeingModel.getMoney()+"元");
        }else{
            tv_title1.setText(tradeingModel.getCashOutTimeStr());
            tv_title2.setText(tradeingModel.getMoney()+"元");
            tv_title3.setText(tradeingModel.getStatusStr());
            tv_title4.setText(tradeingModel.getTimeStr());
        }
        return convertView;
    }
}
