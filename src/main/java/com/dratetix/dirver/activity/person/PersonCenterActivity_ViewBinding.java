/*
 * Connects PersonCenterActivity's widgets to its fields and sends their taps to its clicked
 * method, then undoes all of it in unbind. The constructor looks up each view by resource id in
 * the given root and casts it to the field's declared type. For twelve clickable views it also
 * keeps the view in a private field and attaches a listener that forwards the tapped view to
 * target.clicked. unbind may run once after construction: it nulls the activity's fields, detaches
 * every listener it set and drops its own references.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;
import com.dratetix.dirver.view.CircleImageView;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. The constructor sets it and unbind nulls it, and unbind uses null
   * to detect a second call.
   */
  private PersonCenterActivity target;

  /**
   * Each view* field keeps one clickable view so unbind can still reach it after the activity's
   * fields are cleared. The intercity order view is held only in such a field, because the
   * activity gets no field for it.
   */
  private View viewBtnPersonBack;

  private View viewIvPersonMessage;

  private View viewIvPersonSetting;

  private View viewLlPersonAuth;

  private View viewLlPersonCity;

  private View viewTvPersonWallet;

  private View viewTvPersonOrder;

  private View viewTvPersonService;

  private View viewTvPersonPlatform;

  private View viewLlPersonShare;

  private View viewTvPersonLogout;

  private View viewTvPersonIntercityOrder;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent from
    // source. findRequiredView throws instead of returning null, so every assigned field is
    // non-null after construction.
    view = Utils.findRequiredView(source, R.id.btn_person_back, "field 'btnPersonBack' and method 'clicked'");
    // castView checks the found view against the field's type and fails with a similar message on
    // a mismatch.
    target.btnPersonBack = Utils.castView(view, R.id.btn_person_back, "field 'btnPersonBack'", Button.class);
    viewBtnPersonBack = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap
    // reaches clicked once. All twelve listeners call the same clicked method, which has to tell
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_message, "field 'ivPersonMessage' and method 'clicked'");
    target.ivPersonMessage = Utils.castView(view, R.id.iv_person_message, "field 'ivPersonMessage'", ImageView.class);
    viewIvPersonMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_setting, "field 'ivPersonSetting' and method 'clicked'");
    target.ivPersonSetting = Utils.castView(view, R.id.iv_person_setting, "field 'ivPersonSetting'", ImageView.class);
    viewIvPersonSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Display-only views get no listener, so findRequiredViewAsType does the lookup and the cast
    // in one call and nothing is kept for unbind.
    target.civPersonHeader = Utils.findRequiredViewAsType(source, R.id.civ_person_header, "field 'civPersonHeader'", CircleImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPersonId = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'tvPersonId'", TextView.class);
    target.tvPersonCompany = Utils.findRequiredViewAsType(source, R.id.tv_person_company, "field 'tvPersonCompany'", TextView.class);
    target.tvPersonQuantity = Utils.findRequiredViewAsType(source, R.id.tv_person_quantity, "field 'tvPersonQuantity'", TextView.class);
    target.tvPersonRating = Utils.findRequiredViewAsType(source, R.id.tv_person_rating, "field 'tvPersonRating'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person_auth, "field 'llPersonAuth' and method 'clicked'");
    target.llPersonAuth = Utils.castView(view, R.id.ll_person_auth, "field 'llPersonAuth'", LinearLayout.class);
    viewLlPersonAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvPersonAuth = Utils.findRequiredViewAsType(source, R.id.tv_person_auth, "field 'tvPersonAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person_city, "field 'llPersonCity' and method 'clicked'");
    target.llPersonCity = Utils.castView(view, R.id.ll_person_city, "field 'llPersonCity'", LinearLayout.class);
    viewLlPersonCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvPersonCity = Utils.findRequiredViewAsType(source, R.id.tv_person_city, "field 'tvPersonCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_wallet, "field 'tvPersonWallet' and method 'clicked'");
    target.tvPersonWallet = Utils.castView(view, R.id.tv_person_wallet, "field 'tvPersonWallet'", TextView.class);
    viewTvPersonWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_order, "field 'tvPersonOrder' and method 'clicked'");
    target.tvPersonOrder = Utils.castView(view, R.id.tv_person_order, "field 'tvPersonOrder'", TextView.class);
    viewTvPersonOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_service, "field 'tvPersonService' and method 'clicked'");
    target.tvPersonService = Utils.castView(view, R.id.tv_person_service, "field 'tvPersonService'", TextView.class);
    viewTvPersonService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_platform, "field 'tvPersonPlatform' and method 'clicked'");
    target.tvPersonPlatform = Utils.castView(view, R.id.tv_person_platform, "field 'tvPersonPlatform'", TextView.class);
    viewTvPersonPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_share, "field 'llPersonShare' and method 'clicked'");
    target.llPersonShare = Utils.castView(view, R.id.ll_person_share, "field 'llPersonShare'", LinearLayout.class);
    viewLlPersonShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_logout, "field 'tvPersonLogout' and method 'clicked'");
    // The logout field is typed ImageView, so the layout element with this id must be an ImageView
    // or a subclass, or castView fails.
    target.tvPersonLogout = Utils.castView(view, R.id.tv_person_logout, "field 'tvPersonLogout'", ImageView.class);
    viewTvPersonLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.switch_voice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'switch_voice'", Switch.class);
    // This view is only made clickable. The description names just the method, no activity field
    // is assigned, and the only reference is kept in viewTvPersonIntercityOrder.
    view = Utils.findRequiredView(source, R.id.tv_person_intercity_order, "method 'clicked'");
    viewTvPersonIntercityOrder = view;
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
    PersonCenterActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks this binding as spent; the rest of the method works through
    // the local copy.
    this.target = null;

    // Clearing these references lets the views be collected while the activity object lives on.
    // Any activity code that reads these fields afterwards sees null.
    target.btnPersonBack = null;
    target.ivPersonMessage = null;
    target.ivPersonSetting = null;
    target.civPersonHeader = null;
    target.tvPersonName = null;
    target.tvUserName = null;
    target.tvPersonId = null;
    target.tvPersonCompany = null;
    target.tvPersonQuantity = null;
    target.tvPersonRating = null;
    target.llPersonAuth = null;
    target.tvPersonAuth = null;
    target.llPersonCity = null;
    target.tvPersonCity = null;
    target.tvPersonWallet = null;
    target.tvPersonOrder = null;
    target.tvPersonService = null;
    target.tvPersonPlatform = null;
    target.llPersonShare = null;
    target.tvPersonLogout = null;
    target.switch_voice = null;

    // Listeners are removed through the kept views because the activity's fields were just nulled.
    // This also reaches the intercity order view, which has no activity field, and drops each
    // listener's hold on the activity.
    viewBtnPersonBack.setOnClickListener(null);
    viewBtnPersonBack = null;
    viewIvPersonMessage.setOnClickListener(null);
    viewIvPersonMessage = null;
    viewIvPersonSetting.setOnClickListener(null);
    viewIvPersonSetting = null;
    viewLlPersonAuth.setOnClickListener(null);
    viewLlPersonAuth = null;
    viewLlPersonCity.setOnClickListener(null);
    viewLlPersonCity = null;
    viewTvPersonWallet.setOnClickListener(null);
    viewTvPersonWallet = null;
    viewTvPersonOrder.setOnClickListener(null);
    viewTvPersonOrder = null;
    viewTvPersonService.setOnClickListener(null);
    viewTvPersonService = null;
    viewTvPersonPlatform.setOnClickListener(null);
    viewTvPersonPlatform = null;
    viewLlPersonShare.setOnClickListener(null);
    viewLlPersonShare = null;
    viewTvPersonLogout.setOnClickListener(null);
    viewTvPersonLogout = null;
    viewTvPersonIntercityOrder.setOnClickListener(null);
    viewTvPersonIntercityOrder = null;
  }
}
