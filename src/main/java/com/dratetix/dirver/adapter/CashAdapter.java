/*
 * Binds each CashBean to an item_cash row through the convert hook, showing its apply time,
 * amount, status and operation time. The time and status texts are shown exactly as the bean
 * returns them; only the amount is reformatted here.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;

import com.dratetix.dirver.R;
import com.dratetix.dirver.module.CashBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CashAdapter extends BaseSimpleAdapter<CashBean> {
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private DecimalFormat secondFormat = new DecimalFormat("0.00");

    public CashAdapter(Context context, List<CashBean> datas) {
        super(context, R.layout.item_cash, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashBean item, int position) {
        holder.getTextView(R.id.cash_time_tv).setText(item.getApplyTimeStr());
        // The amount is forced to two decimals before the yuan suffix is appended, so 12.5 shows
        // as "12.50" followed by the text_yuan string.
        holder.getTextView(R.id.cash_amount_tv).setText(secondFormat.format(item.getAmount()) + mContext.getString(R.string.text_yuan));
        holder.getTextView(R.id.cash_status_tv).setText(item.getStatusStr());
        holder.getTextView(R.id.cash_operation_time_tv).setText(item.getOperationTimeStr());
    }

}
