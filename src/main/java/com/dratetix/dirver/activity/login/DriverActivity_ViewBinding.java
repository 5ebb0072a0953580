/*
 * Connects DriverActivity's annotated fields to the views in its layout and routes clicks on the
 * two photo areas and the upload button to its clicked method. The constructor looks up each view
 * by id; ButterKnife's Utils throws if a view is absent or of the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears the activity's view fields
 * and those listeners, and may be called only once.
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

public class DriverActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private DriverActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View driverPositiveLlView;
    private View driverNegativeLlView;
    private View driverUploadBtnView;

    /**
     * Binds against the window's decor view, so the content view must already be set;
     * DriverActivity calls setContentView before binding.
     */
    @UiThread
    public DriverActivity_ViewBinding(DriverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverActivity_ViewBinding(final DriverActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.driver_positive_ll, "field 'driverPositiveLl' and method 'clicked'");
        target.driverPositiveLl = Utils.castView(view, R.id.driver_positive_ll, "field 'driverPositiveLl'", LinearLayout.class);
        driverPositiveLlView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
        // double tap on a photo area or the upload button calls clicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.driverPositiveIv = Utils.findRequiredViewAsType(source, R.id.driver_positive_iv, "field 'driverPositiveIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.driver_negative_ll, "field 'driverNegativeLl' and method 'clicked'");
        target.driverNegativeLl = Utils.castView(view, R.id.driver_negative_ll, "field 'driverNegativeLl'", LinearLayout.class);
        driverNegativeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.driverNegativeIv = Utils.findRequiredViewAsType(source, R.id.driver_negative_iv, "field 'driverNegativeIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.driver_upload_btn, "field 'driverUploadBtn' and method 'clicked'");
        target.driverUploadBtn = Utils.castView(view, R.id.driver_upload_btn, "field 'driverUploadBtn'", Button.class);
        driverUploadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // The list order matches the @BindViews id order, and the activity's index-based reads
        // depend on it.
        target.editTextList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.driver_name_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_sex_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_nationality_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_address_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_birth_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_date_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_type_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_valid_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_num_et, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.driver_no_et, "field 'editTextList'", EditText.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverPositiveLl = null;
        target.driverPositiveIv = null;
        target.driverNegativeLl = null;
        target.driverNegativeIv = null;
        target.driverUploadBtn = null;
        // After this the activity's view fields are null, so code that may run later must check
        // them first, as showFileUrl does for its image views.
        target.editTextList = null;

        // Removing the listeners stops clicks from reaching an activity whose views are already
        // cleared.
        driverPositiveLlView.setOnClickListener(null);
        driverPositiveLlView = null;
        driverNegativeLlView.setOnClickListener(null);
        driverNegativeLlView = null;
        driverUploadBtnView.setOnClickListener(null);
        driverUploadBtnView = null;
    }
}
