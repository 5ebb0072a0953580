/*
 * Lists the stations of a route in a RecyclerView, one row per StationInfoListBean, and each row
 * holds a nested list of the passengers boarding at that station. The row whose position equals
 * nowStationIndex is drawn in the default text colour, and its passenger adapter gets true. Every
 * other row is drawn in gray and gets false. resetData swaps both the list and the index, then
 * redraws all rows.
 */
package com.dratetix.dirver.interCity.adapter.QRAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.GetonPassengerListBean;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class QRInfoAdapter extends BaseRecyclerAdapter<StationInfoListBean> {

    /**
     * Adapter position of the current station, compared with each row's position when the row is
     * bound.
     */
    private int nowStationIndex = 0;

    public QRInfoAdapter(List<StationInfoListBean> infos, Context context,int nowStationIndex) {
        super(infos, context);
        this.nowStationIndex = nowStationIndex;
    }

    public void resetData(List<StationInfoListBean> info,int nowStationIndex) {
        // Holds the caller's list itself, and the notify below redraws every row, including the
        // highlight that the new index moves.
        this.mInfos = info;
        this.nowStationIndex = nowStationIndex;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<StationInfoListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_qr_info;
    }

    class MyHolder extends BaseHolder<StationInfoListBean> {

        QRInfoPassengerAdapter adapter;

        @BindView(R.id.item_tv_num)
        TextView tv_num;
        @BindView(R.id.tv_station)
        TextView tv_station;
        @BindView(R.id.recycle)
        RecyclerView recyclerView;

        /**
         * Owned by the holder and handed to each new passenger adapter, so it is refilled before
         * that adapter is created.
         */
        List<GetonPassengerListBean> list = new ArrayList<>();

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(StationInfoListBean data, int position) {
            // Appending an empty string hands setText a String, whatever type getStationNum
            // returns.
            tv_num.setText(data.getStationNum() + "");
            tv_station.setText(data.getStationName());
            // Cleared on every bind, so a station with a null or empty list shows no passengers
            // that this recycled holder showed for an earlier row.
            list.clear();
            if (data.getGetonPassengerList() != null && data.getGetonPassengerList().size() > 0) {
                list.addAll(data.getGetonPassengerList());
            }

            if (position == nowStationIndex){
                tv_station.setTextColor(ContextCompat.getColor(context,R.color.default_text));
                adapter = new QRInfoPassengerAdapter(list, true, context);
            }else {
                tv_station.setTextColor(ContextCompat.getColor(context,R.color.text_gray));
                adapter = new QRInfoPassengerAdapter(list, false, context);
            }

            // A new layout manager and adapter are set on every bind, replacing those left from
            // the row this holder showed before.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);

        }
    }
}
