/*
 * Shows one row per LineModel with its name, its start and end addresses and a check box, reusing
 * recycled rows. The checked state lives in isSelected, keyed by row index. getIsSelected hands
 * out that map itself, so the caller reads the choices straight from it, and an index absent from
 * the map reads as unchecked.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.LineModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lines open for application, each with a check box; getIsSelected maps row position to its
 * checked state (rows never touched are absent).
 */
public class ApplyLineAdapter extends TFBaseAdapter<LineModel> {
    /**
     * Keys are positions, not lines, so an entry stays with its index if the list changes.
     */
    private final Map<Integer, Boolean> isSelected = new HashMap<>();

    public ApplyLineAdapter(Context context, List<LineModel> list) {
        super(context, list);
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_apply_line, viewGroup, false);
        }
        TextView tv_line_name = get(view, R.id.tv_line_name);
        TextView tv_line_address = get(view, R.id.tv_line_address);
        CheckBox cb_select = get(view, R.id.cb_select);
        LineModel model = list.get(i);
        tv_line_name.setText(model.getLineName());
        tv_line_address.setText(model.getStartStationAddress() + " - " + model.getEndStationAddress());
        // The listener is cleared first, so restoring a recycled row's state records nothing.
        cb_select.setOnCheckedChangeListener(null);
        Boolean checked = isSelected.get(i);
        cb_select.setChecked(checked != null && checked);
        // The lambda captures this row's index i, so a later tap is recorded under the row shown
        // now, not the one the recycled view showed before.
        cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> isSelected.put(i, isChecked));
        return view;
    }
}
