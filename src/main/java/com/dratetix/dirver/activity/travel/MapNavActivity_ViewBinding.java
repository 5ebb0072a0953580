/*
 * Looks up every view MapNavActivity uses in a root view and writes each into the activity's
 * field. Five of them are wired to the activity's single clicked(View) handler, which tells the
 * taps apart by the view passed in. The binding keeps the activity and the five clickable views so
 * that unbind can later null every field and detach the listeners. It must be built after the
 * activity's layout is set, and unbind may run only once.
 */
package com.dratetix.dirver.activity.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;
import com.dratetix.dirver.view.CircleImageView;
import com.dratetix.dirver.view.SlideRightViewDragHelper;

/**
 * Binds MapNavActivity's trip views and sends taps on the navigate, finish and three contact
 * views to clicked(View).
 */
public class MapNavActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and checked there to detect a second call.
   */
  private MapNavActivity target;

  /**
   * The five clickable views are kept here because unbind nulls the activity's own fields before
   * it detaches their listeners.
   */
  private View ivTravelContactView;

  private View btnTravelNavigateView;

  private View tvTravelTitleContactView;

  private View tvTravelContactDriverView;

  private View btnTravelFinishView;

  @UiThread
  public MapNavActivity_ViewBinding(MapNavActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapNavActivity_ViewBinding(final MapNavActivity target, View source) {
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view is of another class. A layout change therefore fails here at bind time rather than
    // later in the activity.
    this.target = target;

    // Reused as a scratch variable for each clickable view between its lookup, its cast and its
    // listener.
    View view;
    target.vdhTravel = Utils.findRequiredViewAsType(source, R.id.vdh_travel, "field 'vdhTravel'", SlideRightViewDragHelper.class);
    target.civTravel = Utils.findRequiredViewAsType(source, R.id.civ_travel, "field 'civTravel'", CircleImageView.class);
    target.tvTravelTailNumber = Utils.findRequiredViewAsType(source, R.id.tv_travel_tail_number, "field 'tvTravelTailNumber'", TextView.class);
    target.tvTravelEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_location, "field 'tvTravelEndLocation'", TextView.class);
    // For clickable views, lookup and cast are separate steps so that the uncast view can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_travel_contact, "field 'ivTravelContact' and method 'clicked'");
    target.ivTravelContact = Utils.castView(view, R.id.iv_travel_contact, "field 'ivTravelContact'", ImageView.class);
    ivTravelContactView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap is still being
    // handled, so a rapid double tap reaches clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the tapped view on, so clicked must branch on its id.
        target.clicked(p0);
      }
    });
    // The navigate button is wired the same way as the contact icon above.
    view = Utils.findRequiredView(source, R.id.btn_travel_navigate, "field 'btnTravelNavigate' and method 'clicked'");
    target.btnTravelNavigate = Utils.castView(view, R.id.btn_travel_navigate, "field 'btnTravelNavigate'", Button.class);
    btnTravelNavigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Views without a listener, from here on, are only looked up, type-checked and stored.
    target.rlTravelTitle = Utils.findRequiredViewAsType(source, R.id.rl_travel_title, "field 'rlTravelTitle'", RelativeLayout.class);
    target.tvTravelTitle = Utils.findRequiredViewAsType(source, R.id.tv_travel_title, "field 'tvTravelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel_title_contact, "field 'tvTravelTitleContact' and method 'clicked'");
    // This contact view is typed as a LinearLayout, so the layout must use that class or a
    // subclass for this id.
    target.tvTravelTitleContact = Utils.castView(view, R.id.tv_travel_title_contact, "field 'tvTravelTitleContact'", LinearLayout.class);
    tvTravelTitleContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.ivTravelIcon = Utils.findRequiredViewAsType(source, R.id.iv_travel_icon, "field 'ivTravelIcon'", ImageView.class);
    target.llTravelSend = Utils.findRequiredViewAsType(source, R.id.ll_travel_send, "field 'llTravelSend'", LinearLayout.class);
    target.tvTravelSend = Utils.findRequiredViewAsType(source, R.id.tv_travel_send, "field 'tvTravelSend'", TextView.class);
    target.travelTopLl = Utils.findRequiredViewAsType(source, R.id.travel_top_ll, "field 'travelTopLl'", LinearLayout.class);
    target.llTravelStationInfo = Utils.findRequiredViewAsType(source, R.id.ll_travel_station_info, "field 'llTravelStationInfo'", LinearLayout.class);
    target.ivTravelStationType = Utils.findRequiredViewAsType(source, R.id.iv_travel_station_type, "field 'ivTravelStationType'", ImageView.class);
    target.tvTravelStationNumber = Utils.findRequiredViewAsType(source, R.id.tv_travel_station_number, "field 'tvTravelStationNumber'", TextView.class);
    target.tvTravelStationTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_station_time, "field 'tvTravelStationTime'", TextView.class);
    target.travelStationLl = Utils.findRequiredViewAsType(source, R.id.travel_station_ll, "field 'travelStationLl'", LinearLayout.class);
    target.llTravelGenerationInfo = Utils.findRequiredViewAsType(source, R.id.ll_travel_generation_info, "field 'llTravelGenerationInfo'", LinearLayout.class);
    // Fourth clickable view: the driver contact text.
    view = Utils.findRequiredView(source, R.id.tv_travel_contact_driver, "field 'tvTravelContactDriver' and method 'clicked'");
    target.tvTravelContactDriver = Utils.castView(view, R.id.tv_travel_contact_driver, "field 'tvTravelContactDriver'", TextView.class);
    tvTravelContactDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.travelBottomLl = Utils.findRequiredViewAsType(source, R.id.travel_bottom_ll, "field 'travelBottomLl'", LinearLayout.class);
    target.llTravelControlInfo = Utils.findRequiredViewAsType(source, R.id.ll_travel_control_info, "field 'llTravelControlInfo'", LinearLayout.class);
    target.btnTravelPrice = Utils.findRequiredViewAsType(source, R.id.btn_travel_price, "field 'btnTravelPrice'", Button.class);
    // Fifth clickable view; btnTravelPrice just above gets no listener here.
    view = Utils.findRequiredView(source, R.id.btn_travel_finish, "field 'btnTravelFinish' and method 'clicked'");
    target.btnTravelFinish = Utils.castView(view, R.id.btn_travel_finish, "field 'btnTravelFinish'", Button.class);
    btnTravelFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The remaining trip-info views are plain lookups; none of them is stored in this binding, so
    // unbind only clears the activity's fields for them.
    target.llTravelDuringInfo = Utils.findRequiredViewAsType(source, R.id.ll_travel_during_info, "field 'llTravelDuringInfo'", LinearLayout.class);
    target.tvTravelExpTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_exp_time, "field 'tvTravelExpTime'", TextView.class);
    target.tvTravelExpMileage = Utils.findRequiredViewAsType(source, R.id.tv_travel_exp_mileage, "field 'tvTravelExpMileage'", TextView.class);
    target.travelInfoLl = Utils.findRequiredViewAsType(source, R.id.travel_info_ll, "field 'travelInfoLl'", LinearLayout.class);
    target.ln_travel_time = Utils.findRequiredViewAsType(source, R.id.ln_travel_time, "field 'ln_travel_time'", LinearLayout.class);
    target.tvTravelInfoOrderType = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_order_type, "field 'tvTravelInfoOrderType'", TextView.class);
    target.tvTravelInfoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_start_time, "field 'tvTravelInfoStartTime'", TextView.class);
    target.tvTravelInfoStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_start_point, "field 'tvTravelInfoStartPoint'", TextView.class);
    target.tvTravelInfoEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_end_point, "field 'tvTravelInfoEndPoint'", TextView.class);
  }

  /**
   * Releases the activity's view references and this binding's listeners; a second call throws
   * instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call fails at the check above even if
    // this one stops partway.
    this.target = null;

    // Nulling each field drops the activity's references to its views; this list must match the
    // fields bound in the constructor.
    target.vdhTravel = null;
    target.civTravel = null;
    target.tvTravelTailNumber = null;
    target.tvTravelEndLocation = null;
    target.ivTravelContact = null;
    target.btnTravelNavigate = null;
    target.rlTravelTitle = null;
    target.tvTravelTitle = null;
    target.tvTravelTitleContact = null;
    target.ivTravelIcon = null;
    target.llTravelSend = null;
    target.tvTravelSend = null;
    target.travelTopLl = null;
    target.llTravelStationInfo = null;
    target.ivTravelStationType = null;
    target.tvTravelStationNumber = null;
    target.tvTravelStationTime = null;
    target.travelStationLl = null;
    target.llTravelGenerationInfo = null;
    target.tvTravelContactDriver = null;
    target.travelBottomLl = null;
    target.llTravelControlInfo = null;
    target.btnTravelPrice = null;
    target.btnTravelFinish = null;
    target.llTravelDuringInfo = null;
    target.tvTravelExpTime = null;
    target.tvTravelExpMileage = null;
    target.travelInfoLl = null;
    target.ln_travel_time = null;
    target.tvTravelInfoOrderType = null;
    target.tvTravelInfoStartTime = null;
    target.tvTravelInfoStartPoint = null;
    target.tvTravelInfoEndPoint = null;

    // Removing each listener releases the anonymous class that captured target in the constructor,
    // then the binding drops its own reference to the view.
    ivTravelContactView.setOnClickListener(null);
    ivTravelContactView = null;
    btnTravelNavigateView.setOnClickListener(null);
    btnTravelNavigateView = null;
    tvTravelTitleContactView.setOnClickListener(null);
    tvTravelTitleContactView = null;
    tvTravelContactDriverView.setOnClickListener(null);
    tvTravelContactDriverView = null;
    btnTravelFinishView.setOnClickListener(null);
    btnTravelFinishView = null;
  }
}
