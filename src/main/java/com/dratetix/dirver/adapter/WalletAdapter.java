/*
 * Binds each DriverAccountBean to an item_dirver_account row, showing its time and title as given
 * and its money as a two-decimal yuan amount.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;

import com.dratetix.dirver.R;
import com.dratetix.dirver.module.DriverAccountBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WalletAdapter extends BaseSimpleAdapter<DriverAccountBean> {
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    private DecimalFormat secondFormat = new DecimalFormat("0.00");

    public WalletAdapter(Context context, List<DriverAccountBean> datas) {
        super(context, R.layout.item_dirver_account, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, DriverAccountBean item, int position) {
        holder.getTextView(R.id.wallet_time_tv).setText(item.getTime());
        holder.getTextView(R.id.wallet_type_tv).setText(item.getTitle());
        // Money is formatted with "0.00", so 100 shows as "100.00" and 3.456 rounds to "3.46",
        // followed by the text_yuan suffix.
        holder.getTextView(R.id.wallet_cost_tv).setText(secondFormat.format(item.getMoney()) + mContext.getString(R.string.text_yuan));
    }

}
