/*
 * Wires each view field of an OrderRouterAdapter row holder to its view in the row layout, and
 * releases them again. The constructor looks up every view by id and casts it. unbind() nulls the
 * same nine fields, so the two lists must stay in step whenever the layout or the holder gains or
 * loses a view.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class OrderRouterAdapter$MyHolder_ViewBinding implements Unbinder {
  private OrderRouterAdapter.MyHolder target;

  @UiThread
  public OrderRouterAdapter$MyHolder_ViewBinding(OrderRouterAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these views fails when the row is created rather
    // than on first use.
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_tv_num, "field 'tv_num'", TextView.class);
    target.img_num_bg = Utils.findRequiredViewAsType(source, R.id.item_tv_num_bg, "field 'img_num_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.item_tv_time, "field 'tv_time'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'rl'", RelativeLayout.class);
    target.recyclerViewUp = Utils.findRequiredViewAsType(source, R.id.recycle_up, "field 'recyclerViewUp'", RecyclerView.class);
    target.recyclerViewDown = Utils.findRequiredViewAsType(source, R.id.recycle_down, "field 'recyclerViewDown'", RecyclerView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRouterAdapter.MyHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_arrow = null;
    target.tv_num = null;
    target.img_num_bg = null;
    target.tv_name = null;
    target.tv_time = null;
    target.rl = null;
    target.recyclerViewUp = null;
    target.recyclerViewDown = null;
    target.tv_next = null;
  }
}
