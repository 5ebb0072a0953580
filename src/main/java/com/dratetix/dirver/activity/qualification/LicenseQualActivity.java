/*
 * Shows a driver's licence record, passed in the launching intent, as a review screen. It sizes
 * two photo slots from the screen width, loads the front and back pictures through Glide, fills
 * eight text fields from the bean and styles the submit button by the record's status text.
 * onCreate sets the layout, then initView binds the views and finally calls setData, which reads
 * the intent extra "data". Tapping the button hands the same bean to LicenseActivity and closes
 * this screen.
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
import com.google.gson.Gson;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.login.LicenseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.module.join.NetCarInfoBean;
import com.dratetix.dirver.utils.AppUtils;

import java.util.List;

public class LicenseQualActivity extends BaseActivity {

    @BindView(R.id.license_reason_tv)
    TextView licenseReasonTv;
    @BindView(R.id.license_submit_btn)
    Button licenseSubmitBtn;
    /**
     * Index 0 is the front photo and index 1 the back; initView and setData depend on this order.
     */
    @BindViews({R.id.license_front_iv, R.id.license_back_iv})
    List<ImageView> imageViewList;// 证件照片：正面，背面
    /**
     * The id order fixes the indexes setData writes to, from 0 for name to 7 for validity;
     * reordering the ids shifts every field.
     */
    @BindViews({R.id.et_license_name, R.id.et_license_sex, R.id.et_license_nationality, R.id.et_license_birth, R.id.et_license_address, R.id.et_license_num, R.id.et_license_issue, R.id.et_license_valid})
    List<EditText> editTextList;// 文本框：名字，性别，国籍，出生日期，地址，证号，发证日期，有效期
    /**
     * Set in setData from the intent extra; when that extra is missing it stays null and clicked
     * passes it on as null.
     */
    protected NetCarInfoBean licenseAuthBean = null;// 证件信息
    /**
     * Status text copied from the bean; showTotalData also uses it as the button label.
     */
    private String networkAuth = null;// 认证状态
    private Context mContext = null;
    private Gson gson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_qual);
        setTitle(getString(R.string.text_license_title));
        initView();

    }

    /**
     * Binding must come before any use of imageViewList, and setData runs last because it writes
     * into the bound views.
     */
    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // Binding attaches the click listener, which makes the button clickable, so the
        // setClickable(false) in showTotalData only holds because it runs after this call.
        ButterKnife.bind(this);
        gson = new Gson();
        // 处理图片大小问题
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The two photos share the screen width minus a 15 dp gap converted to pixels; for
        // example, 1080 px wide with a 45 px gap gives (1080 - 45) / 2 = 517 by integer division.
        int imageWidth = (screenWidth - AppUtils.dip2px(this, 15)) / 2;
        // Height keeps a 1.6 to 1 width-to-height ratio, so a width of 517 gives 323 after
        // truncating 323.125.
        int imageHeight = (int) (imageWidth / 1.6);

        LinearLayout.LayoutParams parmFront = (LinearLayout.LayoutParams) imageViewList.get(0).getLayoutParams();
        parmFront.width = imageWidth;
        parmFront.height = imageHeight;
        LinearLayout.LayoutParams parmBack = (LinearLayout.LayoutParams) imageViewList.get(1).getLayoutParams();
        parmBack.width = imageWidth;
        parmBack.height = imageHeight;
        // Setting the params again makes each view take the new size.
        imageViewList.get(0).setLayoutParams(parmFront);
        imageViewList.get(1).setLayoutParams(parmBack);
        setData();
    }

    private void setData() {
        // Any exception is only printed, so the fields and button steps after the failing line are
        // skipped.
        try {
            licenseAuthBean = (NetCarInfoBean) getIntent().getSerializableExtra("data");
            if (licenseAuthBean != null) {
                // The bean's picture path is appended to a fixed base address; a null path leaves
                // the slot as the layout drew it.
                if (licenseAuthBean.getPic1() != null) {
                    Glide.with(this)
                            .asBitmap()
                            .load("https://images.example/ecarPic" + licenseAuthBean.getPic1())
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                    if (bitmap != null) {
                                        imageViewList.get(0).setImageBitmap(bitmap);
                                    }
                                }
                            });
                }
                if (licenseAuthBean.getPic2() != null) {
                    Glide.with(this)
                            .asBitmap()
                            .load("https://images.example/ecarPic" + licenseAuthBean.getPic2())
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                    if (bitmap != null) {
                                        imageViewList.get(1).setImageBitmap(bitmap);
                                    }
                                }
                            });
                }

                // Each null value is replaced by an empty string, so a missing value shows as an
                // empty field.
                editTextList.get(0).setText(licenseAuthBean.getName() != null ? licenseAuthBean.getName() : "");
                editTextList.get(1).setText(licenseAuthBean.getSex() != null ? licenseAuthBean.getSex() : "");
                editTextList.get(2).setText(licenseAuthBean.getNationality() != null ? licenseAuthBean.getNationality() : "");
                editTextList.get(3).setText(licenseAuthBean.getBirth() != null ? licenseAuthBean.getBirth() : "");
                editTextList.get(4).setText(licenseAuthBean.getAddr() != null ? licenseAuthBean.getAddr() : "");
                editTextList.get(5).setText(licenseAuthBean.getNum() != null ? licenseAuthBean.getNum() : "");
                editTextList.get(6).setText(licenseAuthBean.getIssue() != null ? licenseAuthBean.getIssue() : "");
                editTextList.get(7).setText(licenseAuthBean.getValidDay() != null ? licenseAuthBean.getValidDay() : "");
                networkAuth = licenseAuthBean.getNetworkAuth();
                // The status is matched by substring against localized resource strings, in this
                // order; text that matches none of the three leaves the button as laid out.
                if (networkAuth != null) {
                    if (networkAuth.contains(getString(R.string.text_verified))) {
                        showTotalData();
                        // Verified: grey background, status text as the label, taps disabled.
                        licenseSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_gray));
                    } else if (networkAuth.contains(getString(R.string.text_under_review))) {
                        showTotalData();
                        // Under review: same as verified, but with a blue background.
                        licenseSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue));
                    } else if (networkAuth.contains(getString(R.string.text_qual_error))) {
                        // Only the failure status keeps the button tappable, relabels it and shows
                        // the reason view, when the bean supplies a reason.
                        licenseSubmitBtn.setClickable(true);
                        licenseSubmitBtn.setText(getString(R.string.text_error));
                        licenseSubmitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue));
                        //失败理由
                        String networkNotPassReason = licenseAuthBean.getNetworkNotpassReason();
                        if (networkNotPassReason != null) {
                            licenseReasonTv.setVisibility(View.VISIBLE);
                            licenseReasonTv.setText(networkNotPassReason);
                        }
                    }
                } else {
                    // Reached when the bean has no status; the fields are already filled.
                    AppUtils.toast(getString(R.string.text_license_status_error));
                }
            } else {
                // Reached when the intent carries no "data" extra; nothing is filled.
                AppUtils.toast(getString(R.string.text_license_info_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the verified and under-review branches: hides the reason, shows the status as the
     * button label and stops taps.
     */
    private void showTotalData() {
        licenseReasonTv.setVisibility(View.GONE);
        licenseSubmitBtn.setText(networkAuth);
        licenseSubmitBtn.setClickable(false);
    }

    /**
     * Opens LicenseActivity with the tag "qualLicenseTag" and the current bean, then finishes this
     * screen so going back does not return to it.
     */
    @OnClick(R.id.license_submit_btn)
    public void clicked(View view) {
        Intent intent = new Intent(mContext, LicenseActivity.class);
        // 参数传递
        intent.putExtra("licenseTag", "qualLicenseTag");
        intent.putExtra("data", licenseAuthBean);
        startActivity(intent);
        finish();
    }

    /**
     * 导航栏点击事件处理
     *
     * @param bar 导航栏
     * @param v   按钮控件
     */
    @Override
    protected void handleTitleBarEvent(TitleBar bar, View v) {
        // Every title bar event closes the screen, whichever button was pressed.
        finish();
    }
}
