/*
 * Shows a driver record passed in as the "data" extra: two pictures side by side, ten text fields,
 * and a status text on the submit view. initView binds the views and sizes both image views to
 * half the screen width minus a margin, at a fixed 1.6 width-to-height ratio. It then calls
 * setData, which fills the fields by list index, starts one asynchronous Glide load per non-null
 * picture path, and falls back to toasts when the bean or its status is missing. Any exception in
 * setData is only printed.
 */
package com.dratetix.dirver.activity.qualification;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.module.join.DriverInfoBean;
import com.dratetix.dirver.utils.AppUtils;

import java.util.List;

public class DriverQualificationActivity extends BaseActivity {

    @BindViews({R.id.img_driver_1, R.id.img_driver_2})
    List<ImageView> imageViewList;
    /**
     * setData relies on the order of these ten ids. For example, index 3 (text_nation) receives
     * getCountry, and index 9 (text_doc_code) receives getArchive_no.
     */
    @BindViews({R.id.text_code, R.id.text_name, R.id.text_sex, R.id.text_nation, R.id.text_address,
            R.id.text_birth, R.id.text_get_card,R.id.text_car_type, R.id.text_useful_time, R.id.text_doc_code})
    List<EditText> editTextList;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Holds the bean read from the intent; it stays null when the extra is missing.
     */
    protected DriverInfoBean driverAuthBean = null;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_qualification);
        setTitle(getString(R.string.text_driver_title));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The two images share the width minus 15dp. On a 1080px screen where dip2px yields 45, w
        // = (1080 - 45) / 2 = 517 and h = (int) (517 / 1.6) = 323.
        int w = (dm.widthPixels - AppUtils.dip2px(this, 15)) / 2;
        int h = (int) (w / 1.6);
        // Both casts require the image views to sit in a LinearLayout. Sizing happens before
        // setData, so the bitmaps land in views that are already sized.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageViewList.get(0).getLayoutParams();
        layoutParams1.width = w;
        layoutParams1.height = h;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageViewList.get(1).getLayoutParams();
        layoutParams2.width = w;
        layoutParams2.height = h;
        imageViewList.get(0).setLayoutParams(layoutParams1);
        imageViewList.get(1).setLayoutParams(layoutParams2);
        setData();
    }

    private void setData() {
        // Catches every exception, so a wrong extra type or a view error only prints a stack trace
        // and leaves the screen partly filled.
        try {
            driverAuthBean = (DriverInfoBean) getIntent().getSerializableExtra("data");
            if (driverAuthBean != null) {
                if (driverAuthBean.getPic1() != null) {
                    // Each picture path is appended to a fixed base address. The two loads are
                    // independent and may finish in either order; each writes only its own list
                    // index.
                    Glide.with(this).asBitmap().load("http://car.service.example/ecarPic" + driverAuthBean.getPic1()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            if(bitmap!=null){
                                imageViewList.get(0).setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                if (driverAuthBean.getPic2() != null) {
                    Glide.with(this).asBitmap().load("http://car.service.example/ecarPic" + driverAuthBean.getPic2()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            if(bitmap!=null){
                                imageViewList.get(1).setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                editTextList.get(0).setText(driverAuthBean.getNum() != null ? driverAuthBean.getNum() : "");
                editTextList.get(1).setText(driverAuthBean.getName() != null ? driverAuthBean.getName() : "");
                editTextList.get(2).setText(driverAuthBean.getSex() != null ? driverAuthBean.getSex() : "");
                editTextList.get(3).setText(driverAuthBean.getCountry() != null ? driverAuthBean.getCountry() : "");
                editTextList.get(4).setText(driverAuthBean.getAddress() != null ? driverAuthBean.getAddress() : "");
                editTextList.get(5).setText(driverAuthBean.getBirth() != null ? driverAuthBean.getBirth() : "");
                editTextList.get(6).setText(driverAuthBean.getIssue_date() != null ? driverAuthBean.getIssue_date() : "");
                editTextList.get(7).setText(driverAuthBean.getVehicle_type() != null ? driverAuthBean.getVehicle_type() : "");
                editTextList.get(8).setText(driverAuthBean.getValidDay() != null ? driverAuthBean.getValidDay() : "");
                editTextList.get(9).setText(driverAuthBean.getArchive_no() != null ? driverAuthBean.getArchive_no() : "");
                // The status string becomes the submit view's text. When it is null, the layout's
                // text stays and a toast is shown instead.
                String status = driverAuthBean.getDriverAuth();
                if (status != null) {
                    btnSubmit.setText(status);
                } else {
                    AppUtils.toast(getString(R.string.text_driver_status_error));
                }
            } else {
                AppUtils.toast(getString(R.string.text_driver_message_error));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
