/*
 * Shows a bottom popup with three linked wheels for year, month and day, and returns the chosen
 * date as year-month-day through a callback. Each constructor builds the year list and picks start
 * indexes by matching the parts of the given time string against the lists, then fills the wheels
 * and wires their listeners. The lists and the selected year and month indexes are shared fields.
 * The year and month listeners rebuild the lists below them, so monthList must be filled before
 * any day list is built. With allDate false the lists are narrowed, and commit refuses a date when
 * DateUtils.timeCompare against the current time returns 1.
 */
package com.dratetix.driver.view.popup;

import android.annotation.SuppressLint;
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

public class DatePopup extends PopupWindow {

    private View mMenuView;
    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private ArrayList<String> dayList;
    private onSelectShopCallBack onSelectShopCallBack;
    /**
     * Parts of the start time after splitting on '-': index 0 is the year, 1 the month, 2 the day.
     * Matching uses string equality, so a month or day must be written with two digits, like "05",
     * to find its list entry.
     */
    private String[] times;
    /**
     * These are indexes into yearList, monthList and dayList, not calendar values. They stay 0
     * when no entry matches, so an unknown year falls back to the first list entry.
     */
    private int defultYear = 0;
    private int defultMonth = 0;
    private int defultDay = 0;


    @SuppressLint("InflateParams")
    public DatePopup(final Activity context, String time, final boolean allDate) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_date, null);
        // Must run before the lookups below, which index yearList.
        getYearList(allDate);

        String selectTime=time;
        // A null or empty time starts the wheels at DateUtils.getCurrentTime().
        if (TextUtils.isEmpty(selectTime)){
            selectTime= DateUtils.getCurrentTime();
        }
        // The string needs at least three parts, since times[2] is read below; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        times= selectTime.split("-");

        for (int i=0;i< yearList.size();i++){
            if (times[0].equals(yearList.get(i))){
                defultYear=i;
                break;
            }
        }
        // Months depend on the matched year. With allDate false and the current year the list
        // starts at the current month, so defultMonth indexes that shortened list rather than the
        // calendar.
        getMonthList(allDate,yearList.get(defultYear));
        for (int i=0;i<monthList.size();i++){
            if (times[1].equals(monthList.get(i))){
                defultMonth=i;
                break;
            }
        }
        getDay(defultYear,defultMonth);
        // There is no break, so the last match wins; dayList holds each day once, so the index is
        // the same.
        for (int i=0;i< dayList.size();i++){
            if (times[2].equals(dayList.get(i))){
                defultDay=i;
            }
        }
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);

        final WheelView<String> view_wheel_year = mMenuView.findViewById(R.id.view_wheel_year);
        final WheelView<String> view_wheel_month = mMenuView.findViewById(R.id.view_wheel_month);
        final WheelView<String> view_wheel_day = mMenuView.findViewById(R.id.view_wheel_day);

        view_wheel_year.setData(yearList);
        view_wheel_month.setData(monthList);
        view_wheel_day.setData(dayList);

        // Positions are set after setData so they refer to the lists just loaded.
        view_wheel_year.setSelectedItemPosition(defultYear);
        view_wheel_month.setSelectedItemPosition(defultMonth);
        view_wheel_day.setSelectedItemPosition(defultDay);

        // A year change rebuilds months and then days; getDay reads the month index still held in
        // defultMonth against the rebuilt monthList.
        view_wheel_year.setOnItemSelectedListener((wheelView,data,position)->{
            defultYear=position;
            getMonthList(allDate,yearList.get(position));
            view_wheel_month.setData(monthList);
            getDay(defultYear,defultMonth);

            view_wheel_day.setResetSelectedPosition(true);
            view_wheel_day.setData(dayList);
        });
        // A month change only rebuilds days, taking the year index from the shared defultYear set
        // by the constructor or the year listener.
        view_wheel_month.setOnItemSelectedListener((wheelView,data,position) ->{
            defultMonth = position;
            getDay(defultYear,position);
            view_wheel_day.setData(dayList);
            view_wheel_day.setResetSelectedPosition(true);
        } );

        tv_select_cancel.setOnClickListener(view -> {
            DatePopup.this.dismiss();
        });
        tv_select_commit.setOnClickListener(view -> {
            // Without a callback the commit button does nothing and the popup stays open.
            if (onSelectShopCallBack != null) {
                String year=view_wheel_year.getSelectedItemData();
                String month=view_wheel_month.getSelectedItemData();
                String day=view_wheel_day.getSelectedItemData();
                // Values come from the wheels, not the index fields, joined with '-' in the same
                // year-month-day order the constructor splits.
                String time1=year+"-"+month+"-"+day;
                // Only with allDate false: when timeCompare of the current time against the chosen
                // date returns 1, a toast is shown and the popup stays open without calling back.
                if (!allDate&&DateUtils.timeCompare(DateUtils.getCurrentTime(),time1)==1){
                    ToastUtil.showToast(context,"选中的时间不能小于今天");
                    return;
                }
                onSelectShopCallBack.onSelectCallback(year+"-"+month+"-"+day);
                DatePopup.this.dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    @SuppressLint("InflateParams")
    public DatePopup(final Activity context, String time, final boolean allDate,boolean isCertificated) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_date, null);
        // Month lists still follow allDate, so with allDate false the months start at the current
        // month in the current year.
        getYearListForCertification();

        String selectTime=time;
        if (TextUtils.isEmpty(selectTime)){
            selectTime= DateUtils.getCurrentTime();
        }
        times= selectTime.split("-");

        for (int i=0;i< yearList.size();i++){
            if (times[0].equals(yearList.get(i))){
                defultYear=i;
                break;
            }
        }
        getMonthList(allDate,yearList.get(defultYear));
        for (int i=0;i<monthList.size();i++){
            if (times[1].equals(monthList.get(i))){
                defultMonth=i;
                break;
            }
        }
        // The first day list uses the full month length, with no cap at today's day number as in
        // getDay.
        getDayForCertification(defultYear,defultMonth);
        for (int i=0;i< dayList.size();i++){
            if (times[2].equals(dayList.get(i))){
                defultDay=i;
            }
        }
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);

        final WheelView<String> view_wheel_year = mMenuView.findViewById(R.id.view_wheel_year);
        final WheelView<String> view_wheel_month = mMenuView.findViewById(R.id.view_wheel_month);
        final WheelView<String> view_wheel_day = mMenuView.findViewById(R.id.view_wheel_day);

        view_wheel_year.setData(yearList);
        view_wheel_month.setData(monthList);
        view_wheel_day.setData(dayList);

        view_wheel_year.setSelectedItemPosition(defultYear);
        view_wheel_month.setSelectedItemPosition(defultMonth);
        view_wheel_day.setSelectedItemPosition(defultDay);

        view_wheel_year.setOnItemSelectedListener((wheelView,data,position)->{
            defultYear=position;
            getMonthList(allDate,yearList.get(position));
            view_wheel_month.setData(monthList);
            // After the month wheel gets new data, its current position is read back into
            // defultMonth, so the day list is built from the month the wheel now shows.
            defultMonth=view_wheel_month.getSelectedItemPosition();
            // Day lists after the first come from getDay, so in the current month of the current
            // year they stop at today's day number.
            getDay(defultYear,defultMonth);

            view_wheel_day.setResetSelectedPosition(true);
            view_wheel_day.setData(dayList);
        });
        view_wheel_month.setOnItemSelectedListener((wheelView,data,position) ->{
            defultMonth = position;
            getDay(defultYear,position);
            view_wheel_day.setData(dayList);
            view_wheel_day.setResetSelectedPosition(true);
        } );

        tv_select_cancel.setOnClickListener(view -> {
            DatePopup.this.dismiss();
        });
        tv_select_commit.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                String year=view_wheel_year.getSelectedItemData();
                String month=view_wheel_month.getSelectedItemData();
                String day=view_wheel_day.getSelectedItemData();
                String time1=year+"-"+month+"-"+day;
                if (!allDate&&DateUtils.timeCompare(DateUtils.getCurrentTime(),time1)==1){
                    ToastUtil.showToast(context,"选中的时间不能小于今天");
                    return;
                }
                onSelectShopCallBack.onSelectCallback(year+"-"+month+"-"+day);
                DatePopup.this.dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public DatePopup(final Activity context,String time) {
        // Defaults allDate to false, which gives only the current year and its remaining months.
        this(context,time,false);
    }

    /**
     * allDate true gives "1950" up to the current year inclusive. For false, the loop bound is
     * baseYear minus the same current year plus 1, which is 1, so the list holds only the current
     * year.
     */
    private void getYearList(boolean allDate) {
        yearList = new ArrayList<>();
        int baseYear= DateUtils.getYear();
        if (allDate){
            for (int i = 1950; i < baseYear+1; i++) {
                yearList.add(i + "");
            }
        }else {
            for (int i = 0; i < baseYear-DateUtils.getYear()+1; i++) {
                yearList.add((baseYear + i) + "");
            }
        }
    }

    /**
     * Years "1950" through the current year plus 20: a current year Y gives Y - 1950 + 21 entries.
     */
    private void getYearListForCertification() {
        yearList = new ArrayList<>();
        int baseYear= DateUtils.getYear();
            for (int i = 1950; i < baseYear+21; i++) {
                yearList.add(i + "");

        }
    }

    /**
     * Months are two-digit strings. allDate true gives "01" to "12". False starts at the current
     * month when localYear is the current year, else at "01"; for example, current month 5 gives
     * "05" to "12", which is 12 - 5 + 1 = 8 entries. A non-numeric localYear throws
     * NumberFormatException.
     */
    private void getMonthList(boolean allDate,String localYear) {
        monthList = new ArrayList<>();
        if (allDate){
            for (int i = 0; i < 12; i++) {
                String month = String.format("%02d",(i+1));
                monthList.add(month);
            }
        }else {
            int maxMonth = 1;
            if (!TextUtils.isEmpty(localYear)){
                if (Integer.parseInt(localYear)== DateUtils.getYear()){
                    maxMonth=DateUtils.getMonth();
                }
            }

            for (int i = 0; i < 12-maxMonth+1; i++) {
                String month = String.format("%02d",(i+maxMonth));
                monthList.add(month);
            }
        }
    }

    /**
     * year and month are list indexes, parsed back to calendar numbers through yearList and
     * monthList, so both lists must already match the wheels.
     */
    private void getDay(int year,int month) {
        int years=Integer.parseInt(yearList.get(year));
        int months=Integer.parseInt(monthList.get(month));
        dayList = new ArrayList<>();
        int days;
        // The parsed months value is compared with the calendar month, since with allDate false in
        // the current year the list starts at the current month rather than at "01".
        if (Integer.parseInt(yearList.get(year))== DateUtils.getYear()&&months== DateUtils.getMonth()){
            // In the current year and month the list ends at today's day number; on the 15th it is
            // "01" to "15".
            days= DateUtils.getDay();
        }else {
            days= DateUtils.getDayCount(years,months);
        }
        for (int i = 0; i < days; i++) {
            // Days are zero-padded to two digits so they match times[2] and fit the result string.
            dayList.add(String.format("%02d",(i+1)));
        }
    }

    /**
     * Same as getDay but always the full month length from DateUtils.getDayCount, with no cap at
     * today.
     */
    private void getDayForCertification(int year,int month) {
        int years=Integer.parseInt(yearList.get(year));
        int months=Integer.parseInt(monthList.get(month));
        dayList = new ArrayList<>();
        int days= DateUtils.getDayCount(years,months);
        for (int i = 0; i < days; i++) {
            dayList.add(String.format("%02d",(i+1)));
        }
    }

    /**
     * The field is read at click time, so it can be set any time before the user confirms.
     */
    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }
    public interface onSelectShopCallBack {
        void onSelectCallback(String time);
    }


}
