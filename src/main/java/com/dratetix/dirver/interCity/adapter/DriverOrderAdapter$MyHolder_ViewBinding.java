/*
 * Fills the seven text fields of a DriverOrderAdapter row holder from its row view and nulls them
 * on unbind. There are no listeners to remove, since row clicks are set by the holder itself
 * through BaseHolder.setOnItemClickListener. The constructor runs once per holder, inside
 * BaseHolder's ButterKnife.bind call.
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
 * Binds the seven text views of an order row (item_order); every id is required.
 */
public class DriverOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check makes a repeated unbind throw.
   */
  private DriverOrderAdapter.MyHolder target;

  @UiThread
  public DriverOrderAdapter$MyHolder_ViewBinding(DriverOrderAdapter.MyHolder target, View source) {
    this.target = target;

    // Every lookup is required: if the row layout lacks an id or holds a different view type,
    // creating the holder throws and names the field.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'tv_time'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.text_people, "field 'tv_people'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.text_order_line, "field 'tv_line'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start_locate, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end_locate, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverOrderAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_time = null;
    target.tv_people = null;
    target.tv_line = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
  }
}
