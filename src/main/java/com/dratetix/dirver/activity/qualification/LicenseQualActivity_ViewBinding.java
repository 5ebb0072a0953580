/*
 * Connects LicenseQualActivity's annotated fields to views found in a source view and sends taps
 * on the submit button to its clicked method; unbind reverses this. The one-argument constructor
 * uses the activity window's decor view as the source. Every lookup is required, so a missing id
 * or wrong view type fails during construction instead of leaving a null field.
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

public class LicenseQualActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LicenseQualActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field has been set to null.
   */
  private View licenseSubmitBtnView;

  @UiThread
  public LicenseQualActivity_ViewBinding(LicenseQualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseQualActivity_ViewBinding(final LicenseQualActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the view is missing.
    target.licenseReasonTv = Utils.findRequiredViewAsType(source, R.id.license_reason_tv, "field 'licenseReasonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.license_submit_btn, "field 'licenseSubmitBtn' and method 'clicked'");
    target.licenseSubmitBtn = Utils.castView(view, R.id.license_submit_btn, "field 'licenseSubmitBtn'", Button.class);
    licenseSubmitBtnView = view;
    // Taps pass through a debouncing listener before reaching clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // List order follows the id order, giving the front photo at 0 and the back at 1.
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.license_front_iv, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.license_back_iv, "field 'imageViewList'", ImageView.class));
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_license_name, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_sex, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_nationality, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_birth, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_address, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_num, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_issue, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_license_valid, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseQualActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licenseReasonTv = null;
    target.licenseSubmitBtn = null;
    target.imageViewList = null;
    target.editTextList = null;

    // Removing the listener stops later taps from reaching the unbound activity.
    licenseSubmitBtnView.setOnClickListener(null);
    licenseSubmitBtnView = null;
  }
}
