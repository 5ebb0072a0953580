/*
 * Connects AuthActivity's views by hand: it finds each required view under the given root view,
 * stores the commit button and two four-item lists in the activity's fields, and sends clicks from
 * the button and the four section rows to AuthActivity.clicked through debouncing listeners. The
 * button and rows are kept in fields so that unbind can detach their listeners later. unbind
 * reverses the wiring and can run only once.
 */
package com.dratetix.dirver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View commitBtnView;
  private View cardLlView;
  private View driverLlView;
  private View drivingLlView;
  private View licenseLlView;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // The root is the window's decor view, so this must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the text describes the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.auth_commit_btn, "field 'authCommitBtn' and method 'clicked'");
    target.authCommitBtn = Utils.castView(view, R.id.auth_commit_btn, "field 'authCommitBtn'", Button.class);
    commitBtnView = view;
    // A debouncing listener lets through only one of several clicks that arrive close together, so
    // a double tap starts one request or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_card_ll, "method 'clicked'");
    cardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_driver_ll, "method 'clicked'");
    driverLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_driving_ll, "method 'clicked'");
    drivingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_license_ll, "method 'clicked'");
    licenseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Views are looked up again by type, and the list order card, driver, driving, license sets
    // the indexes AuthActivity uses.
    target.llAuthList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.auth_card_ll, "field 'llAuthList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_driver_ll, "field 'llAuthList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_driving_ll, "field 'llAuthList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_license_ll, "field 'llAuthList'", LinearLayout.class));
    target.tvAuthList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.auth_card_tv, "field 'tvAuthList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_driver_tv, "field 'tvAuthList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_driving_tv, "field 'tvAuthList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.auth_license_tv, "field 'tvAuthList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authCommitBtn = null;
    target.llAuthList = null;
    target.tvAuthList = null;

    // Removing the listeners drops the activity references held by the anonymous listeners.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    cardLlView.setOnClickListener(null);
    cardLlView = null;
    driverLlView.setOnClickListener(null);
    driverLlView = null;
    drivingLlView.setOnClickListener(null);
    drivingLlView = null;
    licenseLlView.setOnClickListener(null);
    licenseLlView = null;
  }
}
