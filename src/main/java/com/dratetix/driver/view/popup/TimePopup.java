/*
 * Bottom popup with four wheels for picking a day among the next eight, a weekday, an hour and a
 * ten-minute step. The constructor fills the lists and preselects the day and weekday wheels from
 * the given strings, using today's values when they are empty. It then wires the buttons and
 * styles the window. On commit, the chosen values are joined into a "date HH:mm" string and
 * checked against the current time. If that check passes, the string and the weekday go to the
 * callback registered through setOnSelectShopCallBack.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.util.ToastUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 时间选择
 */


public class TimePopup extends PopupWindow {

    /**
     * Receiver of the confirmed time and weekday; while it is null, commit does nothing and the
     * popup stays open.
     */
    private onSelectShopCallBack onSelectShopCallBack;
    private View mMenuView;
    private ArrayList<String> monthList;
    private ArrayList<String> hoursList;
    private ArrayList<String> minList;
    /**
     * Fixed-size list view over DateUtils.weekDays; its order defines the positions on the weekday
     * wheel.
     */
    private List weekList = Arrays.asList(DateUtils.weekDays);
    /**
     * Index of the preselected day; stays 0, the first day, when the given time equals no entry.
     */
    private int defultMonth = 0;
    /**
     * Index of the preselected weekday; stays 0 when the weekday string is not found in weekList.
     */
    private int defultWeek = 0;

    public TimePopup(final Activity context, String defultTime, String week) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_select_time, null);
        if (TextUtils.isEmpty(defultTime))
            defultTime = DateUtils.getCurrentTimeSecond2();

        // monthList must be built before the search below, and an entry is selected only on an
        // exact string match with defultTime.
        getMonthList();

        for (int i = 0; i < monthList.size(); i++) {
            if (defultTime.equals(monthList.get(i))) {
                defultMonth = i;
                break;
            }
        }

        if (TextUtils.isEmpty(week))
            week = DateUtils.getWeekOfDate();
        for (int i = 0; i < weekList.size(); i++) {
            if (week.equals(weekList.get(i))) {
                defultWeek = i;
                break;
            }
        }

        getHoursList();

        getMinList();

        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        WheelView<String> view_wheel_month = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_month);
        WheelView<String> view_wheel_week = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_week);
        WheelView<String> view_wheel_hour = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_hour);
        WheelView view_wheel_min = (WheelView) mMenuView.findViewById(R.id.view_wheel_min);
        view_wheel_month.setData(monthList);
        view_wheel_week.setData(weekList);
        view_wheel_hour.setData(hoursList);
        view_wheel_min.setData(minList);
        view_wheel_month.setSelectedItemPosition(defultMonth);
        view_wheel_week.setSelectedItemPosition(defultWeek);
        // 取消按钮
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onSelectShopCallBack != null) {
                    //消失
                    onSelectShopCallBack.onSelectCallback("", "");
                    dismiss();
                }
            }
        });
        // 取消按钮
        tv_select_cancel.setOnClickListener(view -> {
            //消失
            dismiss();
        });
        tv_select_commit.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                String months = view_wheel_month.getSelectedItemData();
                String weeks = view_wheel_week.getSelectedItemData();
                String hour = view_wheel_hour.getSelectedItemData();
                String min = (String) view_wheel_min.getSelectedItemData();
                // Strips the 点 and 分 suffixes: day D with "08点" and "30分" gives "D 08:30".
                String time = months + " " + hour.replace("点", "") + ":" + min.replace("分", "");

                //判断是否早于当前时间
                if (DateUtils.timeCompare2(DateUtils.getCurrentTime2(), time) == 1) {
                    // When timeCompare2 returns 1 for (now, chosen), only this toast shows; the
                    // popup stays open and the callback is not called.
                    ToastUtil.showToast(context, "选中的时间不能小于今天");
                    return;
                }
                //回调
                onSelectShopCallBack.onSelectCallback(time, weeks);
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB color, black with alpha 0x50, used as the popup background.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Eight dates, one per offset of 0 to 7 days from today, in the order the day wheel shows
     * them.
     */
    private void getMonthList() {
        monthList = new ArrayList<>();
        //获取从今天起8天的日期
        for (int i = 0; i < 8; i++) {
            monthList.add(DateUtils.getSpecifiedDayAfter(i));
        }
    }

    private void getHoursList() {
        hoursList = new ArrayList<>();
        //24小时 格式：00点
        for (int i = 0; i < 24; i++) {
            // %02d pads to two digits, so 7 becomes "07点".
            String month = String.format("%02d", i) + "点";
            hoursList.add(month);
        }
    }

    /**
     * Six minute steps from 00 to 50; for example i = 3 gives "30分", and no other minute can be
     * picked.
     */
    private void getMinList() {
        minList = new ArrayList<>();
        //00-50分钟，间隔10分钟
        for (int i = 0; i < 6; i++) {
            String month = String.format("%02d", i * 10) + "分";
            minList.add(month);
        }
    }

    /**
     * Receives the joined time string and the selected weekday after a commit that passes the time
     * check.
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(String data, String week);
    }

    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }


}
