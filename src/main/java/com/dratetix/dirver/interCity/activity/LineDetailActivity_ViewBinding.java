/*
 * ButterKnife view binding. The constructor finds the two views in the given root, which is the
 * window's decor view by default, and stores them on the activity's fields; a missing id or wrong
 * view type throws with the field's name. unbind clears both fields.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dratetix.dirver.R;

/**
 * Binds the station list and the map view of LineDetailActivity.
 */
public class LineDetailActivity_ViewBinding implements Unbinder {
  private LineDetailActivity target;

  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.map_view = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'map_view'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.map_view = null;
  }
}
