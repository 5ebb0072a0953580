/*
 * Binds each car in the list to a row of item_car_manage, showing the car photo, plate number, a
 * combined service label, model and authorization state. A row is inflated only when no recycled
 * view is passed in, so every field is set on each call to overwrite values left from an earlier
 * car.
 */
package com.dratetix.driver.activity.carmanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.util.GlideUtil;
import com.dratetix.driver.util.StringUtils;

import java.util.List;

public class CarManageAdapter extends TFBaseAdapter<CarModel.CarListBean> {

    public CarManageAdapter(Context context, List<CarModel.CarListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_car_manage, parent, false);
        }
        CarModel.CarListBean carModel = list.get(position);
        ImageView image = get(convertView, R.id.image);
        TextView tv_car_num = get(convertView, R.id.tv_car_num);
        TextView tv_car_type = get(convertView, R.id.tv_car_type);
        TextView tv_car_name = get(convertView, R.id.tv_car_name);
        TextView tv_status = get(convertView, R.id.tv_status);

        // ic_certification_car is passed to GlideUtil as the default picture for this row.
        GlideUtil.getInstance().displayHaveDefault(carModel.getCarPic(), image, R.mipmap.ic_certification_car);

        tv_car_num.setText(carModel.getCarPlateNumber());
        String serviceStr1 = carModel.getServiceTypeStr();
        String serviceStr2 = carModel.getServiceProjectName();
        // The project name is appended only when it is present and differs from the type: type "A"
        // with project "B" gives "A-B", while "A" with project "A" or with an empty project gives
        // just "A".
        String serviceStr = serviceStr1 + (StringUtils.isEmpty(serviceStr2) || serviceStr1.equals(serviceStr2) ? "" : "-" + serviceStr2);
        tv_car_type.setText(serviceStr);
        tv_car_name.setText(carModel.getModel());
        tv_status.setText(carModel.getCarAuthStateStr());
        return convertView;
    }
}
