/*
 * Wires FaceFinishActivity's annotated views. It finds each required view in the given root (the
 * window's decor view by default), casts it into the target's fields, and routes debounced clicks
 * on text_submit to submit(). unbind() reverses this once by nulling the fields and the click
 * listener; a second call throws IllegalStateException.
 */
package com.dratetix.dirver.activity.qualification.face.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class FaceFinishActivity_ViewBinding implements Unbinder {
  private FaceFinishActivity target;

  private View tvSubmitView;

  @UiThread
  public FaceFinishActivity_ViewBinding(FaceFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceFinishActivity_ViewBinding(final FaceFinishActivity target, View source) {
    this.target = target;

    View view;
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.img_finish, "field 'ivFinish'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'tvResult'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'tvHint'", TextView.class);
    // The submit view is also kept in tvSubmitView, so unbind can still remove its listener after
    // the target's field is cleared.
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.text_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceFinishActivity target = this.target;
    // target doubles as the bound flag, and null means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.tvResult = null;
    target.tvHint = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
