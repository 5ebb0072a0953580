/*
 * Binds CarQualificationActivity's image view and its seven EditTexts to the layout, and clears
 * those fields on unbind. The list is built in the same id order as the activity's annotation,
 * which is the order the activity's code indexes by.
 */
package com.dratetix.dirver.activity.qualification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class CarQualificationActivity_ViewBinding implements Unbinder {
  private CarQualificationActivity target;

  @UiThread
  public CarQualificationActivity_ViewBinding(CarQualificationActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarQualificationActivity_ViewBinding(CarQualificationActivity target, View source) {
    this.target = target;

    target.ivCar = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'ivCar'", ImageView.class);
    // Each lookup throws if its id is missing or has the wrong type. A layout missing any of the
    // seven fields therefore fails at bind time, not later at the index access.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_car_brand, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_number, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_number_car_size, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_time, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.text_car_status, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CarQualificationActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCar = null;
    target.editTextList = null;
  }
}
