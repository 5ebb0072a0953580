/*
 * Wraps a DatePicker in an AlertDialog that is built once, so the picker keeps the last chosen day
 * between shows. The Type argument is never read, so every instance picks year, month and day.
 */
package com.dratetix.dirver.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker in a dialog (year, month, day); confirming passes the chosen day, at 00:00 local
 * time, to the listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private AlertDialog dialog;
    private DatePicker picker;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        picker = new DatePicker(context);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // clear() zeroes the hour, minutes, seconds and milliseconds that came
                        // from the current time, so the result is midnight of the chosen day.
                        calendar.clear();
                        // DatePicker months count from 0, just as Calendar.set expects, so no
                        // adjustment is made.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        timeSelectListener.onTimeSelect(calendar.getTime());
                    }
                })
                .create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setCancelable(boolean cancelable) {
        // Decides whether back or a tap outside may dismiss the dialog without a choice.
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
