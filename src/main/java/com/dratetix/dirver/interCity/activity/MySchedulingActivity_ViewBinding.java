/*
 * Binds by id from the given root, which is the window's decor view by default. It stores eight
 * views on the activity and keeps the six clickable views here. Each click listener is debounced,
 * so several clicks in the same frame reach target.onClick only once, and the activity tells the
 * views apart by the View it receives. unbind must be called only once: it nulls the activity's
 * fields and removes the listeners, which would otherwise keep the activity referenced.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.dratetix.dirver.R;

/**
 * Binds MySchedulingActivity's calendar, list and day views, and sends taps on the day arrows,
 * the calendar toggle, the calendar background and the month arrows to onClick(View).
 */
public class MySchedulingActivity_ViewBinding implements Unbinder {
  private MySchedulingActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; img_pre and img_next
   * have no field on the activity.
   */
  private View tvShowCalendarView;

  private View tvPreView;

  private View tvNextView;

  private View lnBgView;

  private View imgPreView;

  private View imgNextView;

  @UiThread
  public MySchedulingActivity_ViewBinding(MySchedulingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySchedulingActivity_ViewBinding(final MySchedulingActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.rc_scheduling = Utils.findRequiredViewAsType(source, R.id.recycle_scheduling, "field 'rc_scheduling'", RecyclerView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tv_data'", TextView.class);
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_showCalendar, "field 'tv_showCalendar' and method 'onClick'");
    // castView checks the type separately, so a wrong view type fails with this field's name.
    target.tv_showCalendar = Utils.castView(view, R.id.tv_showCalendar, "field 'tv_showCalendar'", TextView.class);
    tvShowCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tv_preDay' and method 'onClick'");
    target.tv_preDay = Utils.castView(view, R.id.tv_pre, "field 'tv_preDay'", TextView.class);
    tvPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_nextDay' and method 'onClick'");
    target.tv_nextDay = Utils.castView(view, R.id.tv_next, "field 'tv_nextDay'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ln_bg view is stored as ln_calendar and also sends its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ln_bg, "field 'ln_calendar' and method 'onClick'");
    target.ln_calendar = Utils.castView(view, R.id.ln_bg, "field 'ln_calendar'", LinearLayout.class);
    lnBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_noshiftMSG = Utils.findRequiredViewAsType(source, R.id.tv_noshiftMSG, "field 'tv_noshiftMSG'", TextView.class);
    // A click-only binding: the view is kept here and nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_pre, "method 'onClick'");
    imgPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "method 'onClick'");
    imgNextView = view;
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
    MySchedulingActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.rc_scheduling = null;
    target.tv_data = null;
    target.tv_showCalendar = null;
    target.tv_preDay = null;
    target.tv_nextDay = null;
    target.ln_calendar = null;
    target.tv_noshiftMSG = null;

    // Removing the listeners drops the anonymous classes that hold target, so the activity can be
    // released.
    tvShowCalendarView.setOnClickListener(null);
    tvShowCalendarView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    lnBgView.setOnClickListener(null);
    lnBgView = null;
    imgPreView.setOnClickListener(null);
    imgPreView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
