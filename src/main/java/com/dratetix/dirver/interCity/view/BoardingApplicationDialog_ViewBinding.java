/*
 * Fills and clears the thirteen view fields of BoardingApplicationDialog by looking up each id in
 * a source view and casting it to the field's type. The one-argument constructor uses the dialog
 * window's decor view as the source, so the content view must already be set. The dialog's
 * ButterKnife.bind(this, viewDialog) call goes through the two-argument form with the inflated
 * layout. unbind nulls every field and may run only once per binding.
 */
package com.dratetix.dirver.interCity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class BoardingApplicationDialog_ViewBinding implements Unbinder {
  private BoardingApplicationDialog target;

  @UiThread
  public BoardingApplicationDialog_ViewBinding(BoardingApplicationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardingApplicationDialog_ViewBinding(BoardingApplicationDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the given
    // class; the quoted text names the field in that error. bt_cancel is bound as an ImageView,
    // not a Button.
    target.bt_ok = Utils.findRequiredViewAsType(source, R.id.dialogUpdate_btn_ok, "field 'bt_ok'", Button.class);
    target.bt_cancel = Utils.findRequiredViewAsType(source, R.id.dialogUpdate_btn_cancel, "field 'bt_cancel'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_router = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'tv_router'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_peopel = Utils.findRequiredViewAsType(source, R.id.tv_peopel, "field 'tv_peopel'", TextView.class);
    target.tv_up_station = Utils.findRequiredViewAsType(source, R.id.tv_up_station, "field 'tv_up_station'", TextView.class);
    target.tv_up_site = Utils.findRequiredViewAsType(source, R.id.tv_up_site, "field 'tv_up_site'", TextView.class);
    target.tv_down_station = Utils.findRequiredViewAsType(source, R.id.tv_down_station, "field 'tv_down_station'", TextView.class);
    target.tv_down_site = Utils.findRequiredViewAsType(source, R.id.tv_down_site, "field 'tv_down_site'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingApplicationDialog target = this.target;
    // A second unbind fails immediately rather than clearing a dialog that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the dialog; the check above
    // relies on this to detect a repeat call.
    this.target = null;

    target.bt_ok = null;
    target.bt_cancel = null;
    target.tv_type = null;
    target.tv_router = null;
    target.tv_time = null;
    target.tv_name = null;
    target.img_header = null;
    target.tv_phone = null;
    target.tv_peopel = null;
    target.tv_up_station = null;
    target.tv_up_site = null;
    target.tv_down_station = null;
    target.tv_down_site = null;
  }
}
