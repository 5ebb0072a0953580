/*
 * Copies the six views of a drop-off row out of the inflated row view into the holder's fields,
 * and later clears them. The constructor looks each view up by id and casts it to the field's
 * type. unbind nulls every field and may run only once per binding.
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

public class StationDownAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind is detected.
   */
  private StationDownAdapter.MyHolder target;

  @UiThread
  public StationDownAdapter$MyHolder_ViewBinding(StationDownAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the row layout or belongs to a
    // view of another type.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.item_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_peopel = Utils.findRequiredViewAsType(source, R.id.item_tv_people, "field 'tv_peopel'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.item_tv_type, "field 'tv_type'", TextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDownAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_peopel = null;
    target.tv_type = null;
    target.tv_down = null;
  }
}
