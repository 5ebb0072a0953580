/*
 * Binds the three views of a QRInfoAdapter.MyHolder row from its inflated item view, and clears
 * them again on unbind. The constructor must run before setData touches the fields, and after
 * unbind those fields are null.
 */
package com.dratetix.dirver.interCity.adapter.QRAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class QRInfoAdapter$MyHolder_ViewBinding implements Unbinder {
  private QRInfoAdapter.MyHolder target;

  @UiThread
  public QRInfoAdapter$MyHolder_ViewBinding(QRInfoAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds a view of another type, and
    // the field name goes into the error message.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_tv_num, "field 'tv_num'", TextView.class);
    target.tv_station = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tv_station'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRInfoAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_station = null;
    target.recyclerView = null;
  }
}
