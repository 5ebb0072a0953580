/*
 * Lists the driver's classes and opens the line detail for one on tap. Each bind writes the line
 * name, the start date and time, and the start and end districts. It then sets a row click that
 * starts LineDetailActivity with the class's line id and class id as extras.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.activity.LineDetailActivity;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.DriverClassListBean;

import java.util.List;

/**
 * The driver's classes (排班): line, departure time, start and end. Tapping a row opens the line
 * detail of that class.
 */
public class SchedulingAdapter extends BaseRecyclerAdapter<DriverClassListBean> {
    public SchedulingAdapter(List<DriverClassListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scheduling;
    }

    @Override
    public BaseHolder<DriverClassListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    class MyHolder extends BaseHolder<DriverClassListBean> {
        @BindView(R.id.text_order_line)
        TextView tv_line;
        @BindView(R.id.text_order_time)
        TextView tv_time;
        @BindView(R.id.text_start_locate)
        TextView tv_start;
        @BindView(R.id.text_end_locate)
        TextView tv_end;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(final DriverClassListBean data, int position) {
            tv_line.setText(data.getLineName());
            // Date and time are joined with a single space.
            tv_time.setText(data.getStartDate() + " " + data.getTimes());
            tv_start.setText(data.getStartPointDistrict());
            tv_end.setText(data.getEndPointDistrict());
            // Reset on each bind, replacing the previous listener, so a recycled row opens the
            // class it now shows.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, LineDetailActivity.class);
                    // The extras are keyed "lineId" and "classId"; the receiving screen must read
                    // the same keys.
                    intent.putExtra("lineId", data.getLineId());
                    intent.putExtra("classId", data.getClassId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
