/*
 * Binds each service project bean of a car to one list item that shows the project name, with the
 * item's selected state taken from the bean's checked flag.
 */
package com.dratetix.driver.activity.carmanage.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.baseadapter.BaseRecyclerAdapter;
import com.dratetix.driver.model.CarParamModel;

import java.util.List;

/**
 * Service types of a car as toggles: each shows its name, selected while checked.
 */
public class ServiceTypeAdapter extends BaseRecyclerAdapter<CarParamModel.ServiceListBean.ProjectsBean> {

    public ServiceTypeAdapter(List<CarParamModel.ServiceListBean.ProjectsBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_service_type;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, CarParamModel.ServiceListBean.ProjectsBean data, int position) {
        TextView tv_service_type = holder.itemView.findViewById(R.id.tv_service_type);
        tv_service_type.setText(data.getServiceProjectName());
        // The state is taken only from isChecked at bind time, so a changed flag shows only once
        // the item is bound again.
        tv_service_type.setSelected(data.isChecked());
    }
}
