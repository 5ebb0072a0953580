/*
 * Lists the payment lines of an order, one item_detail_payment row per OrderPayItemListBean,
 * showing its name and its value as a money amount.
 */
package com.dratetix.dirver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dratetix.dirver.R;
import com.dratetix.dirver.module.OrderPayItemListBean;

import java.text.DecimalFormat;
import java.util.List;

public class DetailPaymentAdapter extends BaseSimpleAdapter<OrderPayItemListBean> {
    private DecimalFormat secondFormat = new DecimalFormat("0.00");

    public DetailPaymentAdapter(Context context, List<OrderPayItemListBean> datas) {
        super(context, R.layout.item_detail_payment, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, OrderPayItemListBean item, int position) {
        holder.getTextView(R.id.tv_detail_payment_info).setText(item.getName());
        // The value is shown with exactly two decimals plus the text_yuan suffix, so 8 displays as
        // "8.00" followed by that string.
        holder.getTextView(R.id.tv_detail_payment_fee).setText(secondFormat.format(item.getValue()) + mContext.getString(R.string.text_yuan));
    }
}
