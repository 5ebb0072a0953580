/*
 * Connects IntercityPayActivity's view fields and click handling to its layout, and undoes that
 * again. The constructor looks up every view once, stores the check boxes and texts on the
 * activity and keeps the four clickable views in its own fields. unbind clears both, so the
 * activity and its views stop referring to each other. The constructor and unbind must each run
 * once, in that order.
 */
package com.dratetix.dirver.interCity.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the three pay-method check boxes and the balance and charge texts, and sends taps on the
 * pay button and the three pay rows to onClick(View).
 */
public class IntercityPayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private IntercityPayActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View btnPayView;

  private View llSelfpayView;

  private View layPayView;

  private View layPayWeixinView;

  @UiThread
  public IntercityPayActivity_ViewBinding(IntercityPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntercityPayActivity_ViewBinding(final IntercityPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails at bind time instead of on first use.
    target.cb_self_pay = Utils.findRequiredViewAsType(source, R.id.cb_self_pay, "field 'cb_self_pay'", CheckBox.class);
    target.cb_ali_pay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cb_ali_pay'", CheckBox.class);
    target.cb_wx_pay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cb_wx_pay'", CheckBox.class);
    target.tv_mybalance = Utils.findRequiredViewAsType(source, R.id.tv_mybalance, "field 'tv_mybalance'", TextView.class);
    target.tv_chargeValue = Utils.findRequiredViewAsType(source, R.id.tv_chargeValue, "field 'tv_chargeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    // The debouncing listener drops a tap that arrives before the main thread has handled the
    // previous one, so a double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four clickable views share the one onClick(View) entry point; the activity tells them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_selfpay, "method 'onClick'");
    llSelfpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pay, "method 'onClick'");
    layPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pay_weixin, "method 'onClick'");
    layPayWeixinView = view;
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
    IntercityPayActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_self_pay = null;
    target.cb_ali_pay = null;
    target.cb_wx_pay = null;
    target.tv_mybalance = null;
    target.tv_chargeValue = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    llSelfpayView.setOnClickListener(null);
    llSelfpayView = null;
    layPayView.setOnClickListener(null);
    layPayView = null;
    layPayWeixinView.setOnClickListener(null);
    layPayWeixinView = null;
  }
}
