/*
 * Binds LineModel routes to item_hot_line rows showing the line name and its start and end
 * addresses, and forwards taps on each row's select button to the listener registered through
 * setOnSelectLineClick.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.LineModel;

public class HotLineAdapter extends TFBaseAdapter<LineModel> {

    public HotLineAdapter(Context context) {
        super(context);
    }
    /**
     * Stays null until set; until then, taps on the select button do nothing.
     */
    private onSelectLineClick onSelectLineClick;
    public interface onSelectLineClick{
        void onSelectLineCallBack(LineModel model);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_hot_line, viewGroup, false);
        }
        TextView tv_line_name = get(view, R.id.tv_line_name);
        TextView tv_start_address = get(view, R.id.tv_start_address);
        TextView tv_end_address = get(view, R.id.tv_end_address);
        TextView tv_select_line = get(view, R.id.tv_select_line);
        View line = get(view, R.id.view);
        LineModel model = list.get(i);
        tv_line_name.setText(model.getLineName());
        tv_start_address.setText(model.getStartStationAddress());
        tv_end_address.setText(model.getEndStationAddress());
        // Only the last row hides its divider; the else branch restores the divider on a recycled
        // view that was last before.
        if (i == list.size() - 1){//最后一条
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind, so a recycled row reports the model it now
        // shows.
        tv_select_line.setOnClickListener( v -> {
            if (onSelectLineClick != null){
                onSelectLineClick.onSelectLineCallBack(model);
            }
        });
        return view;
    }

    public void setOnSelectLineClick(HotLineAdapter.onSelectLineClick onSelectLineClick) {
        this.onSelectLineClick = onSelectLineClick;
    }
}
