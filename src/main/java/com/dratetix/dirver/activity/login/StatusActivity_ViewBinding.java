/*
 * Ties StatusActivity's annotated view fields and its click method to the layout, and undoes that
 * on unbind. The one-argument constructor binds against the activity window's decor view. The
 * two-argument constructor looks up each required view by id and fails with a message naming the
 * field if a view is missing or has the wrong type. unbind may run once: it nulls the fields and
 * detaches the button listener, and a second call throws.
 */
package com.dratetix.dirver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class StatusActivity_ViewBinding implements Unbinder {
  private StatusActivity target;

  /**
   * Keeps the status button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131690064;

  @UiThread
  public StatusActivity_ViewBinding(StatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusActivity_ViewBinding(final StatusActivity target, View source) {
    this.target = target;

    View view;
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.statusReview1Tv = Utils.findRequiredViewAsType(source, R.id.status_review1_tv, "field 'statusReview1Tv'", TextView.class);
    target.statusReview2Tv = Utils.findRequiredViewAsType(source, R.id.status_review2_tv, "field 'statusReview2Tv'", TextView.class);
    target.statusUnclearTv = Utils.findRequiredViewAsType(source, R.id.status_unclear_tv, "field 'statusUnclearTv'", TextView.class);
    target.statusLookTv = Utils.findRequiredViewAsType(source, R.id.status_look_tv, "field 'statusLookTv'", TextView.class);
    // The button is looked up once and then used both as the statusBtn field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.status_btn, "field 'statusBtn' and method 'clicked'");
    target.statusBtn = Utils.castView(view, R.id.status_btn, "field 'statusBtn'", Button.class);
    view2131690064 = view;
    // A debouncing listener keeps rapid repeated taps from each calling clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIv = null;
    target.statusTv = null;
    target.statusReview1Tv = null;
    target.statusReview2Tv = null;
    target.statusUnclearTv = null;
    target.statusLookTv = null;
    target.statusBtn = null;

    view2131690064.setOnClickListener(null);
    view2131690064 = null;
  }
}
