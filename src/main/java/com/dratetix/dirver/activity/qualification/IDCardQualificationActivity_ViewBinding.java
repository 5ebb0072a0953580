/*
 * Binds IDCardQualificationActivity's status label, eight text fields and two image views, and
 * clears them in unbind. No listener is registered, so unbind only nulls the fields.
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

public class IDCardQualificationActivity_ViewBinding implements Unbinder {
  private IDCardQualificationActivity target;

  @UiThread
  public IDCardQualificationActivity_ViewBinding(IDCardQualificationActivity target) {
    // Searches from the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardQualificationActivity_ViewBinding(IDCardQualificationActivity target, View source) {
    this.target = target;

    // Bound as a TextView, so the layout view may be any TextView subclass.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'tvSubmit'", TextView.class);
    // The order must match @BindViews because setData reads the fields by index. Any absent ID
    // throws while binding.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_name, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_nation, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_birth, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_address, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_organization, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_time, "field 'editTextList'", EditText.class));
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_id_1, "field 'imageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_id_2, "field 'imageViewList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardQualificationActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    target.tvSubmit = null;
    target.editTextList = null;
    target.imageViewList = null;
  }
}
