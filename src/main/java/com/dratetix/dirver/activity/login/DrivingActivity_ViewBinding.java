/*
 * Finds every view that DrivingActivity marks for binding inside a root view and stores each one
 * in the activity's fields. It also wires the two image areas and the upload button to the
 * activity's clicked method. The one-argument constructor uses the window's decor view as the
 * root. unbind reverses all of this: it clears the activity's fields and removes the three click
 * listeners, and it may be called only once.
 */
package com.dratetix.dirver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class DrivingActivity_ViewBinding implements Unbinder {
  private DrivingActivity target;

  /**
   * Kept so that unbind can detach the click listeners from these three views.
   */
  private View positiveLlView;
  private View negativeLlView;
  private View uploadBtnView;

  @UiThread
  public DrivingActivity_ViewBinding(DrivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingActivity_ViewBinding(final DrivingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.driving_positive_ll, "field 'drivingPositiveLl' and method 'clicked'");
    target.drivingPositiveLl = Utils.castView(view, R.id.driving_positive_ll, "field 'drivingPositiveLl'", LinearLayout.class);
    positiveLlView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.drivingPositiveIv = Utils.findRequiredViewAsType(source, R.id.driving_positive_iv, "field 'drivingPositiveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.driving_negative_ll, "field 'drivingNegativeLl' and method 'clicked'");
    target.drivingNegativeLl = Utils.castView(view, R.id.driving_negative_ll, "field 'drivingNegativeLl'", LinearLayout.class);
    negativeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.drivingNegativeIv = Utils.findRequiredViewAsType(source, R.id.driving_negative_iv, "field 'drivingNegativeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.driving_upload_btn, "field 'drivingUploadBtn' and method 'clicked'");
    target.drivingUploadBtn = Utils.castView(view, R.id.driving_upload_btn, "field 'drivingUploadBtn'", Button.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The order of this list sets the indices DrivingActivity uses: 0 is the plate input and 11 is
    // the passenger input.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.driving_plate_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_type_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_owner_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_address_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_use_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_model_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_vin_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_engine_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_register_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_date_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_issue_et, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.driving_passenger_et, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingActivity target = this.target;
    // A second call throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drivingPositiveLl = null;
    target.drivingPositiveIv = null;
    target.drivingNegativeLl = null;
    target.drivingNegativeIv = null;
    target.drivingUploadBtn = null;
    target.editTextList = null;

    // Removing the listeners stops later taps from calling clicked on an activity whose fields are
    // now null.
    positiveLlView.setOnClickListener(null);
    positiveLlView = null;
    negativeLlView.setOnClickListener(null);
    negativeLlView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
