// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which the registry does not serve.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Six wheels (year, month, day, hour, minute, second; `type` says which are shown), each offering
 * only the values inside the range. Starts on the current time, clamped into the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] FIRST = {Integer.MIN_VALUE, 1, 1, 0, 0, 0};
    private static final int[] LAST = {Integer.MAX_VALUE, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final int[] value = new int[6];
    private boolean updating;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start,
                          Calendar end, int layoutRes, CustomListener customListener) {
        super(context, layoutRes, customListener, 6);
        this.listener = listener;
        this.start = start != null ? start : at(1900, 1, 1, 0, 0, 0);
        this.end = end != null ? end : at(2100, 12, 31, 23, 59, 59);
        if (type == null) type = new boolean[]{true, true, true, false, false, false};
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            value[i] = field(now, i);
            final int column = i;
            wheels.get(i).setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
            wheels.get(i).setOnItemSelectedListener((wheel, data, position) -> {
                if (updating) return;
                value[column] = (Integer) data;
                update();
            });
        }
        update();
    }

    private static Calendar at(int... v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
        return c;
    }

    private static int field(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Clamps each value into the range (given the larger units) and refills the wheels. */
    private void update() {
        updating = true;
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = FIRST[i], hi = LAST[i];
            if (i == 2) hi = at(value[0], value[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            if (atStart) lo = Math.max(lo, field(start, i));
            if (atEnd) hi = Math.min(hi, field(end, i));
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            atStart &= value[i] == field(start, i);
            atEnd &= value[i] == field(end, i);
            List<Object> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) items.add(v);
            wheels.get(i).setData(items);
            wheels.get(i).setSelectedItemPosition(value[i] - lo);
        }
        updating = false;
    }

    /** Hands the selected date and time to the OnTimeSelectListener. */
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(at(value[0], value[1], value[2], value[3], value[4], value[5]).getTime(), null);
        }
    }
}
