package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds AboutActivity's seven fields and sends taps on the service, key and web views to
 * clicked(View). unbind() clears the fields and detaches the listeners.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvAboutServiceView;

  private View usKeyView;

  private View usWebView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the decor view as the search root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.tvAboutInfo = Utils.findRequiredViewAsType(source, R.id.tv_about_info, "field 'tvAboutInfo'", TextView.class);
    // Each tappable text is looked up once. castView then checks that it is a TextView before it
    // becomes a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.tv_about_service, "field 'tvAboutService' and method 'clicked'");
    target.tvAboutService = Utils.castView(view, R.id.tv_about_service, "field 'tvAboutService'", TextView.class);
    tvAboutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvAboutCopy = Utils.findRequiredViewAsType(source, R.id.copy_right, "field 'tvAboutCopy'", TextView.class);
    target.tvAboutCopy2 = Utils.findRequiredViewAsType(source, R.id.copy_right_2, "field 'tvAboutCopy2'", TextView.class);
    // The field name and the id differ here and at us_web. Only the id decides which view is
    // bound, so renaming either side means updating this line.
    view = Utils.findRequiredView(source, R.id.us_key, "field 'tvAboutKey' and method 'clicked'");
    target.tvAboutKey = Utils.castView(view, R.id.us_key, "field 'tvAboutKey'", TextView.class);
    usKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.us_web, "field 'tvAboutWeb' and method 'clicked'");
    target.tvAboutWeb = Utils.castView(view, R.id.us_web, "field 'tvAboutWeb'", TextView.class);
    usWebView = view;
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
    AboutActivity target = this.target;
    // A second unbind() throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAbout = null;
    target.tvAboutInfo = null;
    target.tvAboutService = null;
    target.tvAboutCopy = null;
    target.tvAboutCopy2 = null;
    target.tvAboutKey = null;
    target.tvAboutWeb = null;

    // Listeners are removed through the private copies because the activity fields were already
    // nulled above. Dropping the listeners drops their captured target.
    tvAboutServiceView.setOnClickListener(null);
    tvAboutServiceView = null;
    usKeyView.setOnClickListener(null);
    usKeyView = null;
    usWebView.setOnClickListener(null);
    usWebView = null;
  }
}
