/*
 * Fills the name, phone, person count and status fields of a QRInfoPassengerAdapter row holder and
 * nulls them on unbind. It adds no listeners, since the holder sets none. BaseHolder's
 * ButterKnife.bind call runs the constructor once for each new holder.
 */
package com.dratetix.dirver.interCity.adapter.QRAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the four text views of a passenger row (item_qr_info_passenger); every id is required.
 */
public class QRInfoPassengerAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which a second unbind throws.
   */
  private QRInfoPassengerAdapter.MyHolder target;

  @UiThread
  public QRInfoPassengerAdapter$MyHolder_ViewBinding(QRInfoPassengerAdapter.MyHolder target, View source) {
    this.target = target;

    // Each id must exist in the row layout with the given type, or creating the holder throws.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.item_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.item_tv_people, "field 'tv_people'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRInfoPassengerAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_people = null;
    target.tv_status = null;
  }
}
