/*
 * Connects LicenseActivity to its layout: the constructor looks up every view by id, assigns the
 * activity's fields, and attaches one debounced listener to each tappable view that forwards to
 * clicked(View); unbind reverses all of it. The binding keeps its own references to the tapped
 * views so it can remove their listeners later, even for views the activity holds only through
 * editTextList.
 */
package com.dratetix.dirver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds LicenseActivity's image, row and button fields, fills editTextList in the order of the
 * ids listed on that field, and sends taps on the photo rows, the four picker inputs and the
 * upload button to clicked(View).
 */
public class LicenseActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields.
   */
  private LicenseActivity target;

  private View licenseNegativeLlView;

  private View licensePositiveLlView;

  private View licenseUploadBtnView;

  /**
   * The sex, birth, start and end inputs are tap targets as well as list entries; these fields
   * exist only so unbind can clear their listeners.
   */
  private View licenseSexEtView;

  private View licenseBirthEtView;

  private View licenseStartEtView;

  private View licenseEndEtView;

  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseActivity_ViewBinding(final LicenseActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout and put the quoted
    // description into the message; castView does the same when the view has another type.
    target.licenseNegativeIv = Utils.findRequiredViewAsType(source, R.id.license_negative_iv, "field 'licenseNegativeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.license_negative_ll, "field 'licenseNegativeLl' and method 'clicked'");
    target.licenseNegativeLl = Utils.castView(view, R.id.license_negative_ll, "field 'licenseNegativeLl'", LinearLayout.class);
    licenseNegativeLlView = view;
    // The debounced listener ignores a second tap that arrives before the main thread has handled
    // the first, so a double tap calls clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven tap targets go to the same clicked(View), each passing the view that was
        // tapped.
        target.clicked(p0);
      }
    });
    target.licensePositiveIv = Utils.findRequiredViewAsType(source, R.id.license_positive_iv, "field 'licensePositiveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.license_positive_ll, "field 'licensePositiveLl' and method 'clicked'");
    target.licensePositiveLl = Utils.castView(view, R.id.license_positive_ll, "field 'licensePositiveLl'", LinearLayout.class);
    licensePositiveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_upload_btn, "field 'licenseUploadBtn' and method 'clicked'");
    target.licenseUploadBtn = Utils.castView(view, R.id.license_upload_btn, "field 'licenseUploadBtn'", Button.class);
    licenseUploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // No field receives this view; only its click is bound here, and the EditText itself reaches
    // the activity through editTextList below.
    view = Utils.findRequiredView(source, R.id.license_sex_et, "method 'clicked'");
    licenseSexEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_birth_et, "method 'clicked'");
    licenseBirthEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_start_et, "method 'clicked'");
    licenseStartEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_end_et, "method 'clicked'");
    licenseEndEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The order is name, sex, nationality, birth, address, num, issue, start, end: index 7 is the
    // start input and 8 the end, so code that reads the list by index depends on this order.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.license_name_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_sex_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_nationality_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_birth_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_address_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_num_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_issue_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_start_et, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.license_end_et, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseActivity target = this.target;
    // Calling unbind twice throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above holds even if a later step throws.
    this.target = null;

    target.licenseNegativeIv = null;
    target.licenseNegativeLl = null;
    target.licensePositiveIv = null;
    target.licensePositiveLl = null;
    target.licenseUploadBtn = null;
    target.editTextList = null;

    // Listeners are removed so the views no longer call into the activity, and then the references
    // are dropped.
    licenseNegativeLlView.setOnClickListener(null);
    licenseNegativeLlView = null;
    licensePositiveLlView.setOnClickListener(null);
    licensePositiveLlView = null;
    licenseUploadBtnView.setOnClickListener(null);
    licenseUploadBtnView = null;
    licenseSexEtView.setOnClickListener(null);
    licenseSexEtView = null;
    licenseBirthEtView.setOnClickListener(null);
    licenseBirthEtView = null;
    licenseStartEtView.setOnClickListener(null);
    licenseStartEtView = null;
    licenseEndEtView.setOnClickListener(null);
    licenseEndEtView = null;
  }
}
