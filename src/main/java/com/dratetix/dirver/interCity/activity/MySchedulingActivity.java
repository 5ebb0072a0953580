/*
 * Shows a driver's schedule for one selected day. A calendar limited to a window from one month
 * before today to seven days after lets the driver pick a date, and previous and next buttons step
 * by one day. The shared year, month and day fields (month 1-based) hold the chosen date.
 * onCalendarSelect writes them, and getClasses reads them to post a request and refill
 * schedulingList, after which showNoMessage switches between the list and the empty message. The
 * progress dialog must exist before getClasses runs, so onCreate creates it before onResume
 * triggers the first fetch.
 */
package com.dratetix.dirver.interCity.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.haibin.calendarview.CalendarView;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.adapter.SchedulingAdapter;
import com.dratetix.dirver.interCity.intCityBean.ClassesWraper;
import com.dratetix.dirver.interCity.intCityBean.DriverClassListBean;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MySchedulingActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    /**
     * Selected date shared by the calendar callbacks and getClasses; month is 1-based, so every
     * use with java.util.Calendar subtracts one.
     */
    int year;
    int month;
    int day;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recycle_scheduling)
    RecyclerView rc_scheduling;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called, rather than replacing the list.
     */
    private List<DriverClassListBean> schedulingList = new ArrayList<>();
    private SchedulingAdapter schedulingAdapter;
    @BindView(R.id.tv_select_data)
    TextView tv_data;
    @BindView(R.id.tv_showCalendar)
    TextView tv_showCalendar;
    @BindView(R.id.tv_pre)
    TextView tv_preDay;
    @BindView(R.id.tv_next)
    TextView tv_nextDay;
    @BindView(R.id.ln_bg)
    LinearLayout ln_calendar;
    @BindView(R.id.tv_noshiftMSG)
    TextView tv_noshiftMSG;
    private ProgressDialog dialog;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscheduling);
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        setTitle("我的排班");
        ButterKnife.bind(this);
        schedulingAdapter=new SchedulingAdapter(schedulingList,MySchedulingActivity.this);
        rc_scheduling.setLayoutManager(new LinearLayoutManager(this));
        rc_scheduling.setAdapter(schedulingAdapter);
        // With the list still empty, this shows the no-shift message until the first response
        // arrives.
        showNoMessage();

        // Creating the dialog here and hiding it at once leaves a non-null dialog that getClasses
        // can show and dismiss on each request; without it the first getClasses call from onResume
        // would hit a null field.
        dialog = ProgressDialog.show(this, "", "获取数据中...");
        dialog.dismiss();

        // initCalendar also sets year, month and day to today's date, so onResume's first fetch
        // has a date to send.
        initCalendar();
    }

    private void initCalendar() {
        Calendar calendarNow = Calendar.getInstance();
        year = calendarNow.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding one makes month match the 1-based values used by the
        // calendar view and the display text.
        month = calendarNow.get(Calendar.MONTH) + 1;
        day = calendarNow.get(Calendar.DAY_OF_MONTH);
        tv_showCalendar.setText(month + "月" + day + "日");

        Calendar calendarBegin = Calendar.getInstance();
        // The range starts one month back; from the 31st of a month, add clamps to the last day of
        // a shorter previous month.
        calendarBegin.add(Calendar.MONTH, -1);

        Calendar calendarEnd = Calendar.getInstance();
        // The range ends seven days ahead and rolls into the next month when needed, e.g. day 28
        // of a 30-day month becomes day 5 of the next month.
        calendarEnd.add(Calendar.DAY_OF_MONTH, 7);

        int beginYear = calendarBegin.get(Calendar.YEAR);
        int beginMonth = calendarBegin.get(Calendar.MONTH) + 1;
        int beginDay = calendarBegin.get(Calendar.DAY_OF_MONTH);
        int endYear = calendarEnd.get(Calendar.YEAR);
        int endMonth = calendarEnd.get(Calendar.MONTH) + 1;
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH);
        // The last argument reduces to endDay, so the range closes on the day seven days from
        // today.
        calendarView.setRange(beginYear, beginMonth, beginDay, endYear, endMonth, (beginDay+endDay) - beginDay);

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setSelectSingleMode();
        calendarView.scrollToCalendar(year, month, day);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, using whatever date the fields hold at that
        // moment.
        getClasses();
    }

    /**
     * Stepping a day or tapping the ln_bg panel hides the calendar panel first; img_pre and
     * img_next only page the calendar view and leave the selected date and the list unchanged.
     */
    @OnClick({R.id.tv_pre, R.id.tv_showCalendar, R.id.tv_next,R.id.ln_bg,R.id.img_pre,R.id.img_next})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                ln_calendar.setVisibility(View.GONE);
                showPreDay();
                break;
            case R.id.tv_showCalendar:
                if (ln_calendar.getVisibility() == View.VISIBLE) {
                    ln_calendar.setVisibility(View.GONE);
                } else {
                    ln_calendar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_next:
                ln_calendar.setVisibility(View.GONE);
                showNextDay();
                break;
            case R.id.ln_bg:
                ln_calendar.setVisibility(View.GONE);
                break;
            case R.id.img_pre:
                calendarView.scrollToPre();
                break;
            case R.id.img_next:
                calendarView.scrollToNext();
                break;
        }
    }

    private void getClasses() {
        Calendar calendar = Calendar.getInstance();
        // The date is rebuilt from the shared fields each time, with month shifted back to
        // 0-based, then formatted as yyyy-MM-dd; e.g. month 3, day 9 gives a string ending in
        // -03-09.
        calendar.set(year, month - 1, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(calendar.getTime());
        HashMap<String, String> map = new HashMap<>();
        // pageType is sent as the constant "2" together with the date.
        map.put("pageType", "2");
        map.put("date", date);

        // Shown before posting and dismissed in both the success and error callbacks, so each
        // request closes the dialog once.
        dialog.show();
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/class/driverGetClass", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                MySchedulingActivity.this.dialog.dismiss();
                try {
                    ClassesWraper classesWraper = JsonUtils.fromJsonToO(result.toString(), ClassesWraper.class);
                    // Only errorCode 0 replaces the list; any other code keeps the previous rows
                    // and shows the server message. A parse failure or missing data falls into the
                    // catch and shows a generic data warning.
                    if (classesWraper.getErrorCode() == 0) {
                        schedulingList.clear();
                        schedulingList.addAll(classesWraper.getData().getDriverClassList());
                        schedulingAdapter.notifyDataSetChanged();
                        showNoMessage();
                    } else {
                        ToastHelper.showToast(classesWraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                dialog.dismiss();
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Keeps exactly one of the list and the no-shift message visible, depending on whether
     * schedulingList has any rows.
     */
    private void showNoMessage(){
        if (schedulingList.size() > 0) {
            rc_scheduling.setVisibility(View.VISIBLE);
            tv_noshiftMSG.setVisibility(View.GONE);
        } else {
            rc_scheduling.setVisibility(View.GONE);
            tv_noshiftMSG.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示上一天
     */
    private void showPreDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, e.g. day 1 of month 3 minus one
        // day gives the last day of month 2, which is then passed on with the month made 1-based
        // again.
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // getClasses reads the year, month and day fields, which this method does not change
        // itself; only onCalendarSelect updates them.
        getClasses();
    }

    /**
     * 显示下一天
     */
    private void showNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // Moves one day forward, carried into the next month or year as needed; onCalendarSelect
        // disables the next-day button when the selected day is the range end.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        getClasses();
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The library's month is stored as is; the conversions below subtract one from it for
        // java.util.Calendar, as they do for the field.
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        tv_showCalendar.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");

        com.haibin.calendarview.Calendar beginCalendar = calendarView.getMinRangeCalendar();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(beginCalendar.getYear(), beginCalendar.getMonth() - 1, beginCalendar.getDay());
        // The selected date and the range ends are compared as formatted day strings, which
        // ignores the time-of-day parts that Calendar.getInstance leaves set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar selecterCalendar = Calendar.getInstance();
        selecterCalendar.set(year, month - 1, day);
        String selecterData = sdf.format(selecterCalendar.getTime());
        String beginData = sdf.format(minCalendar.getTime());

        // On the first day of the range the previous-day button is greyed and disabled, so
        // stepping cannot leave the range; otherwise it is blue and enabled.
        if (selecterData.equals(beginData)) {
            tv_preDay.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            tv_preDay.setEnabled(false);
        } else {
            tv_preDay.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            tv_preDay.setEnabled(true);
        }

        com.haibin.calendarview.Calendar endCalendar = calendarView.getMaxRangeCalendar();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(endCalendar.getYear(), endCalendar.getMonth() - 1, endCalendar.getDay());
        String endData = sdf.format(maxCalendar.getTime());

        // The same rule applies to the next-day button on the last day of the range.
        if (selecterData.equals(endData)) {
            tv_nextDay.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            tv_nextDay.setEnabled(false);
        } else {
            tv_nextDay.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            tv_nextDay.setEnabled(true);
        }

        // Only user taps close the panel and fetch; other selections update only the fields, the
        // label and the buttons.
        if (isClick) {
            ln_calendar.setVisibility(View.GONE);
            getClasses();
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // The header label shows the month the calendar is paged to, which can differ from the
        // selected day's month.
        tv_data.setText(year + "年" + month + "月");
    }
}
