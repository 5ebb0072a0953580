/*
 * Binds the views of NewIndentActivity's layout into the activity's fields and routes clicks on
 * five of them to the activity's single clicked(View) method, then undoes both in unbind(). The
 * constructor walks the layout ids in a fixed order, using ButterKnife's Utils to look each one up
 * in the source view tree and cast it to the field's type. The five clickable views are also kept
 * in this object's own fields so that unbind() can detach their listeners later. unbind() may run
 * once per instance; it clears the target's fields and the listeners, and a second call throws.
 */
package com.dratetix.dirver.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;
import com.dratetix.dirver.view.AutoFitTextView;
import com.dratetix.dirver.view.SlideRightViewDragHelper;

public class NewIndentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a repeated unbind()
   * is detected.
   */
  private NewIndentActivity target;

  /**
   * The five views that carry click listeners, held here only so unbind() can remove those
   * listeners.
   */
  private View rlMainLineStatusView;
  private View rlTravelView;
  private View tvMainMapView;
  private View btnMainLineView;
  /**
   * tv_publish_order has no field in the activity, so this is the only reference that lets
   * unbind() reach its listener.
   */
  private View tvPublishOrderView;

  @UiThread
  public NewIndentActivity_ViewBinding(NewIndentActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewIndentActivity_ViewBinding(final NewIndentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast View so the same object can be stored
    // and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.tvMainOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_main_order_count, "field 'tvMainOrderCount'", TextView.class);
    target.tvMainDayCount = Utils.findRequiredViewAsType(source, R.id.tv_main_day_count, "field 'tvMainDayCount'", AutoFitTextView.class);
    target.tvMainOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_main_online_time, "field 'tvMainOnlineTime'", TextView.class);
    target.tvMainDriverStar = Utils.findRequiredViewAsType(source, R.id.tv_main_driver_star, "field 'tvMainDriverStar'", TextView.class);
    // Bound as a plain View, so no cast check is made.
    target.viewMainLine = Utils.findRequiredView(source, R.id.view_main_line, "field 'viewMainLine'");
    // Clickable fields are looked up and cast in two steps so the lookup error can mention both
    // the field and the clicked method.
    view = Utils.findRequiredView(source, R.id.rl_main_line_status, "field 'rlMainLineStatus' and method 'clicked'");
    target.rlMainLineStatus = Utils.castView(view, R.id.rl_main_line_status, "field 'rlMainLineStatus'", RelativeLayout.class);
    rlMainLineStatusView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same clicked(View), so the activity
        // has to tell the views apart from the argument, for example by its id.
        target.clicked(p0);
      }
    });
    target.tvMainLineStatus = Utils.findRequiredViewAsType(source, R.id.tv_main_line_status, "field 'tvMainLineStatus'", TextView.class);
    target.tvMainType = Utils.findRequiredViewAsType(source, R.id.tv_main_type, "field 'tvMainType'", TextView.class);
    target.ivMainLineArrow = Utils.findRequiredViewAsType(source, R.id.iv_main_line_arrow, "field 'ivMainLineArrow'", ImageView.class);
    target.rvMainOrder = Utils.findRequiredViewAsType(source, R.id.rv_main_order, "field 'rvMainOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_travel, "field 'rl_travel' and method 'clicked'");
    target.rl_travel = Utils.castView(view, R.id.rl_travel, "field 'rl_travel'", RelativeLayout.class);
    rlTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.flMainTurnTravel = Utils.findRequiredViewAsType(source, R.id.fl_main_turn_travel, "field 'flMainTurnTravel'", FrameLayout.class);
    target.tvMainOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_main_order_time, "field 'tvMainOrderTime'", TextView.class);
    target.tvMainOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_main_order_status, "field 'tvMainOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_map, "field 'tvMainMap' and method 'clicked'");
    target.tvMainMap = Utils.castView(view, R.id.tv_main_map, "field 'tvMainMap'", TextView.class);
    tvMainMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_line, "field 'btnMainLine' and method 'clicked'");
    target.btnMainLine = Utils.castView(view, R.id.btn_main_line, "field 'btnMainLine'", Button.class);
    btnMainLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.vdhMain = Utils.findRequiredViewAsType(source, R.id.vdh_main, "field 'vdhMain'", SlideRightViewDragHelper.class);
    target.llMainSetOrder = Utils.findRequiredViewAsType(source, R.id.ll_main_set_order, "field 'llMainSetOrder'", LinearLayout.class);
    target.tvMainSetOrder = Utils.findRequiredViewAsType(source, R.id.tv_main_set_order, "field 'tvMainSetOrder'", TextView.class);
    target.tvMainNoOrders = Utils.findRequiredViewAsType(source, R.id.tv_main_no_orders, "field 'tvMainNoOrders'", TextView.class);
    target.ln_intercity = Utils.findRequiredViewAsType(source, R.id.ln_intercity, "field 'ln_intercity'", LinearLayout.class);
    target.recycle_scheduling = Utils.findRequiredViewAsType(source, R.id.recycle_scheduling, "field 'recycle_scheduling'", RecyclerView.class);
    target.tv_noOrder = Utils.findRequiredViewAsType(source, R.id.tv_noOrder, "field 'tv_noOrder'", TextView.class);
    target.ln_netCar = Utils.findRequiredViewAsType(source, R.id.ln_netCar, "field 'ln_netCar'", LinearLayout.class);
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_publish_order, "method 'clicked'");
    tvPublishOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and nulls target before anything else, so a second call finds null and throws at the
    // guard.
    NewIndentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, and any code that touches them must expect
    // that.
    target.tvMainOrderCount = null;
    target.tvMainDayCount = null;
    target.tvMainOnlineTime = null;
    target.tvMainDriverStar = null;
    target.viewMainLine = null;
    target.rlMainLineStatus = null;
    target.tvMainLineStatus = null;
    target.tvMainType = null;
    target.ivMainLineArrow = null;
    target.rvMainOrder = null;
    target.rl_travel = null;
    target.flMainTurnTravel = null;
    target.tvMainOrderTime = null;
    target.tvMainOrderStatus = null;
    target.tvMainMap = null;
    target.btnMainLine = null;
    target.vdhMain = null;
    target.llMainSetOrder = null;
    target.tvMainSetOrder = null;
    target.tvMainNoOrders = null;
    target.ln_intercity = null;
    target.recycle_scheduling = null;
    target.tv_noOrder = null;
    target.ln_netCar = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive this binding.
    rlMainLineStatusView.setOnClickListener(null);
    rlMainLineStatusView = null;
    rlTravelView.setOnClickListener(null);
    rlTravelView = null;
    tvMainMapView.setOnClickListener(null);
    tvMainMapView = null;
    btnMainLineView.setOnClickListener(null);
    btnMainLineView = null;
    tvPublishOrderView.setOnClickListener(null);
    tvPublishOrderView = null;
  }
}
