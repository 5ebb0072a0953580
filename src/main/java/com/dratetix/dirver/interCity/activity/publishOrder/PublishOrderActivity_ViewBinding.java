/*
 * Ties PublishOrderActivity's text, row and button fields and its onViewClicked(View) handler to
 * the layout. Each clickable row is found once, cast to its declared type for the activity's field
 * and also kept here. That lets unbind detach its listener after the activity's fields are nulled.
 * The constructor runs when the activity binds its views and unbind runs when it releases them;
 * calling unbind twice throws.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the route, date and time rows and the publish button, and sends their taps to
 * onViewClicked(View).
 */
public class PublishOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private PublishOrderActivity target;

  /**
   * Raw view references kept for unbind; the activity's typed fields are cleared separately.
   */
  private View lnSelectRouterView;

  private View lnSelectDateView;

  private View lnSelectTimeView;

  private View btnPublishView;

  @UiThread
  public PublishOrderActivity_ViewBinding(PublishOrderActivity target) {
    // Searches the whole window, so it is only valid after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOrderActivity_ViewBinding(final PublishOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, with the field named in the message.
    target.tvRouter = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'tvRouter'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the activity's lnSelectRouter and
    // the view that gets the listener are the same object.
    view = Utils.findRequiredView(source, R.id.ln_select_router, "field 'lnSelectRouter' and method 'onViewClicked'");
    target.lnSelectRouter = Utils.castView(view, R.id.ln_select_router, "field 'lnSelectRouter'", LinearLayout.class);
    lnSelectRouterView = view;
    // Debounced: a tap that arrives while another is still pending on the main thread is ignored,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_select_date, "field 'lnSelectDate' and method 'onViewClicked'");
    target.lnSelectDate = Utils.castView(view, R.id.ln_select_date, "field 'lnSelectDate'", LinearLayout.class);
    lnSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_select_time, "field 'lnSelectTime' and method 'onViewClicked'");
    target.lnSelectTime = Utils.castView(view, R.id.ln_select_time, "field 'lnSelectTime'", LinearLayout.class);
    lnSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish button goes through the same onViewClicked as the rows; the handler must branch
    // on the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishOrderActivity target = this.target;
    // Throws on a second call instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRouter = null;
    target.tvDate = null;
    target.tvTime = null;
    target.lnSelectRouter = null;
    target.lnSelectDate = null;
    target.lnSelectTime = null;
    target.btnPublish = null;

    // Listeners are removed after the target's fields are nulled; the view fields kept here make
    // that possible.
    lnSelectRouterView.setOnClickListener(null);
    lnSelectRouterView = null;
    lnSelectDateView.setOnClickListener(null);
    lnSelectDateView = null;
    lnSelectTimeView.setOnClickListener(null);
    lnSelectTimeView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
