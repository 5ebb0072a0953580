/*
 * Binds QualificationActivity's five tappable status texts, each sending its taps to click(View),
 * which must tell them apart by id. The row and divider views of the driving and bank sections are
 * bound as plain fields. The five tappable texts are also stored privately, so unbind() can detach
 * their listeners after the activity's fields are nulled.
 */
package com.dratetix.dirver.activity.qualification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds QualificationActivity's status texts, rows and dividers, and sends taps on the five
 * status texts to click(View).
 */
public class QualificationActivity_ViewBinding implements Unbinder {
  private QualificationActivity target;

  /**
   * One of five private copies of tappable views, set in the constructor and used only by unbind()
   * to remove the listener.
   */
  private View cardQualTvView;

  private View driverQualTvView;

  private View drivingQualTvView;

  private View licenseQualTvView;

  private View bankQualTvView;

  @UiThread
  public QualificationActivity_ViewBinding(QualificationActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationActivity_ViewBinding(final QualificationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the view at this id is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.card_qual_tv, "field 'cardQualTv' and method 'click'");
    target.cardQualTv = Utils.castView(view, R.id.card_qual_tv, "field 'cardQualTv'", TextView.class);
    cardQualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_qual_tv, "field 'driverQualTv' and method 'click'");
    target.driverQualTv = Utils.castView(view, R.id.driver_qual_tv, "field 'driverQualTv'", TextView.class);
    driverQualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_qual_tv, "field 'drivingQualTv' and method 'click'");
    target.drivingQualTv = Utils.castView(view, R.id.driving_qual_tv, "field 'drivingQualTv'", TextView.class);
    drivingQualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The driving row and its divider get no listener. drivingQualLl must be a LinearLayout or the
    // lookup throws.
    target.drivingQualLl = Utils.findRequiredViewAsType(source, R.id.driving_qual_ll, "field 'drivingQualLl'", LinearLayout.class);
    // drivingQualView is bound as a plain View with no type check, so any view type at this id is
    // accepted.
    target.drivingQualView = Utils.findRequiredView(source, R.id.driving_qual_view, "field 'drivingQualView'");
    view = Utils.findRequiredView(source, R.id.license_qual_tv, "field 'licenseQualTv' and method 'click'");
    target.licenseQualTv = Utils.castView(view, R.id.license_qual_tv, "field 'licenseQualTv'", TextView.class);
    licenseQualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_qual_tv, "field 'bankQualTv' and method 'click'");
    target.bankQualTv = Utils.castView(view, R.id.bank_qual_tv, "field 'bankQualTv'", TextView.class);
    bankQualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The bank section has the same pair: a LinearLayout row and an untyped view.
    target.bankQualLl = Utils.findRequiredViewAsType(source, R.id.bank_qual_ll, "field 'bankQualLl'", LinearLayout.class);
    target.bankQualView = Utils.findRequiredView(source, R.id.bank_qual_view, "field 'bankQualView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationActivity target = this.target;
    // A repeated unbind() throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are nulled, including the four that have no listener.
    target.cardQualTv = null;
    target.driverQualTv = null;
    target.drivingQualTv = null;
    target.drivingQualLl = null;
    target.drivingQualView = null;
    target.licenseQualTv = null;
    target.bankQualTv = null;
    target.bankQualLl = null;
    target.bankQualView = null;

    // Listeners come off through the private copies. The anonymous listeners hold target, so this
    // releases the activity from the views.
    cardQualTvView.setOnClickListener(null);
    cardQualTvView = null;
    driverQualTvView.setOnClickListener(null);
    driverQualTvView = null;
    drivingQualTvView.setOnClickListener(null);
    drivingQualTvView = null;
    licenseQualTvView.setOnClickListener(null);
    licenseQualTvView = null;
    bankQualTvView.setOnClickListener(null);
    bankQualTvView = null;
  }
}
