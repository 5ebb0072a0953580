/*
 * Binds BaseTripFragment's empty-state text, order list and refresh layout from the inflated view,
 * and sets them back to null on unbind. A second unbind throws an exception rather than passing
 * quietly.
 */
package com.dratetix.dirver.interCity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratetix.dirver.R;

public class BaseTripFragment_ViewBinding implements Unbinder {
  private BaseTripFragment target;

  @UiThread
  public BaseTripFragment_ViewBinding(BaseTripFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds another view type, so a layout
    // mismatch shows up when the view is created.
    target.tvUnFinish = Utils.findRequiredViewAsType(source, R.id.tv_unfinish, "field 'tvUnFinish'", TextView.class);
    target.rvUnFinish = Utils.findRequiredViewAsType(source, R.id.rv_unfinish, "field 'rvUnFinish'", RecyclerView.class);
    target.smlUnFinish = Utils.findRequiredViewAsType(source, R.id.sml_unfinish, "field 'smlUnFinish'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnFinish = null;
    target.rvUnFinish = null;
    target.smlUnFinish = null;
  }
}
