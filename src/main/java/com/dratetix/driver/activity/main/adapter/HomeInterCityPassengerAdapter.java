/*
 * Builds home-screen rows for pooled inter-city orders that have not been taken. Each row shows
 * the time, route, service type, pooling type and amount. The start address and its distance are
 * combined into one HTML-styled line, and rows are inflated from item_home_intercity_passenger
 * only when there is no recycled view.
 */
package com.dratetix.driver.activity.main.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.BeanUnTakedPoolingOrder;

public class HomeInterCityPassengerAdapter extends TFBaseAdapter<BeanUnTakedPoolingOrder.UnTakedOrderListBean> {
    public HomeInterCityPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_intercity_passenger, parent, false);
        }

        TextView tv_start_time = get(convertView, R.id.tv_start_time);
        TextView tv_start_address = get(convertView, R.id.tv_start_address);
        TextView tv_end_address = get(convertView, R.id.tv_end_address);
        TextView tv_service_type = get(convertView, R.id.tv_service_type);
        TextView tv_passenger_num = get(convertView, R.id.tv_passenger_num);
        TextView tv_prive = get(convertView, R.id.tv_prive);
        BeanUnTakedPoolingOrder.UnTakedOrderListBean model = list.get(position);
        tv_start_time.setText(model.getOrderTimeStr());
        // Builds a one-line HTML string: the start address in black, then em-space entities as a
        // gap, then the start distance in red. Both values are inserted as they are, without
        // escaping.
        String str = "<font color=\"#000000\">" + model.getStartAddress() +
                "</font>&emsp;&emsp;&emsp<font color=\"#ff0000\">" + model.getStartDistance() +
                "</font>";
        Spanned spanned;
        // On API 24 and above, HtmlCompat is used with legacy mode. Older devices use the
        // one-argument Html.fromHtml. Both paths produce the Spanned that is set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(str);
        }
        tv_start_address.setText(spanned, TextView.BufferType.SPANNABLE);
        tv_end_address.setText(model.getEndAddress());
        tv_service_type.setText(model.getOrderServiceProjectStr());
        tv_passenger_num.setText(model.getPoolingTypeStr());
        // Appending "" turns the amount into its string form before it is set as the text.
        tv_prive.setText(model.getOrderAmount() + "");
        return convertView;
    }
}
