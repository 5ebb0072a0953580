/*
 * Connects the number, name and time text fields of a SiteAdapter row holder to their views by id.
 * unbind() clears the same three fields so the holder drops its view references.
 */
package com.dratetix.dirver.interCity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class SiteAdapter$MyHolder_ViewBinding implements Unbinder {
  private SiteAdapter.MyHolder target;

  @UiThread
  public SiteAdapter$MyHolder_ViewBinding(SiteAdapter.MyHolder target, View source) {
    this.target = target;

    // Throws at creation if a view is missing or is not a TextView.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_tv_num, "field 'tv_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.item_tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.item_tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteAdapter.MyHolder target = this.target;
    // target is cleared first, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
