/*
 * Two linked wheels pick a service type and then one of that service's projects (car types).
 * Selecting a service reloads the second wheel with that service's projects and moves it back to
 * the first row. The chosen rows are tracked in two position fields, which the commit handler uses
 * to look up both beans and pass them, with their indexes, to the optional callback. Cancel only
 * closes the popup.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.model.CarParamModel;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class CarTypePopup extends PopupWindow {
    private View mPopView;
    private PopSelectCallBack popSelectCallBack;

    /**
     * Row indexes last reported by the wheel listeners; both start at 0, so committing without
     * scrolling picks the first service and its first project.
     */
    private int serviceTypePosition = 0;
    private int carTypePosition = 0;

    public void setPopSelectCallBack(PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    public CarTypePopup(Activity context, final List<CarParamModel.ServiceListBean> serviceList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.pop_car_type, null);

        TextView tv_cancel = mPopView.findViewById(R.id.tv_cancel);
        TextView tv_commit = mPopView.findViewById(R.id.tv_commit);
        final WheelView<CarParamModel.ServiceListBean> wheel_service_type = mPopView.findViewById(R.id.wheel_service_type);
        final WheelView<CarParamModel.ServiceListBean.ProjectsBean> wheel_car_type = mPopView.findViewById(R.id.wheel_car_type);

        wheel_service_type.setData(serviceList);
        // serviceList must not be empty: its first service fills the car wheel before any
        // selection, and an empty list throws here.
        wheel_car_type.setData(serviceList.get(0).getProjects());

        wheel_service_type.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<CarParamModel.ServiceListBean>() {
            @Override
            public void onItemSelected(WheelView<CarParamModel.ServiceListBean> wheelView, CarParamModel.ServiceListBean data, int position) {
                // Records the service index and gives the car wheel the projects of the newly
                // selected service; e.g. position 1 shows serviceList.get(1).getProjects().
                serviceTypePosition = position;
                wheel_car_type.setData(serviceList.get(position).getProjects());
            }
        });
        wheel_service_type.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
                // Whenever the service row changes, the car wheel is moved back to its first row,
                // so it starts at the top of the new project list.
                wheel_car_type.setSelectedItemPosition(0);
            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });


        wheel_car_type.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
                // The car position is updated both on item changes while scrolling and on the
                // final selection, so it follows the wheel either way.
                carTypePosition = newPosition;
            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wheel_car_type.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<CarParamModel.ServiceListBean.ProjectsBean>() {
            @Override
            public void onItemSelected(WheelView<CarParamModel.ServiceListBean.ProjectsBean> wheelView, CarParamModel.ServiceListBean.ProjectsBean data, int position) {
                carTypePosition = position;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both beans are looked up from the stored positions and passed on with those
                // indexes; e.g. service 1 and car 0 give serviceList.get(1) and that service's
                // getProjects().get(0).
                CarParamModel.ServiceListBean  serviceListBean = serviceList.get(serviceTypePosition);
                CarParamModel.ServiceListBean.ProjectsBean projectsBean = serviceListBean.getProjects().get(carTypePosition);

                // If no callback is set, commit only closes the popup.
                if (popSelectCallBack != null) {
                    popSelectCallBack.onSelect(serviceTypePosition, carTypePosition, serviceListBean, projectsBean);
                }
                dismiss();
            }
        });


        this.setContentView(mPopView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    public interface PopSelectCallBack {
        /**
         * Reports both indexes and both chosen beans in a single call.
         */
        void onSelect(int servicePosition, int carTypePosition, CarParamModel.ServiceListBean serviceBean, CarParamModel.ServiceListBean.ProjectsBean carBean);
    }
}
