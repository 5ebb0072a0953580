/*
 * Binds each ServicePriceModel to a recycled item_quick_car list row, showing the service name, a
 * price line and a background that marks one selected position. The row at selectIndex, which
 * starts at 0, gets the gray background and an enabled name view. All other rows get the
 * transparent one. Callers move the highlight with setSelectIndex, which redraws every row.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.ServicePriceModel;

public class QuickCarAdapter extends TFBaseAdapter<ServicePriceModel> {
    public QuickCarAdapter(Context context) {
        super(context);
    }

    private int selectIndex = 0;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_quick_car, parent, false);
        }
        TextView tv_car_type = get(view, R.id.tv_car_type);
        TextView tv_price_toast = get(view, R.id.tv_price_toast);
        TextView tv_price = get(view, R.id.tv_price);
        LinearLayout ll_bg = get(view, R.id.ll_bg);
        ServicePriceModel model = list.get(position);
        tv_car_type.setText(model.getServiceProjectName());
        // The tip is shown only for the item whose name is exactly "一键叫车". INVISIBLE, unlike GONE,
        // keeps its space so every row keeps the same layout.
        if (model.getServiceProjectName().equals("一键叫车")) {
            tv_price_toast.setVisibility(View.VISIBLE);
        } else {
            tv_price_toast.setVisibility(View.INVISIBLE);
        }

        // The "起" suffix is only displayed in the "预计" branch. The other branch shows the raw
        // price string.
        String price = model.getPriceStr()+"起";
        if (price.contains("预计")) {
            SpannableString ss = new SpannableString(price);
            // The style covers indexes 2 up to length-2. For a 9-character string this styles
            // characters 2 through 6 and leaves the first two and the last two, including "起", in
            // the default look.
            ss.setSpan(new TextAppearanceSpan(context, R.style.txt_color ), 2, price.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            tv_price.setText(model.getPriceStr());
        }

        // Enabled state is set along with the background, so whatever the layout ties to enabled
        // changes only on the selected row.
        if (selectIndex == position) {
            ll_bg.setBackgroundResource(R.drawable.bg_gray_lbr_rbr_8);
            tv_car_type.setEnabled(true);
        } else {
            ll_bg.setBackgroundResource(R.drawable.bg_trans_lbr_rbr_8);
            tv_car_type.setEnabled(false);
        }
        return view;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
}
