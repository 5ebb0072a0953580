/*
 * Shows a bottom popup with year, month and day wheels that offer only dates from today on, checks
 * the chosen date and hands it back as a "year-MM-dd" string. The constructor builds the year list
 * first, then the month list for the preselected year, then the day list for that year and month,
 * because each list depends on the one before; the wheel listeners repeat that chain when the year
 * or month changes. The defult* indexes and the three lists are shared by the constructor, the
 * listeners and the get* builders. An empty time opens the popup for picking a start date, while a
 * non-empty time is kept as the start and bounds the end date.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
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

public class LineDatePopup extends PopupWindow {
    private View mMenuView;

    private onSelectShopCallBack onSelectShopCallBack;

    /**
     * Zero-padded strings, each rebuilt whole by its get* method; the month and day lists depend
     * on the year and month chosen at the time they are built.
     */
    private ArrayList<String> yearList, monthList, dayList;

    /**
     * Indexes, not values, into yearList, monthList and dayList; 0, the first offered entry, is
     * kept when no entry matches.
     */
    private int defultYear = 0, defultMonth = 0, defultDay = 0;
    private String[] times;
    /**
     * Start date passed in; empty means this popup picks the start date, otherwise the chosen end
     * date is checked against it.
     */
    private String inputTime;

    public LineDatePopup(Activity context, String time) {
        super(context);
        inputTime = time;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_line_date, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        WheelView<String> view_wheel_year = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_year);
        WheelView<String> view_wheel_month = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_month);
        WheelView<String> view_wheel_day = (WheelView<String>) mMenuView.findViewById(R.id.view_wheel_day);
        TextView tv_popup_title = (TextView) mMenuView.findViewById(R.id.tv_popup_title);
        TextView tv_popup_toast = (TextView) mMenuView.findViewById(R.id.tv_popup_toast);

        // The hint row shows only when a start date exists, that is, when the end date is being
        // picked.
        if (TextUtils.isEmpty(time)) {
            tv_popup_toast.setVisibility(View.GONE);
            tv_popup_title.setText("请选择最早出发时间");
        } else {
            tv_popup_toast.setVisibility(View.VISIBLE);
            tv_popup_title.setText("请选择最晚出发时间");
        }

        getYearList();

        // With no start date the wheels open on today; parts 0 to 2 of the split are read, so time
        // needs three dash-separated fields in the same zero-padded form as the lists.
        if (TextUtils.isEmpty(time)) {
            time = DateUtils.getCurrentTime();
        }
        times = time.split("-");

        // A part missing from its list, such as a month already past, leaves its index at 0.
        for (int i = 0; i < yearList.size(); i++) {
            if (times[0].equals(yearList.get(i))) {
                defultYear = i;
                break;
            }
        }
        getMonthList(yearList.get(defultYear));
        for (int i = 0; i < monthList.size(); i++) {
            if (times[1].equals(monthList.get(i))) {
                defultMonth = i;
                break;
            }
        }
        getDay(defultYear, defultMonth);
        for (int i = 0; i < dayList.size(); i++) {
            if (times[2].equals(dayList.get(i))) {
                defultDay = i;
                break;
            }
        }
        getMonthList(yearList.get(defultYear));
        getDay(defultYear, defultMonth);

        // Lists go in before setSelectedItemPosition, since the positions index into them.
        view_wheel_year.setData(yearList);
        view_wheel_month.setData(monthList);
        view_wheel_day.setData(dayList);

        view_wheel_year.setSelectedItemPosition(defultYear);
        view_wheel_month.setSelectedItemPosition(defultMonth);
        view_wheel_day.setSelectedItemPosition(defultDay);

        // A new year rebuilds the months, falls back to the first month and rebuilds the days for
        // it; day selection is reset because the old day index may not exist in the new list.
        view_wheel_year.setOnItemSelectedListener((WheelView<String> wheelView, String data, int position) -> {
            defultYear = position;
            getMonthList(yearList.get(position));
            view_wheel_month.setData(monthList);
            defultMonth = 0;
            getDay(defultYear, 0);
            view_wheel_day.setResetSelectedPosition(true);
            view_wheel_day.setData(dayList);
        });
        // A new month only rebuilds the days, using the year index kept by the year listener or
        // the constructor.
        view_wheel_month.setOnItemSelectedListener((WheelView<String> wheelView, String data, int position) -> {
            defultMonth = position;
            getDay(defultYear, position);
            view_wheel_day.setData(dayList);
            view_wheel_day.setResetSelectedPosition(true);
        });

        tv_select_cancel.setOnClickListener(view -> dismiss());
        // With no callback set, commit does nothing and the popup stays open.
        tv_select_commit.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                String year = view_wheel_year.getSelectedItemData();
                String month = view_wheel_month.getSelectedItemData();
                String day = view_wheel_day.getSelectedItemData();
                String time1 = year + "-" + month + "-" + day;

                // Rejects the date with a toast when DateUtils.timeCompare(today, chosen) returns
                // 1; returning early keeps the popup open for another pick.
                if (DateUtils.timeCompare(DateUtils.getCurrentTime(), time1) == 1) {
                    ToastUtil.showToast(context, "开始时间不能小于今天");
                    return;
                }

                // Only when picking an end date: the same check, made against the start date.
                if (!TextUtils.isEmpty(inputTime) && DateUtils.timeCompare(inputTime, time1) == 1) {
                    ToastUtil.showToast(context, "结束时间不能小于开始时间");
                    return;
                }

                // The upper bound comes from getSpecifiedDayAfter2 with 6 and the start date; a
                // chosen date that compares as 1 against it is rejected.
                if (!TextUtils.isEmpty(inputTime)) {
                    String sevenTime = DateUtils.getSpecifiedDayAfter2(6, inputTime);
                    if (DateUtils.timeCompare(time1, sevenTime) == 1) {
                        ToastUtil.showToast(context, "结束时间不能超过开始时间7天");
                        return;
                    }
                }
                onSelectShopCallBack.onSelectCallback(year + "-" + month + "-" + day);
                dismiss();
            }
        });
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Always holds the current year; the next year is added only when today is in month 12 after
     * day 24, so on day 25 of month 12 the list has two years and on day 24 only one.
     */
    private void getYearList() {
        yearList = new ArrayList<>();
        int baseYear = DateUtils.getYear();
        int baseMonth = DateUtils.getMonth();
        int baseDay = DateUtils.getDay();
        yearList.add(baseYear + "");
        if (baseMonth == 12 && baseDay > 24) {
            yearList.add((baseYear + 1) + "");
        }
    }

    /**
     * Lists months from start to 12, 12 - start + 1 of them: the current year starts at this
     * month, any other year at 1, and an empty year leaves only "12". With current month 10 the
     * list is "10", "11", "12".
     */
    private void getMonthList(String localYear) {
        int start = 12;
        if (!TextUtils.isEmpty(localYear)) {
            if (Integer.parseInt(localYear) == DateUtils.getYear()) {
                start = DateUtils.getMonth();
            } else {
                start = 1;
            }
        }

        monthList = new ArrayList<>();
        for (int i = 0; i < 12 - start + 1; i++) {
            String month = String.format("%02d", i + start);
            monthList.add(month);
        }
    }

    /**
     * Takes indexes, not values, into yearList and monthList, so both must already be built for
     * the same selection.
     */
    private void getDay(int year, int month) {
        int years = Integer.parseInt(yearList.get(year));
        int months = Integer.parseInt(monthList.get(month));
        dayList = new ArrayList<>();
        int chazhi = 0;
        // In the current month, days before today are not offered
        if (Integer.parseInt(yearList.get(year)) == DateUtils.getYear() && months == DateUtils.getMonth()) {
            // chazhi is the number of leading days skipped: on the 15th it is 14, so a 30-day
            // month yields "15" to "30". The clamp keeps it at 0 if getDay() is below 1.
            chazhi = DateUtils.getDay() - 1;
            if (chazhi < 0) {
                chazhi = 0;
            }
        }

        // The day count for that year and month comes from DateUtils, and the loop numbers days
        // from chazhi + 1 up to it.
        int days = DateUtils.getDayCount(years, months);
        for (int i = chazhi; i < days; i++) {
            dayList.add(String.format("%02d", (i + 1)));
        }
    }

    /**
     * Must be set before commit, or commit does nothing.
     */
    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    /**
     * Receives the chosen date built from the three wheel strings joined with "-".
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(String times);
    }
}
