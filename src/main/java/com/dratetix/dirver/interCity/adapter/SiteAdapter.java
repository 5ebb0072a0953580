/*
 * Shows a plain list of stations, each row giving the station number, its name and a time labelled
 * as the expected arrival. There is no click handling and no shared state beyond the items handed
 * to the base adapter.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.StationListBean;

import java.util.List;

public class SiteAdapter extends BaseRecyclerAdapter<StationListBean> {
    public SiteAdapter(List<StationListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    public BaseHolder<StationListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_site;
    }

    class MyHolder extends BaseHolder<StationListBean> {
        @BindView(R.id.item_tv_num)
        TextView tv_num;
        @BindView(R.id.item_tv_content)
        TextView tv_content;
        @BindView(R.id.item_tv_time)
        TextView tv_time;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(StationListBean data, int position) {
            // Concatenating with "" yields a String, so setText takes it as text rather than as a
            // resource id.
            tv_num.setText("" + data.getStationNum());
            tv_content.setText(data.getStationName());
            // The station's start time is shown in blue between grey labels meaning "expected" and
            // "arrive".
            tv_time.setText(Html.fromHtml("<font color=\"#7b7878\">预计</font><font color=\"#2370B8\">" + data.getStartTime() + "</font><font color=\"#7b7878\">到达</font>"));
        }
    }

}
