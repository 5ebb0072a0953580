/*
 * Shows the passengers of one station as rows of name, phone, person count and status. The adapter
 * is built with a flag telling whether that station is the current one. Every bind colors all four
 * texts from that flag, so one adapter's rows always share a single color.
 */
package com.dratetix.dirver.interCity.adapter.QRAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.GetonPassengerListBean;

import java.util.List;

/**
 * Passengers getting on at one station of the QR screen; rows of the current station are drawn
 * in the normal text color, the others in gray.
 */
public class QRInfoPassengerAdapter extends BaseRecyclerAdapter<GetonPassengerListBean> {
    /**
     * Fixed for the adapter's life; a change of current station needs a new adapter.
     */
    private boolean isNowStation;

    public QRInfoPassengerAdapter(List<GetonPassengerListBean> infos, boolean isNowStation, Context context) {
        super(infos, context);
        this.isNowStation = isNowStation;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_qr_info_passenger;
    }

    @Override
    public BaseHolder<GetonPassengerListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    class MyHolder extends BaseHolder<GetonPassengerListBean> {
        @BindView(R.id.item_tv_name)
        TextView tv_name;
        @BindView(R.id.item_tv_phone)
        TextView tv_phone;
        @BindView(R.id.item_tv_people)
        TextView tv_people;
        @BindView(R.id.text_order_status)
        TextView tv_status;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(GetonPassengerListBean data, int position) {
            tv_name.setText(data.getNickName());
            // The user name is shown after a fixed prefix, exactly as the bean holds it.
            tv_phone.setText("尾号" + data.getUserName());
            tv_people.setText("【" + data.getPersonNum() + "人】");
            tv_status.setText(data.getPassengerOrderStatusStr());
            // Color is set on every bind so that the flag alone decides it: true gives
            // default_text and false gives text_gray.
            int color = ContextCompat.getColor(context, isNowStation ? R.color.default_text : R.color.text_gray);
            tv_name.setTextColor(color);
            tv_phone.setTextColor(color);
            tv_people.setTextColor(color);
            tv_status.setTextColor(color);
        }
    }
}
