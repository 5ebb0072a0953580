/*
 * Shows a month calendar in a dialog placed a pixel offset below the screen top, limits it to a
 * begin–end range, and hands the tapped date to a listener. The four-argument constructor stores
 * the context, offset and range. onCreate inflates the layout, sizes and positions the window from
 * those values, then init wires the view's listeners and applies the range. Arrow clicks page
 * through months, onMonthChange updates the header, and a tap calls ClickListenerInterface and
 * then dismisses the dialog. scrollToTime debounces programmatic jumps through one shared Handler.
 */
package com.dratetix.dirver.interCity.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.dratetix.dirver.R;

import java.util.Calendar;

public class CalendarDialog extends AppCompatDialog implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnMonthChangeListener {

    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.img_pre)
    ImageView img_pre;

    @BindView(R.id.img_next)
    ImageView img_next;

    @BindView(R.id.tv_select_data)
    TextView tv_data;

    /**
     * Set only by the four-argument constructor, yet onCreate and getStatusBarHeight dereference
     * it, as initCalendar does with the two range fields.
     */
    private Context context;
    /**
     * Pixel offset that pushes the dialog down in getY and shrinks it in getHeight.
     */
    private int top;
    Handler handler = new Handler();
    private Calendar calendarBegin;
    private Calendar calendarEnd;

    public CalendarDialog(Context context,int top,Calendar calendarBegin,Calendar calendarEnd) {
        this(context);
        this.context=context;
        this.top = top;
        this.calendarBegin=calendarBegin;
        this.calendarEnd=calendarEnd;
    }

    public CalendarDialog(Context context) {
        this(context, R.style.StyleFilterDialog);
    }

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_calendar_filter, null);
        setContentView(view);
        ButterKnife.bind(this,view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        lp.width = getWidth();
        lp.height = getHeight();
        // With Gravity.TOP, lp.y is measured from the top edge; a negative result leaves the
        // window at its default y.
        if (getY() >=0) {
            lp.y = getY();
        }
        dialogWindow.setAttributes(lp);
        init();
    }

    public void init() {
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setSelectSingleMode();
        calendarView.clearSingleSelect();
        calendarView.clearMultiSelect();
        initCalendar();
    }

    /**初始化Calendar*/
    private void initCalendar(){
        // Calendar.MONTH is zero-based while setRange takes months from 1, so a begin in January
        // (MONTH 0) is passed as 1.
        int beginYear = calendarBegin.get(Calendar.YEAR);
        int beginMonth = calendarBegin.get(Calendar.MONTH)+1;
        int beginDay = calendarBegin.get(Calendar.DAY_OF_MONTH);
        int endYear = calendarEnd.get(Calendar.YEAR);
        int endMonth = calendarEnd.get(Calendar.MONTH)+1;
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH);
        calendarView.setRange(beginYear, beginMonth, beginDay, endYear, endMonth, endDay);
    }

    @OnClick({R.id.ln_bg, R.id.img_pre, R.id.img_next})
    protected void onClick(View v) {
        switch (v.getId()){
            case R.id.ln_bg:
                calendarView.scrollToCalendar(2019, 9, 30);
                break;
            case R.id.img_pre:
                calendarView.scrollToPre();
                break;
            case R.id.img_next:
                calendarView.scrollToNext();
                break;
        }
    }

    /**
     * 设置跳转时间
     *
     * @param y 年
     * @param m 月
     * @param d 日
     */
    public void scrollToTime(final int y,final int m,final int d) {
        // Dropping every pending callback first means that of several calls within 500 ms only the
        // last one scrolls.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCalendar(y, m, d);
            }
        }, 500);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Shows the year then 年, then the month as the view reports it, then 月, with no padding.
        tv_data.setText(year + "年" + month + "月");
    }

    /**
     * 点击范围外的日期
     *
     * @param calendar
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        Toast.makeText(context, "onCalendarOutOfRange", Toast.LENGTH_SHORT).show();
    }

    /**
     * 不拦截任何日期
     *
     * @param calendar
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        Toast.makeText(context, "onCalendarInterceptClick", Toast.LENGTH_SHORT).show();
    }

    /**
     * 单选点击
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only user taps report and close; selections made without a click are ignored, and
        // setClicklistener must have been called first, since the listener is used without a null
        // check.
        if(isClick){
            clickListenerInterface.onSelecter(calendar.getYear(),calendar.getMonth(), calendar.getDay());
            dismiss();
        }
    }

    ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface {
        void onSelecter(int year,int month,int day);
    }

    public int getWidth(){
        return MeasureHelper.getScreenWidth();
    }

    public int getHeight(){
        // Screen height minus top, minus 30dp, minus the status bar height taken twice; e.g. a
        // 2000px screen, 60px bar, top 200 and 30dp as 90px give 2000-60-200-90-60 = 1590.
        return MeasureHelper.getScreenHeight() - getStatusBarHeight() - top-MeasureHelper.dip2px(30) - getStatusBarHeight();
    }

    public int getY(){
        // Same terms without the screen height: with a 60px bar, top 200 and 90px for 30dp, y is
        // 350.
        return  getStatusBarHeight() +top+MeasureHelper.dip2px(30);
    }

    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; if the id comes back 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
}
