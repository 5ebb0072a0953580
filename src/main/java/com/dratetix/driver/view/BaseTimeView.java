/*
 * Builds the string lists that feed date and time wheel pickers: years, zero-padded months, a run
 * of day labels, and hour and minute ranges. Subclasses must call the year and month builders
 * before getDay, because getDay reads yearList and monthList by position to find the month length.
 * The year, month and day builders store their results in the shared protected fields, while the
 * hour and minute builders return fresh lists.
 */
package com.dratetix.driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dratetix.driver.base.BaseBottomView;
import com.dratetix.driver.util.DateUtils;

import java.util.ArrayList;

/**
 * 日期时间轮播view
 *
 */

public abstract class BaseTimeView extends BaseBottomView {

    protected ArrayList<String> hourList; //小时轮播list

    protected ArrayList<String> minList; //分钟轮播list

    protected ArrayList<String> dayList; //每月天轮播list

    protected ArrayList<String> monthList; //月份轮播list

    protected ArrayList<String> yearList; //年轮播list


    public BaseTimeView(Context context) {
        super(context);
    }

    public BaseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**组合年轮播list**/
    protected void getYearList(boolean allDate){
        yearList = new ArrayList<>();
        int baseYear = com.dratetix.driver.util.DateUtils.getYear();
        // With allDate the list runs from 1950 through the current year; otherwise the loop count
        // is baseYear minus the current year plus one, which gives a single entry, the current
        // year, when both reads return the same year.
        if(allDate){
            //从1950年开始到今年
            for(int i = 1950; i < baseYear + 1; i++){
                yearList.add(i + "");
            }
        }else {
            //只能选择比当前年份大或同年
            for(int i = 0; i < (baseYear - com.dratetix.driver.util.DateUtils.getYear() + 1); i++){
                yearList.add((baseYear + i) + "");
            }
        }
    }

    /**组合月轮播list**/
    protected void getMonthList(boolean allDate, String localYear){
        monthList = new ArrayList<>();
        if(allDate){
            //不选时间，全部月份
            for(int i = 0; i < 12; i++){
                //如01,02,03
                String month = String.format("%02d", i + 1);
                monthList.add(month);
            }
        }else {
            // Without allDate the list starts at 1, or at the current month when localYear is the
            // current year; for example, a current month of 10 gives 10, 11 and 12.
            int maxMonth = 1;
            //选准备出发时间，只能选择比当前月份大或同月
            if(!TextUtils.isEmpty(localYear) && Integer.parseInt(localYear) == com.dratetix.driver.util.DateUtils.getYear()){ //同一年
                maxMonth = com.dratetix.driver.util.DateUtils.getMonth();
            }
            for(int i = 0; i < (12 - maxMonth + 1); i++){
                String month = String.format("%02d", i + maxMonth);

                monthList.add(month);
            }

        }

    }

    /**当前年月的天数返回天轮播list**/
    protected void getDay(int year, int month, String dayPos, boolean hasUnit, int totalShowNum){
        // year and month are positions in yearList and monthList, not values, so both lists must
        // already be built; dayPos is the zero-based day of the month, so day 10 arrives as 9.
        int years = Integer.parseInt(yearList.get(year));
        int months = Integer.parseInt(monthList.get(month));
        dayList = new ArrayList<>();
        //当前选择的天number
        int currentDay = Integer.parseInt(dayPos);
        int days = com.dratetix.driver.util.DateUtils.getDayCount(years, months); //当月最后一天
        int dayInNext = 0; //下月天数
        // The list holds totalShowNum entries in both branches. With 30 days in the month, dayPos
        // 27 and 7 shown, 3 days remain, so days 28 to 30 are listed and dayInNext is 4, adding 01
        // to 04 of the next month. With dayPos 9 the end moves to 16, listing days 10 to 16.
        if(days - currentDay < totalShowNum){
            //如果这个月不够totalShowNum天了，就要显示到下个月的
            dayInNext = totalShowNum - (days - currentDay);
        }else {
            days = currentDay + totalShowNum;
        }

        for(int i = currentDay; i < days; i++){
            // With hasUnit the first three entries read today, tomorrow and the day after in
            // Chinese, and later ones get the day suffix; i is zero-based, hence i + 1 in the
            // label.
            if(hasUnit){
                if(i == currentDay){
                    dayList.add("今天");
                }else if(i == (currentDay + 1)){
                    dayList.add("明天");
                }else if(i == (currentDay + 2)){
                    dayList.add("后天");
                }else {
                    dayList.add(String.format("%02d", (i + 1)).concat("日"));
                }
            }else {
                dayList.add(String.format("%02d", (i + 1)));
            }
        }
        //显示下一个月
        for(int i = 0; i < dayInNext; i++){
            if(hasUnit){
                dayList.add(String.format("%02d", (i + 1)).concat("日"));
            }else {
                dayList.add(String.format("%02d", (i + 1)));
            }

        }
    }


    /**小时轮播list**/
    protected ArrayList<String> getHourList(int pos){
        ArrayList<String> hourList = new ArrayList<>();
        final int maxHour = 24;
        //从pos开始截取到24小时
        for(int i = pos; i < maxHour; i++){
            hourList.add(String.valueOf(i < 10 ? "0"+i : i));
        }
        return hourList;
    }

    /**分钟轮播list**/
    protected ArrayList<String> getMinList(int pos){
        ArrayList<String> minList = new ArrayList<>();
        final int maxMin = 60;
        //从pos开始截取到60分钟
        for(int i = pos; i < maxMin; i++){
            minList.add(String.valueOf(i < 10 ? "0"+i : i));
        }
        return minList;
    }


}
