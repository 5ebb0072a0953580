/*
 * Shows a full-screen hour and minute picker with an optional window of timeRange minutes either
 * side of the picked time. refreshTime is the single place that reads both wheels and the
 * checkbox: it runs on every wheel change, on checkbox clicks, at the end of the constructor and
 * on commit, updating the label and returning the times passed to the callback. The wheels are
 * filled from hoursList and minList, which are built before the wheel views are looked up.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LineTimePopup extends PopupWindow implements WheelView.OnItemSelectedListener<String> {
    private Context mContext;
    private View mMenuView;

    WheelView<String> view_wheel_line;
    WheelView<String> view_wheel_min;
    CheckBox cb_time;
    TextView tv_time_value;

    private onSelectShopCallBack onSelectShopCallBack;
    /**
     * Minutes subtracted from and added to the picked time when the checkbox is on; also shown in
     * the checkbox text.
     */
    int timeRange;
    public LineTimePopup(Context context, List<String> times, int timeR) {
        super(context);
        timeRange = timeR;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_line_time, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        RelativeLayout rl_cb_time = (RelativeLayout) mMenuView.findViewById(R.id.rl_cb_time);
        cb_time = (CheckBox) mMenuView.findViewById(R.id.cb_time);
        cb_time.setText("前后时间差"+timeRange+"分钟");
        tv_time_value = (TextView) mMenuView.findViewById(R.id.tv_time_value);
        // The checkbox row is made visible here whatever the layout sets.
        rl_cb_time.setVisibility(View.VISIBLE);

        // Both lists must exist before setData below.
        getHoursList();
        getMinList();
        view_wheel_line = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_line);
        view_wheel_min = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_min);
        view_wheel_line.setData(hoursList);
        view_wheel_min.setData(minList);
        // Both wheels report to onItemSelected, so the label follows either one.
        view_wheel_line.setOnItemSelectedListener(this);
        view_wheel_min.setOnItemSelectedListener(this);

        tv_select_cancel.setOnClickListener(view -> dismiss());
        tv_select_commit.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                String[] selectedTimes = refreshTime();
                onSelectShopCallBack.onSelectCallback(selectedTimes, cb_time.isChecked());
                dismiss();
            }
        });

        // Clicking the checkbox recomputes the label; the returned array is dropped here.
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTime();
            }
        });

        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Runs last, once the wheels and checkbox exist, so the label shows the initial time as
        // soon as the popup opens.
        refreshTime();
    }


    /**
     * Zero-padded strings, "00" to "23" and "00" to "59".
     */
    private ArrayList<String> hoursList,minList;
    private void getHoursList() {

        hoursList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String month = String.format("%02d", i);
            hoursList.add(month);
        }
    }

    private void getMinList() {
        minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String month = String.format("%02d", i);
            minList.add(month);
        }
    }



    /**
     * Called for both wheels; which one changed does not matter because both are reread.
     */
    @Override
    public void onItemSelected(WheelView<String> wheelView, String data, int position) {
        refreshTime();
    }

    /**
     * 刷新时间显示
     */
    private String[] refreshTime()
    {
        // Returns {time, start, end}: index 0 is always "HH:mm" from the wheel strings parsed back
        // to ints, while 1 and 2 are filled only when the checkbox is checked and stay null
        // otherwise.
        String[] times = new String[3];
        //刷新时间
        int hour = Integer.parseInt(view_wheel_line.getSelectedItemData().toString());
        int minute = Integer.parseInt(view_wheel_min.getSelectedItemData().toString());
        String time = (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
        times[0] = time;
        if (cb_time.isChecked())
        {
            int prev_H = hour;
            int prev_M = minute;
            int next_H = hour;
            int next_M = minute;
            int base_mm = timeRange;

            // Borrows one hour when minutes go negative and wraps hour -1 to 23; a single borrow
            // covers a timeRange up to 60.
            prev_M = prev_M - base_mm;
            if (prev_M < 0)
            {
                prev_M = prev_M + 60;
                prev_H = prev_H - 1;
                if (prev_H < 0)
                {
                    prev_H = prev_H + 24;
                }
            }

            // Carries one hour when minutes reach 60 and wraps hour 24 to 0.
            next_M = next_M + base_mm;
            if (next_M >= 60)
            {
                next_M = next_M - 60;
                next_H += 1;
                if (next_H > 23)
                {
                    next_H = next_H - 24;
                }
            }
            // This local String hides the int field timeRange, whose value was already copied into
            // base_mm. Example: 08:30 with 30 shows "08:00 - 09:00".
            String timeRange = (prev_H < 10 ? "0" : "") + prev_H + ":" + (prev_M < 10 ? "0" : "") + prev_M
                    + " - " + (next_H < 10 ? "0" : "") + next_H + ":" + (next_M < 10 ? "0" : "") + next_M;
            // Unlike the label these parts are not zero-padded: 00:05 with 10 gives "23:55" and
            // "0:15".
            times[1] = prev_H+":"+prev_M;
            times[2] = next_H+":"+next_M;
            tv_time_value.setText(timeRange);
        }
        else
        {
            tv_time_value.setText(time);
        }
        return times;
    }

    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    /**
     * isTimeRange is the checkbox state at commit; times[1] and times[2] are null when it is
     * false.
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(String[] times, boolean isTimeRange);
    }
}
