/*
 * Binds AuthenticationActivity's qualification and car TextViews and sends taps on both to
 * click(View), which must branch on the view id. Each view is also kept privately here, so
 * unbind() can remove its listener after the activity fields are cleared.
 */
package com.dratetix.dirver.activity.qualification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds AuthenticationActivity's two entry views and sends their taps to click(View).
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View textQualificationView;

  private View textCarView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Searches the decor view, so setContentView must already have run or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.text_qualification, "field 'tvQualification' and method 'click'");
    target.tvQualification = Utils.castView(view, R.id.text_qualification, "field 'tvQualification'", TextView.class);
    textQualificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_car, "field 'tvCar' and method 'click'");
    target.tvCar = Utils.castView(view, R.id.text_car, "field 'tvCar'", TextView.class);
    textCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind() throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQualification = null;
    target.tvCar = null;

    // Detaching the listeners drops the target they captured, so the views no longer reach the
    // activity.
    textQualificationView.setOnClickListener(null);
    textQualificationView = null;
    textCarView.setOnClickListener(null);
    textCarView = null;
  }
}
