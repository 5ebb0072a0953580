/*
 * Fills rows that list service projects and their vehicle details from ServicePriceModel items.
 * Each row shows the project name and the two car text fields, and rows are inflated from
 * item_service_list only when no recycled view is passed in.
 */
package com.dratetix.driver.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.ServicePriceModel;

/**
 *  服务项目及车辆信息列表Adapter
 */
public class ServiceCarAdapter extends TFBaseAdapter<ServicePriceModel> {
    public ServiceCarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_list, parent, false);
        }
        TextView tv_service_type = get(convertView, R.id.tv_service_type);
        TextView tv_car_numb = get(convertView, R.id.tv_car_numb);
        TextView tv_car_type = get(convertView, R.id.tv_car_type);
        // The item at this position supplies all three texts. They are overwritten on every call,
        // so nothing carries over from a reused row.
        ServicePriceModel model = list.get(position);
        tv_service_type.setText(model.getServiceProjectName());
        tv_car_numb.setText(model.getCarText1());
        tv_car_type.setText(model.getCarText2());
        return convertView;
    }
}
