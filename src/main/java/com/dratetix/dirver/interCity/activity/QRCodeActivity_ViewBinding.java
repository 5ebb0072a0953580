/*
 * Binds the QR screen's five views by id from the given root, which is the decor view by default.
 * A missing id or wrong type throws with the field's name, so the activity fails at binding rather
 * than later. unbind nulls the five fields and throws if called twice.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the line, position and time texts, the QR image and the station list.
 */
public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // The one-argument form searches the whole window, so it has to run after setContentView or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so they cannot be private in QRCodeActivity.
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_qr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'img_qr'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_line = null;
    target.tv_position = null;
    target.tv_time = null;
    target.img_qr = null;
    target.recyclerView = null;
  }
}
