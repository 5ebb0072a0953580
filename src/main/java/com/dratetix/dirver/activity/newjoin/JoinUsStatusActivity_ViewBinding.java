/*
 * Binds JoinUsStatusActivity's status texts, reset button, message text, status image and message
 * container. Only the reset button is wired, sending taps to onClick(View). The fields are filled
 * in layout lookup order and nulled in the same order by unbind().
 */
package com.dratetix.dirver.activity.newjoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds JoinUsStatusActivity's six fields and sends taps on the reset button to onClick(View).
 */
public class JoinUsStatusActivity_ViewBinding implements Unbinder {
  private JoinUsStatusActivity target;

  private View btnResetView;

  @UiThread
  public JoinUsStatusActivity_ViewBinding(JoinUsStatusActivity target) {
    // The decor view is the search root, so the content view must already be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinUsStatusActivity_ViewBinding(final JoinUsStatusActivity target, View source) {
    this.target = target;

    View view;
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // The reset button is found once and used for both the btn_reset field and its listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'onClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    // The view at this id must be a RelativeLayout, or findRequiredViewAsType throws.
    target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUsStatusActivity target = this.target;
    // Throws on a second unbind(), since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_look = null;
    target.tv_status = null;
    target.btn_reset = null;
    target.tv_msg = null;
    target.img_status = null;
    target.ll_msg = null;

    // Only the reset button had a listener, so it is the only view detached here; the anonymous
    // listener held target.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
