/*
 * Attaches the two views that a cancel-reason row holder needs by looking them up in the row view,
 * and clears them again on unbind. The constructor fails inside findRequiredViewAsType if either
 * id is missing or has the wrong type. unbind can succeed only once, because a second call finds
 * target null and throws.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class CancelOrderReasonAdapter$MyHolder_ViewBinding implements Unbinder {
  private CancelOrderReasonAdapter.MyHolder target;

  @UiThread
  public CancelOrderReasonAdapter$MyHolder_ViewBinding(CancelOrderReasonAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
    target.ln = Utils.findRequiredViewAsType(source, R.id.ln, "field 'ln'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderReasonAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.ln = null;
  }
}
