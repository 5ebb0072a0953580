/*
 * Binds DrivingQualActivity's views and its submit click, and undoes both in unbind. The
 * constructor finds each required view under source, stores it in the activity's fields and routes
 * button taps to clicked(). unbind nulls those fields and removes the listener so that the views
 * are no longer held.
 */
package com.dratetix.dirver.activity.qualification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class DrivingQualActivity_ViewBinding implements Unbinder {
  private DrivingQualActivity target;

  /**
   * Kept here so unbind can still remove the listener after the activity's button field has been
   * nulled.
   */
  private View drivingSubmitBtnView;

  @UiThread
  public DrivingQualActivity_ViewBinding(DrivingQualActivity target) {
    // Searches from the window's decor view, so the content view must already be set. onCreate
    // calls setContentView before initView binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingQualActivity_ViewBinding(final DrivingQualActivity target, View source) {
    this.target = target;

    View view;
    target.drivingReasonTv = Utils.findRequiredViewAsType(source, R.id.driving_reason_tv, "field 'drivingReasonTv'", TextView.class);
    // Looked up once as a plain View so that the same object serves the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.driving_submit_btn, "field 'drivingSubmitBtn' and method 'clicked'");
    target.drivingSubmitBtn = Utils.castView(view, R.id.driving_submit_btn, "field 'drivingSubmitBtn'", Button.class);
    drivingSubmitBtnView = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap calls clicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.driving_front_iv, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_back_iv, "field 'imageViewList'", ImageView.class));
    // Views are listed in @BindViews order, which setData relies on for its indices. A missing ID
    // throws at bind time rather than on first use.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_driving_plate, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_type, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_owner, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_address, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_use, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_model, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_vin, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_engine, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_register, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_date, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_issue, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_driving_passenger, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingQualActivity target = this.target;
    // A second unbind is rejected with an exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drivingReasonTv = null;
    target.drivingSubmitBtn = null;
    target.imageViewList = null;
    target.editTextList = null;

    drivingSubmitBtnView.setOnClickListener(null);
    drivingSubmitBtnView = null;
  }
}
