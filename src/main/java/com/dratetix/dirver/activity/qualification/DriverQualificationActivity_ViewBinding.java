/*
 * Binds DriverQualificationActivity's submit text view, its ten EditTexts and its two ImageViews,
 * then nulls those fields on unbind. Both lists are built in the same id order as the activity's
 * annotations, so the indexes the activity writes to match the intended views.
 */
package com.dratetix.dirver.activity.qualification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class DriverQualificationActivity_ViewBinding implements Unbinder {
  private DriverQualificationActivity target;

  @UiThread
  public DriverQualificationActivity_ViewBinding(DriverQualificationActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverQualificationActivity_ViewBinding(DriverQualificationActivity target, View source) {
    this.target = target;

    // Cast to TextView to match the field's type; no click listener is attached to it.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // Each of the ten lookups is required, so a missing id throws at bind time with the field name
    // in the message.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_code, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_name, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_nation, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_address, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_birth, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_get_card, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_useful_time, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_doc_code, "field 'editTextList'", EditText.class));
    // Index 0 is img_driver_1 and index 1 is img_driver_2, the order the activity uses for pic1
    // and pic2.
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_driver_1, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_driver_2, "field 'imageViewList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverQualificationActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.editTextList = null;
    target.imageViewList = null;
  }
}
