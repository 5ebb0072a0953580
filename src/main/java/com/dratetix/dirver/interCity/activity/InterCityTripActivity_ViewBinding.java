/*
 * Binds views of the InterCityTripActivity layout, including a Baidu MapView, into thirty-three
 * activity fields and sends clicks on nine views to its onclick method. The constructor finds each
 * ID under one root view, casts it and stores it on the target. Five clickable views also fill an
 * activity field. The other four are only held here so their listeners can be removed. unbind
 * clears the fields first and then the listeners, and it may run only once; a second call throws.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dratetix.dirver.R;

public class InterCityTripActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first, and a later call finds it null
   * and fails.
   */
  private InterCityTripActivity target;

  /**
   * One handle per clickable view, kept solely so unbind can detach its listener; four of them
   * have no activity field at all.
   */
  private View tvTravelTitleContactView;
  private View imgPhoneView;
  private View tvCallAnotherView;
  private View lnMoneyView;
  private View lnEndPassengerView;
  private View btnTravelFinishView;
  private View lnEndMoneyView;
  private View lnCallServiceView;
  private View btnTravelNavigateView;

  @UiThread
  public InterCityTripActivity_ViewBinding(InterCityTripActivity target) {
    // Uses the window's decor view as the search root, so the IDs may lie anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityTripActivity_ViewBinding(final InterCityTripActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing or the view is not
    // the named class; the quoted text names the field in that message.
    target.top_rl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'top_rl'", RelativeLayout.class);
    target.top_cd_trip = Utils.findRequiredViewAsType(source, R.id.top_cd_trip, "field 'top_cd_trip'", CardView.class);
    target.cd_passanger = Utils.findRequiredViewAsType(source, R.id.cd_passanger, "field 'cd_passanger'", CardView.class);
    target.bottom_cd_end = Utils.findRequiredViewAsType(source, R.id.bottom_cd_end, "field 'bottom_cd_end'", CardView.class);
    target.bottom_cd_cancel = Utils.findRequiredViewAsType(source, R.id.bottom_cd_cancel, "field 'bottom_cd_cancel'", CardView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_travel_title, "field 'tv_title'", TextView.class);
    // Field and click binding share one lookup: findRequiredView fetches the view once, castView
    // checks its type, and the same View is then stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_travel_title_contact, "field 'tv_title_right' and method 'onclick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_travel_title_contact, "field 'tv_title_right'", TextView.class);
    tvTravelTitleContactView = view;
    // The debouncing listener ignores further clicks until its pending re-enable runs on the main
    // thread, so a rapid double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the one lowercase onclick with the clicked view, so the activity
        // has to tell them apart from that argument.
        target.onclick(p0);
      }
    });
    target.tv_trip_msg = Utils.findRequiredViewAsType(source, R.id.tv_trip_msg, "field 'tv_trip_msg'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_type_another = Utils.findRequiredViewAsType(source, R.id.tv_type_another, "field 'tv_type_another'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
    target.tv_end_position = Utils.findRequiredViewAsType(source, R.id.tv_end_position, "field 'tv_end_position'", TextView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'img_phone' and method 'onclick'");
    target.img_phone = Utils.castView(view, R.id.img_phone, "field 'img_phone'", ImageView.class);
    imgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rl_call_another = Utils.findRequiredViewAsType(source, R.id.rl_call_another, "field 'rl_call_another'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_call_another, "field 'tv_call_another' and method 'onclick'");
    target.tv_call_another = Utils.castView(view, R.id.tv_call_another, "field 'tv_call_another'", TextView.class);
    tvCallAnotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_more_msg = Utils.findRequiredViewAsType(source, R.id.tv_more_msg, "field 'tv_more_msg'", TextView.class);
    // The same find, cast, store and attach steps repeat for each clickable view that also needs a
    // field.
    view = Utils.findRequiredView(source, R.id.ln_money, "field 'ln_money' and method 'onclick'");
    target.ln_money = Utils.castView(view, R.id.ln_money, "field 'ln_money'", LinearLayout.class);
    lnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ln_error = Utils.findRequiredViewAsType(source, R.id.ln_error, "field 'ln_error'", LinearLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_end_passenger, "field 'ln_end_passenger' and method 'onclick'");
    target.ln_end_passenger = Utils.castView(view, R.id.ln_end_passenger, "field 'ln_end_passenger'", LinearLayout.class);
    lnEndPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.img_end_passenger = Utils.findRequiredViewAsType(source, R.id.img_end_passenger, "field 'img_end_passenger'", ImageView.class);
    target.tv_end_passenger = Utils.findRequiredViewAsType(source, R.id.tv_end_passenger, "field 'tv_end_passenger'", TextView.class);
    target.tv_end_type = Utils.findRequiredViewAsType(source, R.id.tv_end_type, "field 'tv_end_type'", TextView.class);
    target.tv_end_money = Utils.findRequiredViewAsType(source, R.id.tv_end_money, "field 'tv_end_money'", TextView.class);
    target.tv_end_msg = Utils.findRequiredViewAsType(source, R.id.tv_end_msg, "field 'tv_end_msg'", TextView.class);
    target.tv_end_reasion = Utils.findRequiredViewAsType(source, R.id.tv_end_reasion, "field 'tv_end_reasion'", TextView.class);
    // The field map_view is filled from the view with ID mMapView; the layout must declare it as
    // the imported MapView class or the cast check throws.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'map_view'", MapView.class);
    // From here on, four views get only a listener: none is stored in an activity field, so the
    // private handle is their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_travel_finish, "method 'onclick'");
    btnTravelFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ln_end_money is clickable but not stored, unlike tv_end_money above, which is stored but has
    // no listener.
    view = Utils.findRequiredView(source, R.id.ln_end_money, "method 'onclick'");
    lnEndMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Another listener-only binding; if the activity later needs this view as a field, add a
    // matching reset in unbind.
    view = Utils.findRequiredView(source, R.id.ln_call_service, "method 'onclick'");
    lnCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Last listener-only binding; btnTravelNavigateView is the ninth handle that unbind clears.
    view = Utils.findRequiredView(source, R.id.btn_travel_navigate, "method 'onclick'");
    btnTravelNavigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityTripActivity target = this.target;
    // Throwing here stops a second unbind from calling setOnClickListener on handles that the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's own reference before the resets below means this object no longer
    // keeps the activity reachable.
    this.target = null;

    // Resets all thirty-three activity fields bound above, in binding order, so the activity stops
    // holding views after unbind; the four listener-only views have no field to clear here.
    target.top_rl = null;
    target.top_cd_trip = null;
    target.cd_passanger = null;
    target.bottom_cd_end = null;
    target.bottom_cd_cancel = null;
    target.tv_title = null;
    target.tv_title_right = null;
    target.tv_trip_msg = null;
    target.tv_type = null;
    target.tv_type_another = null;
    target.tv_start_time = null;
    target.tv_start_position = null;
    target.tv_end_position = null;
    target.img_header = null;
    target.tv_phone = null;
    target.img_phone = null;
    target.rl_call_another = null;
    target.tv_call_another = null;
    target.tv_msg = null;
    target.tv_more_msg = null;
    target.ln_money = null;
    target.tv_money = null;
    target.ln_error = null;
    target.img_error = null;
    target.tv_error = null;
    target.ln_end_passenger = null;
    target.img_end_passenger = null;
    target.tv_end_passenger = null;
    target.tv_end_type = null;
    target.tv_end_money = null;
    target.tv_end_msg = null;
    target.tv_end_reasion = null;
    target.map_view = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable; each handle is then dropped.
    tvTravelTitleContactView.setOnClickListener(null);
    tvTravelTitleContactView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    tvCallAnotherView.setOnClickListener(null);
    tvCallAnotherView = null;
    lnMoneyView.setOnClickListener(null);
    lnMoneyView = null;
    lnEndPassengerView.setOnClickListener(null);
    lnEndPassengerView = null;
    btnTravelFinishView.setOnClickListener(null);
    btnTravelFinishView = null;
    lnEndMoneyView.setOnClickListener(null);
    lnEndMoneyView = null;
    lnCallServiceView.setOnClickListener(null);
    lnCallServiceView = null;
    // The last handle is cleared, so every one of the nine clickable views now has no listener
    // from this binding.
    btnTravelNavigateView.setOnClickListener(null);
    btnTravelNavigateView = null;
  }
}
