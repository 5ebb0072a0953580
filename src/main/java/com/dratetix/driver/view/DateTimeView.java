/*
 * A three-wheel picker for day, hour and minute that offers seven days starting from the given or
 * current date. setData must run after initMyView has found the wheels: it builds the lists
 * through the base class, picks the default positions and attaches this object as listener. From
 * then on, onItemSelected keeps the wheels linked. On the day at position defultDay, the hour and
 * minute wheels show only the rest of the current hour and day; on other days they show the full
 * 00-23 and 00-59 lists, and recordNowMinPos carries the minute across hour changes. Each change,
 * and setData itself, ends with the CallBack.
 */
package com.dratetix.driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dratetix.driver.R;
import com.dratetix.driver.util.DateUtils;
import com.zyyoona7.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * DateTimeView  天-小时-分钟
 *
 */

public class DateTimeView extends BaseTimeView implements WheelView.OnItemSelectedListener {

    private WheelView view_wheel_day; //天轮播view

    private WheelView view_wheel_hour; //小时轮播view

    private WheelView view_wheel_min; //分钟轮播view

    /**
     * Holds the day, hour and minute text of the last parsed time; setData allocates it, so
     * setTimesData cannot run before setData.
     */
    private String[] times; //当前时间string

    protected ArrayList<String> todayHourList; //当天小时list（截取）

    protected ArrayList<String> todayMinList; //当天分钟list

    /**
     * These are positions, not values: defultYear indexes yearList, defultMonth indexes monthList,
     * and defultDay is the day-wheel position that onItemSelected treats as today.
     */
    private int defultYear = 0; //默认当前时间的年

    private int defultMonth = 0; //默认当前时间的月

    private int defultDay = 0; //默认当前时间的天

    private int defaultHour; //默认小时位置

    private int defaultMin; //默认分钟位置

    private boolean hasDayUnit = true; //天是否需要带单位

    /**
     * Position in todayMinList of the minute chosen while the current hour was selected; it is set
     * back to 0 when the day wheel returns to today.
     */
    private int recordNowMinPos = 0; //判断是否和现在的时间相同，达到截取不同的分钟

    /**
     * Optional; it is notified after setData and after every wheel selection.
     */
    private CallBack callBack;

    public DateTimeView(Context context) {
        super(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_date_hour;
    }

    @Override
    protected void initMyView() {
        view_wheel_day = findViewById(R.id.view_wheel_day);
        view_wheel_hour = findViewById(R.id.view_wheel_hour);
        view_wheel_min = findViewById(R.id.view_wheel_min);
    }


    /**
     * Needs a space between date and time and a colon in the time part, or the split indexing
     * throws. The first field is the text after the last '-' when there is one, otherwise the
     * whole date part.
     */
    private void setTimesData(String time){
        String[] timeTemp = time.split(" ");
        String dayStr;
        if(timeTemp[0].contains("-")){
            String[] dateParts = timeTemp[0].split("-");
            dayStr = dateParts[dateParts.length - 1];
        }else {
            dayStr = timeTemp[0];
        }
        String hourStr = timeTemp[1].split(":")[0];
        String minStr = timeTemp[1].split(":")[1];
        times[0] = dayStr;
        times[1] = hourStr;
        times[2] = minStr;
        // Both today lists start at the parsed hour and minute, so for 14:30 the hours run 14 to
        // 23 and the minutes 30 to 59, with the parsed values at position 0.
        todayHourList = getHourList(Integer.parseInt(times[1])); //截取当天当前小时到24的
        todayMinList = getMinList(Integer.parseInt(times[2]));
    }

    /**
     * 设置最初的数据
     * @param time 格式：yyyy-MM-dd HH:mm
     */
    public void setData(String time){
        times = new String[3];
        boolean allDate = false;
        getYearList(allDate); //当前到将来年数据
        // An empty or null time falls back to DateUtils.getCurrentTime2, whose text has to fit the
        // same date, space, hour:minute shape that setTimesData splits.
        String date = TextUtils.isEmpty(time) ? DateUtils.getCurrentTime2() : time;
        setTimesData(date); //当前时间的年-月-日 时:分
        String[] ymd = date.split(" ")[0].split("-");

        // This replaces the first year list with the full list from 1950, so the year position is
        // found among all years up to now.
        getYearList(true);
        for(int i = 0; i < yearList.size(); i++){
            if(ymd[0].equals(yearList.get(i))){
                defultYear = i;
                break;
            }
        }

        // The month list starts at the current month when the found year is the current year, so
        // defultMonth is a position in that shortened list; the month is read as the
        // second-to-last dash field.
        getMonthList(allDate, yearList.get(defultYear)); //当前到月数据
        for(int i = 0; i < monthList.size(); i++){
            if(ymd.length > 1 && ymd[ymd.length - 2].equals(monthList.get(i))){
                defultMonth = i;
                break;
            }
        }

        // times[0] is turned into the zero-based day that getDay expects, and seven days are
        // shown.
        getDay(defultYear, defultMonth, String.valueOf(Integer.parseInt(times[0])-1), hasDayUnit, 7);
        // Each label is compared with the times[0] text, minus its last character when labels
        // carry a unit; the relative labels never reduce to a number, so if nothing matches,
        // defultDay keeps its previous value, which is 0 on the first call.
        for(int i = 0; i < dayList.size(); i++){
            String compareStr = dayList.get(i);
            if(hasDayUnit){
                compareStr = compareStr.substring(0, dayList.get(i).length() - 1);
            }

            if(times[0].equals(compareStr)){
                defultDay = i;
                break;
            }
        }

        // hourList and minList keep the full ranges for days other than today, while the wheels
        // start with the today lists; the default positions are searched in those today lists,
        // where the parsed values come first.
        hourList = getHourList(0);
        for(int i = 0; i < todayHourList.size(); i++){
            if(times[1].equals(todayHourList.get(i))){
                defaultHour = i;
                break;
            }
        }

        minList = getMinList(0);
        for(int i = 0; i < todayMinList.size(); i++){
            if(times[2].equals(todayMinList.get(i))){
                defaultMin = i;
                break;
            }
        }

        view_wheel_day.setData(dayList);
        view_wheel_day.setSelectedItemPosition(defultDay);

        view_wheel_hour.setData(todayHourList);
        view_wheel_hour.setSelectedItemPosition(defaultHour);

        view_wheel_min.setData(todayMinList);
        view_wheel_min.setSelectedItemPosition(defaultMin);

        view_wheel_day.setOnItemSelectedListener(this);
        view_wheel_hour.setOnItemSelectedListener(this);
        view_wheel_min.setOnItemSelectedListener(this);

        if(callBack != null){
            callBack.itemChange();
        }
    }

    /**
     * 获取所有轮播选中item
     */
    public String getSelectData(){
        // Joins the three visible labels as day, space, hour, colon, minute, such as 今天 14:30; the
        // day part is a label, not a full date.
        StringBuffer timeReturn = new StringBuffer();
        timeReturn.append(view_wheel_day.getSelectedItemData());
        timeReturn.append(" ");
        timeReturn.append(view_wheel_hour.getSelectedItemData());
        timeReturn.append(":");
        timeReturn.append(view_wheel_min.getSelectedItemData());
        return String.valueOf(timeReturn);
    }

    /**增加time**/
    public String getTimeAfter(long time){
        Calendar calendar = Calendar.getInstance();
        String day = String.valueOf(view_wheel_day.getSelectedItemData());
        int dayInt;
        // The day label is turned back into a day of the month: the relative labels count from
        // DateUtils.getDay, and other labels drop the trailing unit character before parsing.
        if(hasDayUnit){
            if(day.contains("今天")){
                dayInt = DateUtils.getDay();
            }else if(day.contains("明天")){
                dayInt = DateUtils.getDay() + 1;
            }else if(day.contains("后天")){
                dayInt = DateUtils.getDay() + 2;
            }else {
                dayInt = Integer.parseInt(day.substring(0, day.length() - 1));
            }
        }else {
            dayInt = Integer.parseInt(day);
        }
        calendar.set(defultYear, defultMonth, dayInt, Integer.parseInt(String.valueOf(view_wheel_hour.getSelectedItemData())),
                Integer.parseInt(String.valueOf(view_wheel_min.getSelectedItemData())));
        // time is an offset in milliseconds added to the chosen moment, and only the hour and
        // minute of the result are returned; 14:30 plus 5400000 gives 16:00.
        long result = calendar.getTimeInMillis();
        result = result + time;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        java.util.Date date = new Date(result);
        return formatter.format(date);
    }

    @Override
    public void onItemSelected(WheelView pickerLayout, Object o, int pos) {

        if(pickerLayout == view_wheel_day){ //选中天轮播，联动小时和分钟轮播
            //true表示是今天，选中的是今天
            if(defultDay == view_wheel_day.getSelectedItemPosition()){
                String time = DateUtils.getCurrentTime2();
                setTimesData(time); //重新截取当前小时后24小时，分钟60分钟
                view_wheel_hour.setData(todayHourList);
                view_wheel_hour.setSelectedItemPosition(0);
                view_wheel_min.setData(todayMinList); //选择当前小时分钟中0开始
                view_wheel_min.setSelectedItemPosition(0); //默认选当期
                recordNowMinPos = 0;
            }else {
                // Any other day offers every hour and minute, starting from 00.
                view_wheel_hour.setData(hourList);
                view_wheel_hour.setSelectedItemPosition(0);
                view_wheel_min.setData(minList);
                view_wheel_min.setSelectedItemPosition(0);
            }

        }else if(pickerLayout == view_wheel_hour){ //选中小时，联动分钟
            //true表示是今天，选中的是今天
            if(defultDay == view_wheel_day.getSelectedItemPosition()){
                // Back on the current hour, the minute shown until now is read by position from
                // minList, which the minute wheel holds while another hour is selected, and is
                // then found in todayMinList; a minute earlier than now is missing there, so
                // recordNowMinPos keeps its last value.
                if(pos == 0){ //如果等于当前时间
                    String val = minList.get(view_wheel_min.getSelectedItemPosition()); //小时 变 分钟 前的当前分钟
                    for(int i = 0; i < todayMinList.size(); i++){
                        if(todayMinList.get(i).equals(val)){
                            recordNowMinPos = i; //记录该分钟在当天分钟list中的位置
                            break;
                        }
                    }
                    view_wheel_min.setData(todayMinList);
                    view_wheel_min.setSelectedItemPosition(recordNowMinPos);
                }else {
                    // On leaving the current hour, the minute remembered for it is kept by
                    // selecting the same value in the full list, so 45 stays 45.
                    String val = todayMinList.get(recordNowMinPos); //小时 变 分钟 前的当前分钟
                    view_wheel_min.setData(minList);
                    for(int i = 0; i < minList.size(); i++){
                        if(minList.get(i).equals(val)){
                            view_wheel_min.setSelectedItemPosition(i);
                            break;
                        }
                    }
                }
            }else {
                // On other days the minute list is reset to the full range, with no
                // setSelectedItemPosition call here.
                view_wheel_min.setData(minList);
            }
        }else if(pickerLayout == view_wheel_min){
            // The minute position is recorded whenever the hour wheel is at position 0, which on
            // today is the current hour.
            if(view_wheel_hour.getSelectedItemPosition() == 0){
                recordNowMinPos = pos; //记录小时为0（当前小时）的分钟的位置，以便以后日变化切换默认分钟
            }
        }
        if(callBack != null){
            callBack.itemChange();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Carries no data; the new values can be read through getSelectData and getTimeAfter.
     */
    public interface CallBack{
        void itemChange();
    }

}
