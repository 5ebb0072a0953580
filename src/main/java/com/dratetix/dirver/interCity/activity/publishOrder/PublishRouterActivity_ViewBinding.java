/*
 * Binds PublishRouterActivity's select-all box, list and publish button, and routes both clickable
 * views to its onViewClicked(View). The check box and button are kept here as plain views so
 * unbind can remove their listeners once the activity's fields are nulled. The list gets no
 * listener and is only cleared.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the select-all check box, the route list and the publish button, and sends taps on the
 * check box and the button to onViewClicked(View).
 */
public class PublishRouterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private PublishRouterActivity target;

  private View checkboxView;

  private View btnPublishView;

  @UiThread
  public PublishRouterActivity_ViewBinding(PublishRouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRouterActivity_ViewBinding(final PublishRouterActivity target, View source) {
    this.target = target;

    View view;
    // The select-all box reports through a click listener, not a checked-change listener, so
    // PublishRouterAdapter's setChecked calls do not reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required like the others: the binding throws if the list id is missing.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRouterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.recycle = null;
    target.btnPublish = null;

    // Only the two views that received listeners need them removed.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
