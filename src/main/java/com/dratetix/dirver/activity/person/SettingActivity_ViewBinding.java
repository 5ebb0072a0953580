/*
 * Looks up the settings screen's four row layouts and its about text in the given root and stores
 * them on SettingActivity. Taps on the four rows go to its clicked method through debouncing
 * listeners. Each row view is also kept here so unbind can detach its listener. unbind may run
 * once, and a later call throws.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private SettingActivity target;

  private View viewLlSettingGuide;

  private View viewLlSettingAgreement;

  private View viewLlSettingAbout;

  private View viewLlSettingTermsPolicy;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description in its message if the id is missing, so no bound field is left
    // null.
    view = Utils.findRequiredView(source, R.id.ll_setting_guide, "field 'llSettingGuide' and method 'clicked'");
    target.llSettingGuide = Utils.castView(view, R.id.ll_setting_guide, "field 'llSettingGuide'", LinearLayout.class);
    viewLlSettingGuide = view;
    // The listener drops repeated taps in quick succession. Every row forwards to the same clicked
    // method, which tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_agreement, "field 'llSettingAgreement' and method 'clicked'");
    target.llSettingAgreement = Utils.castView(view, R.id.ll_setting_agreement, "field 'llSettingAgreement'", LinearLayout.class);
    viewLlSettingAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout' and method 'clicked'");
    target.llSettingAbout = Utils.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'", LinearLayout.class);
    viewLlSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The about text has no click handler, so it needs only a typed lookup and no kept reference.
    target.tvSettingAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_terms_policy, "field 'llSettingTermsPolicy' and method 'clicked'");
    target.llSettingTermsPolicy = Utils.castView(view, R.id.ll_setting_terms_policy, "field 'llSettingTermsPolicy'", LinearLayout.class);
    viewLlSettingTermsPolicy = view;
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
    SettingActivity target = this.target;
    // A second unbind call throws here instead of dereferencing null fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be collected while the activity object is still referenced.
    target.llSettingGuide = null;
    target.llSettingAgreement = null;
    target.llSettingAbout = null;
    target.tvSettingAbout = null;
    target.llSettingTermsPolicy = null;

    // Listeners are removed through the kept views because the activity's fields were just
    // cleared. This also drops each listener's reference to the activity.
    viewLlSettingGuide.setOnClickListener(null);
    viewLlSettingGuide = null;
    viewLlSettingAgreement.setOnClickListener(null);
    viewLlSettingAgreement = null;
    viewLlSettingAbout.setOnClickListener(null);
    viewLlSettingAbout = null;
    viewLlSettingTermsPolicy.setOnClickListener(null);
    viewLlSettingTermsPolicy = null;
  }
}
