/*
 * Popup for choosing a passenger count from a list of strings on a wheel. Commit reports the
 * chosen index and string to the callback, if one is set, and closes; cancel only closes. Unlike
 * the brand and colour popups, it inflates its own layout, which holds a wheel_people wheel.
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

public class CarPeopleNumPopup extends PopupWindow {
    private View mPopView;
    private PopSelectCallBack popSelectCallBack;

    public void setPopSelectCallBack(PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    /**
     * peopleNumList is read again at commit time, so it should keep the entries the wheel was
     * given while the popup is open.
     */
    public CarPeopleNumPopup(Activity context, final List<String> peopleNumList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.pop_car_people_num, null);

        TextView tv_cancel = mPopView.findViewById(R.id.tv_cancel);
        TextView tv_commit = mPopView.findViewById(R.id.tv_commit);
        final WheelView<String> wheel_car_people = mPopView.findViewById(R.id.wheel_people);

        wheel_car_people.setData(peopleNumList);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index maps directly into peopleNumList; e.g. position 0 of ["4", "6"]
                // reports "4".
                int position = wheel_car_people.getSelectedItemPosition();
                // If no callback is set, commit only closes the popup.
                if (popSelectCallBack != null) {
                    popSelectCallBack.onSelect(position, peopleNumList.get(position));
                }
                dismiss();
            }
        });


        this.setContentView(mPopView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it is open.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    public interface PopSelectCallBack {
        void onSelect(int position, String peopleNum);
    }
}
