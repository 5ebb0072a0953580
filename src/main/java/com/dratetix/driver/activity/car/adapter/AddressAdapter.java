/*
 * Binds AMap PoiItem search results to item_address rows, reusing a recycled row when one is
 * passed in and showing each POI's title above its area name and snippet.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;

public class AddressAdapter extends TFBaseAdapter<PoiItem> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_address, viewGroup, false);
        }
        TextView tv_name = get(view, R.id.tv_name);
        TextView tv_address = get(view, R.id.tv_address);
        PoiItem model = list.get(i);
        tv_name.setText(model.getTitle());
        // The area name and the snippet are joined with two spaces on a single line.
        tv_address.setText(model.getAdName() + "  " + model.getSnippet());
        return view;
    }


}
