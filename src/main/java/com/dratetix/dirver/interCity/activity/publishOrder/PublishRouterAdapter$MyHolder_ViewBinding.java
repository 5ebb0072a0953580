/*
 * Fills the four view fields of a PublishRouterAdapter row holder from its row view and nulls them
 * on unbind. It sets no listeners, because the holder attaches its own in setData.
 * ButterKnife.bind in BaseHolder's constructor is what runs this constructor for each new holder.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the check box and the three text views of a line row (item_publish_router); every id is
 * required.
 */
public class PublishRouterAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then throws.
   */
  private PublishRouterAdapter.MyHolder target;

  @UiThread
  public PublishRouterAdapter$MyHolder_ViewBinding(PublishRouterAdapter.MyHolder target, View source) {
    this.target = target;

    // Lookups use the row view as root, so every id must be in the row layout; a missing one
    // throws when the holder is created.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.text_order_line, "field 'tv_line'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start_locate, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end_locate, "field 'tv_end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRouterAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tv_line = null;
    target.tv_start = null;
    target.tv_end = null;
  }
}
