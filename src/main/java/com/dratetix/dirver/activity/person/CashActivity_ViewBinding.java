/*
 * Binds CashActivity's RecyclerView, SmartRefreshLayout and record title text. There are no click
 * bindings, so unbind() only nulls the three fields.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratetix.dirver.R;

/**
 * Binds the cash record list, its refresh layout and the record title. Every id is required.
 */
public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(CashActivity target, View source) {
    this.target = target;

    target.rvCash = Utils.findRequiredViewAsType(source, R.id.rv_cash, "field 'rvCash'", RecyclerView.class);
    // The view at sml_cash must be a SmartRefreshLayout, or findRequiredViewAsType throws.
    target.smlCash = Utils.findRequiredViewAsType(source, R.id.sml_cash, "field 'smlCash'", SmartRefreshLayout.class);
    target.tvCashRecord = Utils.findRequiredViewAsType(source, R.id.tv_cash_record, "field 'tvCashRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // Throws if unbind() runs twice, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCash = null;
    target.smlCash = null;
    target.tvCashRecord = null;
  }
}
