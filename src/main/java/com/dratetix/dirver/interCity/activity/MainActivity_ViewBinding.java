/*
 * Binds five TextView and two RecyclerView fields of MainActivity by resource id, and sends clicks
 * on the rl_myScheduling view to MainActivity.onClick through a debouncing listener. The
 * constructor must run on the UI thread after the activity's layout is set. unbind reverses every
 * binding and can run only once.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlMySchedulingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tv_driverCount = Utils.findRequiredViewAsType(source, R.id.tv_driver_count, "field 'tv_driverCount'", TextView.class);
    target.tv_driverMoney = Utils.findRequiredViewAsType(source, R.id.tv_driver_money, "field 'tv_driverMoney'", TextView.class);
    target.tv_driverStar = Utils.findRequiredViewAsType(source, R.id.tv_driver_star, "field 'tv_driverStar'", TextView.class);
    target.rc_scheduling = Utils.findRequiredViewAsType(source, R.id.recycle_scheduling, "field 'rc_scheduling'", RecyclerView.class);
    target.rc_order = Utils.findRequiredViewAsType(source, R.id.recycle_order, "field 'rc_order'", RecyclerView.class);
    target.tv_noScheduling = Utils.findRequiredViewAsType(source, R.id.tv_noScheduling, "field 'tv_noScheduling'", TextView.class);
    target.tv_noOrder = Utils.findRequiredViewAsType(source, R.id.tv_noOrder, "field 'tv_noOrder'", TextView.class);
    // Only the clicked view is kept in a field, because unbind needs it to detach the listener;
    // the other views are reached through the target.
    view = Utils.findRequiredView(source, R.id.rl_myScheduling, "method 'onClick'");
    rlMySchedulingView = view;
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
    MainActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_driverCount = null;
    target.tv_driverMoney = null;
    target.tv_driverStar = null;
    target.rc_scheduling = null;
    target.rc_order = null;
    target.tv_noScheduling = null;
    target.tv_noOrder = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    rlMySchedulingView.setOnClickListener(null);
    rlMySchedulingView = null;
  }
}
