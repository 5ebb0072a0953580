/*
 * Connects InterCityAuthActivity to its layout: five status TextViews and the commit button become
 * fields. The commit button and five row views all send their taps to the single onclick(View),
 * which has to tell them apart by the tapped view's id. The row views get no activity field and
 * are held only by this binding, so that unbind() can detach their listeners later.
 */
package com.dratetix.dirver.activity.newjoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the five status texts and the commit button, and sends taps on the five item rows and
 * the commit button to onclick(View).
 */
public class InterCityAuthActivity_ViewBinding implements Unbinder {
  private InterCityAuthActivity target;

  /**
   * Kept so that unbind() can remove the listener. Each of the six listener views has a field like
   * this, set in the constructor and nulled in unbind().
   */
  private View authCommitBtnView;

  private View authCardLlView;

  private View authDriverLlView;

  private View authDrivingLlView;

  private View authLicenseLlView;

  private View authBankcardLlView;

  @UiThread
  public InterCityAuthActivity_ViewBinding(InterCityAuthActivity target) {
    // The lookup searches the decor view, so setContentView must already have run, or
    // findRequiredView throws at the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityAuthActivity_ViewBinding(final InterCityAuthActivity target, View source) {
    this.target = target;

    View view;
    target.tv_IDCard = Utils.findRequiredViewAsType(source, R.id.auth_card_tv, "field 'tv_IDCard'", TextView.class);
    target.tv_driverCard = Utils.findRequiredViewAsType(source, R.id.auth_driver_tv, "field 'tv_driverCard'", TextView.class);
    target.tv_drivingCard = Utils.findRequiredViewAsType(source, R.id.auth_driving_tv, "field 'tv_drivingCard'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(source, R.id.auth_license_tv, "field 'tv_license'", TextView.class);
    target.tv_bankCard = Utils.findRequiredViewAsType(source, R.id.auth_bankcard_tv, "field 'tv_bankCard'", TextView.class);
    // One lookup serves both the bt_ok field and the click listener. The description string only
    // appears in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.auth_commit_btn, "field 'bt_ok' and method 'onclick'");
    // castView throws if the view with this id is not a Button.
    target.bt_ok = Utils.castView(view, R.id.auth_commit_btn, "field 'bt_ok'", Button.class);
    authCommitBtnView = view;
    // DebouncingOnClickListener lets the first tap of a quick burst through and drops the ones
    // after it until clicks are enabled again. A double tap therefore runs onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The five rows have no activity field; only onclick uses them, as the "method" description
    // says.
    view = Utils.findRequiredView(source, R.id.auth_card_ll, "method 'onclick'");
    authCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_driver_ll, "method 'onclick'");
    authDriverLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_driving_ll, "method 'onclick'");
    authDrivingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_license_ll, "method 'onclick'");
    authLicenseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_bankcard_ll, "method 'onclick'");
    authBankcardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityAuthActivity target = this.target;
    // Guards against a repeated unbind(), since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_IDCard = null;
    target.tv_driverCard = null;
    target.tv_drivingCard = null;
    target.tv_license = null;
    target.tv_bankCard = null;
    target.bt_ok = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so after
    // unbind() the views no longer reach the activity.
    authCommitBtnView.setOnClickListener(null);
    authCommitBtnView = null;
    authCardLlView.setOnClickListener(null);
    authCardLlView = null;
    authDriverLlView.setOnClickListener(null);
    authDriverLlView = null;
    authDrivingLlView.setOnClickListener(null);
    authDrivingLlView = null;
    authLicenseLlView.setOnClickListener(null);
    authLicenseLlView = null;
    authBankcardLlView.setOnClickListener(null);
    authBankcardLlView = null;
  }
}
