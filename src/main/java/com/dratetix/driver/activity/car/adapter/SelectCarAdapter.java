/*
 * Lists the car types of a service as rows with a name, a price and a check box, and keeps each
 * row's checked flag in a map keyed by position. The constructor seeds that map from selectList,
 * getView binds it and writes back every toggle, and callers read the final choice through
 * getIsSelected.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.ServicePriceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car types with a check box each; getIsSelected holds the checked state of every row by
 * position, starting checked for the types already in selectList (same service project).
 */
public class SelectCarAdapter extends TFBaseAdapter<ServicePriceModel> {
    /**
     * Holds one entry for every index of the list given to the constructor. getView unboxes the
     * entry of each shown position, so every shown position needs an entry.
     */
    private final Map<Integer, Boolean> isSelected = new HashMap<>();

    public SelectCarAdapter(Context context, List<ServicePriceModel> list, List<ServicePriceModel> selectList) {
        super(context, list);
        for (int i = 0; i < list.size(); i++) {
            boolean selected = false;
            for (ServicePriceModel model : selectList) {
                // A row starts checked when any selectList entry has the same service project.
                // Because of |=, a later mismatch can't clear a match. An empty selectList leaves
                // every row unchecked.
                selected |= model.getServiceProject() == list.get(i).getServiceProject();
            }
            isSelected.put(i, selected);
        }
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_car, viewGroup, false);
        }
        TextView tv_car_name = get(view, R.id.tv_car_name);
        TextView tv_price = get(view, R.id.tv_price);
        CheckBox cb_select = get(view, R.id.cb_select);
        ServicePriceModel model = list.get(i);
        tv_car_name.setText(model.getServiceProjectName());
        tv_price.setText(model.getPriceStr());
        // The listener is cleared before setChecked because a recycled view still carries the
        // listener of its old position, which would store this row's state under that old index.
        cb_select.setOnCheckedChangeListener(null);
        cb_select.setChecked(isSelected.get(i));
        // The lambda captures this row's position i, so a toggle updates only that entry.
        cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> isSelected.put(i, isChecked));
        return view;
    }
}
