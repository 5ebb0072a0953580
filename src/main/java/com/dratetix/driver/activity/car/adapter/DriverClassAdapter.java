/*
 * Binds DriverClassModel trips to item_driver_clazz rows showing the route, price, free seats,
 * driver avatar and rating, car details and times, and highlights at most one row. The highlighted
 * row is the one whose position equals selectIndex. setSelectIndex stores a new position and calls
 * notifyDataSetChanged, so every visible row is rebound with the correct background.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.DriverClassModel;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.ratingstar.RatingStarView;

public class DriverClassAdapter extends TFBaseAdapter<DriverClassModel> {

    /**
     * -1 matches no position, so no row is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;
    public DriverClassAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_driver_clazz, viewGroup, false);
        }
        TextView tv_start_address = get(view, R.id.tv_start_address);
        TextView tv_end_address = get(view, R.id.tv_end_address);
        TextView tv_free = get(view, R.id.tv_free);
        TextView tv_useableSeat = get(view, R.id.tv_useableSeat);
        CircleImageView im_userHeader = get(view, R.id.im_userHeader);
        TextView tv_nickname = get(view, R.id.tv_nickname);
        RatingStarView rsv = get(view, R.id.rsv);
        TextView tv_carPlateNumber = get(view, R.id.tv_carPlateNumber);
        TextView tv_carColor = get(view, R.id.tv_carColor);
        TextView tv_carBrandName = get(view, R.id.tv_carBrandName);
        TextView tv_startTimeStr = get(view, R.id.tv_startTimeStr);
        TextView tv_expHour = get(view, R.id.tv_expHour);
        LinearLayout ll_root = get(view, R.id.ll_root);

        DriverClassModel model = list.get(i);
        tv_start_address.setText(model.getStartPointStr());
        tv_end_address.setText(model.getEndPointStr());
        tv_free.setText(model.getPrice() + "元/人");
        tv_useableSeat.setText("剩余座位：" + model.getUseableSeat());
        // The avatar address is a fixed base path followed by the model's header value.
        ImageUtil.loadHeat("http://images.example/shareCarPic" + model.getUserHeader(), im_userHeader);
        tv_nickname.setText(model.getNickname());
        rsv.setRating(model.getEvaluation());
        tv_carPlateNumber.setText(model.getCarPlateNumber());
        tv_carColor.setText(model.getCarColor());
        tv_carBrandName.setText(model.getCarBrandName());
        tv_startTimeStr.setText(model.getStartTimeStr());
        // Concatenating with "" passes setText a string; an int passed directly would be taken as
        // a string resource id.
        tv_expHour.setText(model.getExpHour() + "");

        // "#1A01C0A6" is ARGB, with alpha 0x1A (26 of 255, about 10%) over 01C0A6. The else branch
        // matters because a recycled row may still carry the highlight.
        if (i == selectIndex){
            ll_root.setBackgroundColor(Color.parseColor("#1A"+"01C0A6"));
        }else {
            ll_root.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
}
