/*
 * Lists a driver's passenger orders, one row per order showing pickup type, status, time, party
 * size, start and end addresses and fare. Tapping a row opens InterCityTripActivity for that order
 * and passes it the driver-order wrapper serialized as JSON.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.activity.InterCityTripActivity;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.PassengerOrderListBean;
import com.dratetix.dirver.interCity.utils.DoubleUtils;
import com.dratetix.dirver.utils.JsonUtils;

import java.util.List;

public class PassengerOrderAdapter extends BaseRecyclerAdapter<PassengerOrderListBean> {

    /**
     * Never shown in the rows; it is only serialized into the intent when a row is tapped.
     */
    InterCityDriverInfoWraper wraper;

    public PassengerOrderAdapter(InterCityDriverInfoWraper wraper, List<PassengerOrderListBean> infos, Context context) {
        super(infos, context);
        this.wraper = wraper;
    }

    @Override
    public BaseHolder<PassengerOrderListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_passenger_order;
    }

    /**
     * Replaces the wrapper and the rows together; later taps on existing holders send the new
     * wrapper, because the click handler reads this field when it runs.
     */
    public void setData(InterCityDriverInfoWraper wraper, List<PassengerOrderListBean> infos) {
        this.wraper = wraper;
        this.mInfos = infos;
    }

    class MyHolder extends BaseHolder<PassengerOrderListBean> {
        @BindView(R.id.text_order_type)
        TextView tv_type;
        @BindView(R.id.text_order_status)
        TextView tv_status;
        @BindView(R.id.text_order_time)
        TextView tv_time;
        @BindView(R.id.text_order_people)
        TextView tv_people;
        @BindView(R.id.text_start_locate)
        TextView tv_start;
        @BindView(R.id.text_end_locate)
        TextView tv_end;
        @BindView(R.id.text_order_money)
        TextView tv_money;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(PassengerOrderListBean data, int position) {
            tv_type.setText(data.getNeedPickupStr());
            tv_status.setText(data.getPassengerOrderStatusStr());
            tv_time.setText(data.getTimes());
            // Shows the head count in brackets with the persons suffix, so 3 becomes 【3人】.
            tv_people.setText("【" + data.getPersonNum() + "人】");
            tv_start.setText(data.getStartAddress());
            tv_end.setText(data.getEndAddress());
            tv_money.setText(DoubleUtils.toDouble(data.getMoney()) + "元");

            // A fresh listener on each bind ties the tap to this binding's order id; the
            // callback's own position parameter is not used.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, InterCityTripActivity.class);
                    intent.putExtra("orderId", data.getId());
                    intent.putExtra("InterCityDriverInfoWraper", JsonUtils.toJson(wraper));
                    context.startActivity(intent);
                }
            });
        }
    }

}
