/*
 * Fills the line, time, start and end fields of a SchedulingAdapter row holder and nulls them on
 * unbind. It sets no listeners; the row click comes from BaseHolder.setOnItemClickListener in the
 * holder's setData.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the four text views of a class row (item_scheduling); every id is required.
 */
public class SchedulingAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind throws.
   */
  private SchedulingAdapter.MyHolder target;

  @UiThread
  public SchedulingAdapter$MyHolder_ViewBinding(SchedulingAdapter.MyHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type in the row layout makes holder creation throw.
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.text_order_line, "field 'tv_line'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'tv_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start_locate, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end_locate, "field 'tv_end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulingAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_line = null;
    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
  }
}
