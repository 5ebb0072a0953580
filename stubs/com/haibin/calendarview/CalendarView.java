// Stand-in for com.haibin.calendarview (CalendarView 3.x), which the registry does not serve.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A one-month grid (Sunday first, six rows) with single selection inside a date range. A tap on a
 * day selects it (listeners get isClick true); scrollToCalendar shows and selects a day in range
 * (isClick false); scrollToPre/Next change the month shown.
 */
public class CalendarView extends View {
    private Calendar min = new Calendar(1971, 1, 1), max = new Calendar(2055, 12, 31);
    private Calendar selected;
    private int shownYear, shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cellHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        shownYear = now.get(java.util.Calendar.YEAR);
        shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        cellHeight = 44 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        if (selected != null && !inRange(selected)) selected = null;
        int shown = shownYear * 100 + shownMonth;
        if (shown < minYear * 100 + minMonth) showMonth(minYear, minMonth);
        else if (shown > maxYear * 100 + maxMonth) showMonth(maxYear, maxMonth);
        invalidate();
    }

    public Calendar getMinRangeCalendar() {
        return min;
    }

    public Calendar getMaxRangeCalendar() {
        return max;
    }

    /** Single selection is the only mode of the stand-in. */
    public void setSelectSingleMode() {
    }

    public void clearSingleSelect() {
        selected = null;
        invalidate();
    }

    /**
     * Clears the single selection too, unlike the CalendarView library, where clearMultiSelect
     * empties only the days picked in multi-select mode.
     */
    public void clearMultiSelect() {
        selected = null;
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar(year, month, day);
        if (!inRange(c)) return;
        showMonth(year, month);
        choose(c, false);
    }

    /**
     * Switches the shown month at once with no animation, whereas the library pages between months
     * with a scroll animation.
     */
    public void scrollToPre() {
        int y = shownMonth == 1 ? shownYear - 1 : shownYear, m = shownMonth == 1 ? 12 : shownMonth - 1;
        if (y * 100 + m >= min.getYear() * 100 + min.getMonth()) showMonth(y, m);
    }

    public void scrollToNext() {
        int y = shownMonth == 12 ? shownYear + 1 : shownYear, m = shownMonth == 12 ? 1 : shownMonth + 1;
        if (y * 100 + m <= max.getYear() * 100 + max.getMonth()) showMonth(y, m);
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) return;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private boolean inRange(Calendar c) {
        return c.key() >= min.key() && c.key() <= max.key();
    }

    private void choose(Calendar c, boolean isClick) {
        if (!inRange(c)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, isClick);
            return;
        }
        selected = c;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (cellHeight * 6), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        java.util.Calendar first = firstOfMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float w = getWidth() / 7f, h = getHeight() / 6f;
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = (cell % 7 + 0.5f) * w, cy = (cell / 7 + 0.5f) * h;
            Calendar c = new Calendar(shownYear, shownMonth, d);
            boolean isSelected = c.equals(selected);
            if (isSelected) {
                paint.setColor(0xFF01C0A6);
                canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
            }
            paint.setColor(isSelected ? Color.WHITE : inRange(c) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int col = (int) (event.getX() * 7 / getWidth()), row = (int) (event.getY() * 6 / getHeight());
        java.util.Calendar first = firstOfMonth();
        int day = row * 7 + col - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (col >= 0 && col < 7 && day >= 1 && day <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            performClick();
            choose(new Calendar(shownYear, shownMonth, day), true);
        }
        return true;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
