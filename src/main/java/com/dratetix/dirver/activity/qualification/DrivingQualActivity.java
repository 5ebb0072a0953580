/*
 * Shows a driver's vehicle permit record as a read-only form and lets the driver go back and edit
 * it. onCreate calls initView, which binds the views, sizes the two photo slots and then calls
 * setData. setData reads the DrivingPermitInfoBean from the "data" extra, loads its two photos
 * with Glide, fills twelve text fields, and styles the submit button from the status text. Tapping
 * the button passes the same bean to DrivingActivity and closes this screen.
 */
package com.dratetix.dirver.activity.qualification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.login.DrivingActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.module.join.DrivingPermitInfoBean;
import com.dratetix.dirver.utils.AppUtils;

import java.util.List;

/**
 * Function: 行驶证鉴权
 */
public class DrivingQualActivity extends BaseActivity {

    /**
     * Record from the starting intent. It stays null if the extra is missing or the cast fails,
     * and clicked() passes it on unchanged.
     */
    protected DrivingPermitInfoBean drivingAuthBean = null;
    /**
     * Status text copied from the bean. setData matches it by substring against localized strings,
     * and showTotalData uses it as the button label.
     */
    private String permitAuth = null;
    @BindView(R.id.driving_reason_tv)
    TextView drivingReasonTv;
    @BindView(R.id.driving_submit_btn)
    Button drivingSubmitBtn;
    /**
     * The order of these IDs fixes the indices used in setData, from 0 for the plate through 11
     * for passenger capacity. Inserting or moving an ID shifts every setText below.
     */
    @BindViews({R.id.et_driving_plate, R.id.et_driving_type, R.id.et_driving_owner, R.id.et_driving_address, R.id.et_driving_use, R.id.et_driving_model,
            R.id.et_driving_vin, R.id.et_driving_engine, R.id.et_driving_register, R.id.et_driving_date, R.id.et_driving_issue, R.id.et_driving_passenger})
    List<EditText> editTextList;
    /**
     * Index 0 shows the bean's pic1 and index 1 shows its pic2.
     */
    @BindViews({R.id.driving_front_iv, R.id.driving_back_iv})
    List<ImageView> imageViewList;
    private Context mContext;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_qual);
        setTitle(getString(R.string.text_driving_title));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // View injection with Butterknife
        ButterKnife.bind(this);
        // Each photo gets half of the screen width left after a 15 dp gap, at a 1.6
        // width-to-height ratio. For example, on a 1080 px screen where dip2px returns 45, width =
        // (1080 - 45) / 2 = 517 and height = (int) (517 / 1.6) = 323.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = (dm.widthPixels - AppUtils.dip2px(DrivingQualActivity.this, 15.0F)) / 2;
        int height = (int) (width / 1.6);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewList.get(0).getLayoutParams();
        params.width = width;
        params.height = height;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageViewList.get(1).getLayoutParams();
        params1.width = width;
        params1.height = height;

        imageViewList.get(0).setLayoutParams(params);
        imageViewList.get(1).setLayoutParams(params1);
        // This runs after ButterKnife.bind, whose setOnClickListener call makes the button
        // clickable. setData can then turn clickability off for settled statuses without it being
        // turned back on.
        setData();
    }

    /**
     * Function: 设值
     */
    private void setData() {
        try {
            // A wrong extra type throws here, so the bean stays null and the catch below only
            // prints the error, leaving the form empty.
            drivingAuthBean = (DrivingPermitInfoBean) getIntent().getSerializableExtra("data");
            if (drivingAuthBean != null) {
                // A null path skips the request and leaves the slot's layout image. The bitmap may
                // arrive after setData has returned, and a null result is ignored.
                if (drivingAuthBean.getPic1() != null)
                    Glide.with(DrivingQualActivity.this).asBitmap().load("http://img.example/ecarPic" + drivingAuthBean.getPic1()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                imageViewList.get(0).setImageBitmap(resource);
                            }
                        }
                    });
                if (drivingAuthBean.getPic2() != null)
                    Glide.with(DrivingQualActivity.this).asBitmap().load("http://img.example/ecarPic" + drivingAuthBean.getPic2()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                imageViewList.get(1).setImageBitmap(resource);
                            }
                        }
                    });
                // Each value goes to the index fixed by the @BindViews order, and a null value
                // becomes an empty string.
                editTextList.get(0).setText(drivingAuthBean.getPlate_num() != null ? drivingAuthBean.getPlate_num() : "");
                editTextList.get(1).setText(drivingAuthBean.getVehicle_type() != null ? drivingAuthBean.getVehicle_type() : "");
                editTextList.get(2).setText(drivingAuthBean.getOwner() != null ? drivingAuthBean.getOwner() : "");
                editTextList.get(3).setText(drivingAuthBean.getAddr() != null ? drivingAuthBean.getAddr() : "");
                editTextList.get(4).setText(drivingAuthBean.getUse_character() != null ? drivingAuthBean.getUse_character() : "");
                editTextList.get(5).setText(drivingAuthBean.getModel() != null ? drivingAuthBean.getModel() : "");
                editTextList.get(6).setText(drivingAuthBean.getVin() != null ? drivingAuthBean.getVin() : "");
                editTextList.get(7).setText(drivingAuthBean.getEngine_num() != null ? drivingAuthBean.getEngine_num() : "");
                editTextList.get(8).setText(drivingAuthBean.getRegister_date() != null ? drivingAuthBean.getRegister_date() : "");
                editTextList.get(9).setText(drivingAuthBean.getIssue_date() != null ? drivingAuthBean.getIssue_date() : "");
                editTextList.get(10).setText(drivingAuthBean.getIssue() != null ? drivingAuthBean.getIssue() : "");
                editTextList.get(11).setText(drivingAuthBean.getAppproved_passenger_capacity() != null ? drivingAuthBean.getAppproved_passenger_capacity() : "");
                permitAuth = drivingAuthBean.getPermitAuth();
                // Branches are tested in order, so a status containing both the verified and
                // under-review texts counts as verified. Both of those statuses lock the button
                // with the status as its label and differ only in a gray or blue background. The
                // not-passed status keeps the button tappable and shows the rejection reason when
                // one is sent. Any other status leaves the button as laid out.
                if (permitAuth != null) {
                    if (permitAuth.contains(getString(R.string.text_verified))) {
                        showTotalData();
                        drivingSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_gray));
                    } else if (permitAuth.contains(getString(R.string.text_under_review))) {
                        showTotalData();
                        drivingSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue));
                    } else if (permitAuth.contains(getString(R.string.text_qual_error))) {
                        drivingSubmitBtn.setClickable(true);
                        drivingSubmitBtn.setText(getString(R.string.text_error));
                        drivingSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue));
                        String reason = drivingAuthBean.getPermitNotpassReason();
                        if (reason != null) {
                            drivingReasonTv.setVisibility(View.VISIBLE);
                            drivingReasonTv.setText(reason);
                        }
                    }
                } else {
                    // With no status, only a toast is shown, and the fields filled above remain.
                    AppUtils.toast(getString(R.string.text_driving_status_error));
                }
            } else {
                AppUtils.toast(getString(R.string.text_driving_info_error));
            }
        } catch (Exception e) {
            // Any failure is printed and otherwise ignored, so the screen stays open with whatever
            // was set before it.
            e.printStackTrace();
        }
    }

    /**
     * Hides the rejection reason, shows the status as the button text and stops the button from
     * taking taps.
     */
    private void showTotalData() {
        drivingReasonTv.setVisibility(View.GONE);
        drivingSubmitBtn.setText(permitAuth);
        drivingSubmitBtn.setClickable(false);
    }

    @OnClick(R.id.driving_submit_btn)
    public void clicked(View view) {
        // Sends the tag "qualDrivingTag" and the current bean, which may be null, to
        // DrivingActivity. It then finishes this screen so it does not stay under the edit screen.
        Intent intent = new Intent(mContext, DrivingActivity.class);
        intent.putExtra("drivingTag", "qualDrivingTag");
        intent.putExtra("data", drivingAuthBean);
        startActivity(intent);
        finish();
    }
}
