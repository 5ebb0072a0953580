/*
 * Lists the driver's current intercity orders and opens one on tap. Each bind writes the status,
 * departure, person count, line, districts and total money into the row. It then sets a row click
 * that starts InterCityTravelActivity with that order's id as the "orderId" extra.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.activity.InterCityTravelActivity;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.OrderListBean;
import com.dratetix.dirver.interCity.utils.DoubleUtils;

import java.util.List;

/**
 * The driver's current intercity orders, in the order row layout. Tapping a row opens that
 * order's travel screen.
 */
public class DriverOrderAdapter extends BaseRecyclerAdapter<OrderListBean> {
    public DriverOrderAdapter(List<OrderListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The row layout must contain every id that MyHolder binds, or holder creation throws.
        return R.layout.item_intercity_order;
    }

    @Override
    public BaseHolder<OrderListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    class MyHolder extends BaseHolder<OrderListBean> {
        @BindView(R.id.text_order_status)
        TextView tv_status;
        @BindView(R.id.text_order_time)
        TextView tv_time;
        @BindView(R.id.text_people)
        TextView tv_people;
        @BindView(R.id.text_order_line)
        TextView tv_line;
        @BindView(R.id.text_start_locate)
        TextView tv_start;
        @BindView(R.id.text_end_locate)
        TextView tv_end;
        @BindView(R.id.order_money)
        TextView tv_money;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(final OrderListBean data, int position) {
            // All fields are rewritten on every bind, so a recycled row keeps nothing of its
            // previous order.
            tv_status.setText(data.getDriverOrderStatusStr());
            tv_time.setText(data.getStartDate() + " " + data.getTimes());
            tv_people.setText("【共" + data.getPersonNum() + "人】");
            tv_line.setText(data.getLineName());
            tv_start.setText(data.getStartPointDistrict());
            tv_end.setText(data.getEndPointDistrict());
            tv_money.setText(DoubleUtils.toDouble(data.getTotalMoney()) + "元");
            // Set again on every bind; each call replaces the row's listener, so the captured data
            // is always the order now shown, whatever position the click reports.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, InterCityTravelActivity.class);
                    intent.putExtra("orderId", data.getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
