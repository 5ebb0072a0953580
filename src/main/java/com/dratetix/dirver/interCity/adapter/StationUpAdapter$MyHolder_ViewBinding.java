/*
 * Copies the seven views of a boarding row, including its two action buttons, from the inflated
 * row view into the holder's fields, and later clears them. The constructor looks each view up by
 * id and casts it to the field's type. unbind nulls every field and may run only once.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class StationUpAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, so a second unbind throws.
   */
  private StationUpAdapter.MyHolder target;

  @UiThread
  public StationUpAdapter$MyHolder_ViewBinding(StationUpAdapter.MyHolder target, View source) {
    this.target = target;

    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.item_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_peopel = Utils.findRequiredViewAsType(source, R.id.item_tv_people, "field 'tv_peopel'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.item_tv_type, "field 'tv_type'", TextView.class);
    // Both buttons are required views. A row layout without tv_comfirm or tv_no, or with another
    // view type under those ids, fails when the holder is built.
    target.tv_comfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tv_comfirm'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationUpAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_peopel = null;
    target.tv_type = null;
    target.tv_comfirm = null;
    target.tv_no = null;
  }
}
