/*
 * Popup that offers colour strings on a wheel. On commit it reports the selected index and string
 * to an optional callback and then closes; cancel only closes it. The callback may be set any time
 * before commit, since it is read only when commit is tapped.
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
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class CarColorPopup extends PopupWindow {
    private View mPopView;
    private PopSelectCallBack popSelectCallBack;

    public void setPopSelectCallBack(PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    /**
     * The commit listener keeps a reference to colorList, so its contents should match what the
     * wheel shows until the popup closes.
     */
    public CarColorPopup(Activity context, final List<String> colorList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.pop_car_color, null);

        TextView tv_cancel = mPopView.findViewById(R.id.tv_cancel);
        TextView tv_commit = mPopView.findViewById(R.id.tv_commit);
        final WheelView<String> wheel_car_color = mPopView.findViewById(R.id.wheel_car_color);

        wheel_car_color.setData(colorList);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel's index is used directly on colorList; e.g. position 2 of [white,
                // black, red] reports red.
                int position = wheel_car_color.getSelectedItemPosition();
                // With no callback set, commit only closes the popup.
                if (popSelectCallBack != null) {
                    popSelectCallBack.onSelect(position, colorList.get(position));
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
        // Translucent black backdrop drawn behind the content.
        this.setBackgroundDrawable(dw);
    }

    public interface PopSelectCallBack {
        void onSelect(int position, String color);
    }
}
