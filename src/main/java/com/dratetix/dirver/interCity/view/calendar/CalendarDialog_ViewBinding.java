/*
 * Wires a CalendarDialog's views from its layout. It finds the calendar, the two arrow images and
 * the date text, stores them in the dialog's fields, and attaches debounced click listeners that
 * all call the dialog's onClick. unbind() reverses all of this exactly once.
 */
package com.dratetix.dirver.interCity.view.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.dratetix.dirver.R;

/**
 * Binds the calendar, the month arrows and the date text, and sends taps on the background and
 * the two arrows to onClick(View).
 */
public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;

  private View imgPreView;

  private View imgNextView;

  private View lnBgView;

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target) {
    // Without a separate root, views are looked up in the dialog window's decor view, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDialog_ViewBinding(final CalendarDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in its message, when the
    // id is missing from the layout.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.img_pre, "field 'img_pre' and method 'onClick'");
    target.img_pre = Utils.castView(view, R.id.img_pre, "field 'img_pre'", ImageView.class);
    imgPreView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'img_next' and method 'onClick'");
    target.img_next = Utils.castView(view, R.id.img_next, "field 'img_next'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tv_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_bg, "method 'onClick'");
    lnBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialog target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.img_pre = null;
    target.img_next = null;
    target.tv_data = null;

    // Listeners are removed because each one holds the dialog, and the views would otherwise keep
    // it reachable.
    imgPreView.setOnClickListener(null);
    imgPreView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    lnBgView.setOnClickListener(null);
    lnBgView = null;
  }
}
