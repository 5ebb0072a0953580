/*
 * Connects the seven text fields of a PassengerOrderAdapter row holder to their views by id, and
 * clears them again in unbind(). Both methods name the same fields, so a field added to the holder
 * must be added in both places.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class PassengerOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  private PassengerOrderAdapter.MyHolder target;

  @UiThread
  public PassengerOrderAdapter$MyHolder_ViewBinding(PassengerOrderAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, so a
    // mismatched layout fails as soon as the row is created.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.text_order_type, "field 'tv_type'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'tv_time'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.text_order_people, "field 'tv_people'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start_locate, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end_locate, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.text_order_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerOrderAdapter.MyHolder target = this.target;
    // target is nulled before the fields, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_people = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
  }
}
