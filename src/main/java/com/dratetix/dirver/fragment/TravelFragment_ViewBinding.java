/*
 * Binds TravelFragment's view fields to the views inside a source layout and attaches click
 * handling. The constructor looks up each view by id, checks its type and stores it on the target.
 * For six views it also keeps a reference and sets a debounced listener that forwards to
 * target.clicked. unbind must come after the constructor and only once: it nulls every bound field
 * on the target and removes those six listeners.
 */
package com.dratetix.dirver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

/**
 * Implements Unbinder, so the owner can release every view reference with one unbind call.
 */
public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is cleared in unbind, which makes a second unbind fail.
   */
  private TravelFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the next five fields serve
   * the same purpose for the other clickable views.
   */
  private View tvTravelCompleteContactView;
  private View btnEndFinishView;
  private View tvTravelContactView;
  private View tvTravelContactServiceView;
  private View tvTravelPayStatusView;
  private View btnTravelContinueReceiverView;

  /**
   * Meant to run on the UI thread. Each lookup fails with an exception naming the field when the
   * id is missing from source, or, for findRequiredViewAsType and castView, when the view has
   * another type, so the layout must contain all these views.
   */
  @UiThread
  public TravelFragment_ViewBinding(final TravelFragment target, View source) {
    this.target = target;

    target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'tvEndTitle'", TextView.class);
    View view;
    // Clickable views are found first and then cast and stored, so the same View can be kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_travel_complete_contact, "field 'tvTravelCompleteContact' and method 'clicked'");
    target.tvTravelCompleteContact = Utils.castView(view, R.id.tv_travel_complete_contact, "field 'tvTravelCompleteContact'", TextView.class);
    tvTravelCompleteContactView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled, so a quick double tap reaches clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on; all six clickable views share this one clicked method.
        target.clicked(p0);
      }
    });
    // Views without listeners are found and cast in a single call.
    target.endTotalRl = Utils.findRequiredViewAsType(source, R.id.end_total_rl, "field 'endTotalRl'", RelativeLayout.class);
    target.llEndContent = Utils.findRequiredViewAsType(source, R.id.ll_end_content, "field 'llEndContent'", LinearLayout.class);
    target.llEndInclude = Utils.findRequiredViewAsType(source, R.id.ll_end_include, "field 'llEndInclude'", LinearLayout.class);
    // The finish button gets the same debounced forwarding to clicked.
    view = Utils.findRequiredView(source, R.id.btn_end_finish, "field 'btnEndFinish' and method 'clicked'");
    target.btnEndFinish = Utils.castView(view, R.id.btn_end_finish, "field 'btnEndFinish'", Button.class);
    btnEndFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvTravelEndOrderType = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_order_type, "field 'tvTravelEndOrderType'", TextView.class);
    target.ivTravelEndIcon = Utils.findRequiredViewAsType(source, R.id.iv_travel_end_icon, "field 'ivTravelEndIcon'", ImageView.class);
    target.civTravelEnd = Utils.findRequiredViewAsType(source, R.id.civ_travel_end, "field 'civTravelEnd'", CircleImageView.class);
    target.tvTravelEndTailNumber = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_tail_number, "field 'tvTravelEndTailNumber'", TextView.class);
    target.tvTravelEndStartTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_start_time, "field 'tvTravelEndStartTime'", TextView.class);
    target.ln_travel_time = Utils.findRequiredViewAsType(source, R.id.ln_travel_time, "field 'ln_travel_time'", LinearLayout.class);
    target.tvTravelEndStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_start_point, "field 'tvTravelEndStartPoint'", TextView.class);
    target.tvTravelEndEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_travel_end_end_point, "field 'tvTravelEndEndPoint'", TextView.class);
    // The contact text is clickable and forwards to clicked.
    view = Utils.findRequiredView(source, R.id.tv_travel_contact, "field 'tvTravelContact' and method 'clicked'");
    target.tvTravelContact = Utils.castView(view, R.id.tv_travel_contact, "field 'tvTravelContact'", TextView.class);
    tvTravelContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel_contact_service, "field 'tvTravelContactService' and method 'clicked'");
    target.tvTravelContactService = Utils.castView(view, R.id.tv_travel_contact_service, "field 'tvTravelContactService'", TextView.class);
    tvTravelContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvTravelPayment = Utils.findRequiredViewAsType(source, R.id.tv_travel_payment, "field 'tvTravelPayment'", TextView.class);
    // The payment status text also forwards its clicks to clicked.
    view = Utils.findRequiredView(source, R.id.tv_travel_pay_status, "field 'tvTravelPayStatus' and method 'clicked'");
    target.tvTravelPayStatus = Utils.castView(view, R.id.tv_travel_pay_status, "field 'tvTravelPayStatus'", TextView.class);
    tvTravelPayStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.detailsTotalRl = Utils.findRequiredViewAsType(source, R.id.details_total_rl, "field 'detailsTotalRl'", RelativeLayout.class);
    target.rlEndTitle = Utils.findRequiredViewAsType(source, R.id.rl_end_title, "field 'rlEndTitle'", RelativeLayout.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    target.detailBottomLl = Utils.findRequiredViewAsType(source, R.id.detail_bottom_ll, "field 'detailBottomLl'", LinearLayout.class);
    target.tvTravelCompleteType = Utils.findRequiredViewAsType(source, R.id.tv_travel_complete_type, "field 'tvTravelCompleteType'", TextView.class);
    target.rvDetailPayment = Utils.findRequiredViewAsType(source, R.id.rv_detail_payment, "field 'rvDetailPayment'", RecyclerView.class);
    target.btnTravelOrderAmount = Utils.findRequiredViewAsType(source, R.id.btn_travel_order_amount, "field 'btnTravelOrderAmount'", Button.class);
    // The last clickable view; with it, six views route to clicked.
    view = Utils.findRequiredView(source, R.id.btn_travel_continue_receiver, "field 'btnTravelContinueReceiver' and method 'clicked'");
    target.btnTravelContinueReceiver = Utils.castView(view, R.id.btn_travel_continue_receiver, "field 'btnTravelContinueReceiver'", Button.class);
    btnTravelContinueReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any override to call this implementation, so the fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to these views after unbind.
    target.tvEndTitle = null;
    target.tvTravelCompleteContact = null;
    target.endTotalRl = null;
    target.llEndContent = null;
    target.llEndInclude = null;
    target.btnEndFinish = null;
    target.tvTravelEndOrderType = null;
    target.ivTravelEndIcon = null;
    target.civTravelEnd = null;
    target.tvTravelEndTailNumber = null;
    target.tvTravelEndStartTime = null;
    target.ln_travel_time = null;
    target.tvTravelEndStartPoint = null;
    target.tvTravelEndEndPoint = null;
    target.tvTravelContact = null;
    target.tvTravelContactService = null;
    target.tvTravelPayment = null;
    target.tvTravelPayStatus = null;
    target.detailsTotalRl = null;
    target.rlEndTitle = null;
    target.detailLl = null;
    target.detailBottomLl = null;
    target.tvTravelCompleteType = null;
    target.rvDetailPayment = null;
    target.btnTravelOrderAmount = null;
    target.btnTravelContinueReceiver = null;

    // Removing each listener drops the anonymous listener's reference to target, then the stored
    // view reference is cleared.
    tvTravelCompleteContactView.setOnClickListener(null);
    tvTravelCompleteContactView = null;
    btnEndFinishView.setOnClickListener(null);
    btnEndFinishView = null;
    tvTravelContactView.setOnClickListener(null);
    tvTravelContactView = null;
    tvTravelContactServiceView.setOnClickListener(null);
    tvTravelContactServiceView = null;
    tvTravelPayStatusView.setOnClickListener(null);
    tvTravelPayStatusView = null;
    btnTravelContinueReceiverView.setOnClickListener(null);
    btnTravelContinueReceiverView = null;
  }
}
