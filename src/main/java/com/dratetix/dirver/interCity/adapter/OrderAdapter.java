/*
 * Shows inter-city orders in a list, one row per OrderListBeanX. Each row shows the status, date
 * and time, passenger count, line name, start and end districts, and total amount. Tapping a row
 * opens InterCityTravelActivity with that order's id passed as the "orderId" extra.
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
import com.dratetix.dirver.interCity.intCityBean.OrderListBeanX;
import com.dratetix.dirver.interCity.utils.DoubleUtils;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<OrderListBeanX> {
    public OrderAdapter(List<OrderListBeanX> infos, Context context) {
        super(infos, context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_intercity_order;
    }

    @Override
    public BaseHolder<OrderListBeanX> getHolder(View view, int viewType) {
        return new MyHolder(view, context);
    }

    class MyHolder extends BaseHolder<OrderListBeanX> {

        @BindView(R.id.text_order_status)
        TextView tv_status;
        @BindView(R.id.text_order_time)
        TextView tv_time;
        @BindView(R.id.text_people)
        TextView tv_peopel;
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
        public void setData(final OrderListBeanX data, int position) {
            tv_status.setText(data.getDriverOrderStatusStr());//订单状态
            // The start date and the time are joined with a single space.
            tv_time.setText(data.getStartDate() + " " + data.getTimes());//订单时间
            // The passenger count is wrapped in the fixed label, so 3 people shows as "【共3人】".
            tv_peopel.setText("【共" + data.getPersonNum() + "人】");//订单人数
            tv_line.setText(data.getLineName());//线路
            tv_start.setText(data.getStartPointDistrict());//起点位置
            tv_end.setText(data.getEndPointDistrict());//末点位置
            tv_money.setText(DoubleUtils.toDouble(data.getTotalMoney()) + "元");//订单金额
            // The listener captures data rather than looking the item up by its position argument.
            // As a result, the order id it sends belongs to the item this row was last bound to.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, InterCityTravelActivity.class);
                    intent.putExtra("orderId", data.getId());//传递一个订单id。
                    context.startActivity(intent);
                }
            });
        }
    }

}
