/*
 * Shows a driver's identity card record as a read-only form. onCreate calls initView, which binds
 * the views, sizes the two photo slots and then calls setData. setData takes the IdCardInfoBean
 * from the "data" extra, loads its two photos with Glide, fills eight text fields and shows the
 * card status as the text of tvSubmit. The screen has no click handling of its own.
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
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.utils.AppUtils;

import java.util.List;

/**
 * Function: 身份证鉴权
 */
public class IDCardQualificationActivity extends BaseActivity {
    /**
     * Stays null if the extra is missing or the cast fails.
     */
    protected IdCardInfoBean cardAuthBean = null;
    /**
     * Used here only as a status label.
     */
    @BindView(R.id.btn_submit)
    TextView tvSubmit;
    /**
     * This order sets the indices used in setData, from 0 for the name to 7 for the validity
     * period.
     */
    @BindViews({R.id.text_name, R.id.text_sex, R.id.text_nation, R.id.text_birth, R.id.text_address, R.id.text_id_card, R.id.text_organization, R.id.text_time})
    List<EditText> editTextList;
    @BindViews({R.id.img_id_1, R.id.img_id_2})
    List<ImageView> imageViewList;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_idcard);
        setTitle(getString(R.string.text_card_title));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        // View injection with Butterknife
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The sizing matches the permit screen: half of the width left after a 15 dp gap, at a 1.6
        // ratio. For example, on a 720 px screen where dip2px returns 30, width = (720 - 30) / 2 =
        // 345 and height = (int) 215.625 = 215.
        int width = (dm.widthPixels - AppUtils.dip2px(this, 15.0F)) / 2;
        int height = (int) (width / 1.6);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewList.get(0).getLayoutParams();
        params.width = width;
        params.height = height;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageViewList.get(1).getLayoutParams();
        params1.width = width;
        params1.height = height;

        imageViewList.get(0).setLayoutParams(params);
        imageViewList.get(1).setLayoutParams(params1);
        setData();
    }

    /**
     * Function: 设值
     */
    private void setData() {
        try {
            // A wrong extra type or any later exception is only printed by the catch below, and
            // fields already set stay in place.
            cardAuthBean = (IdCardInfoBean) getIntent().getSerializableExtra("data");
            if (cardAuthBean != null) {
                // A null path skips the download. The bitmap is applied only if Glide delivers a
                // non-null one, possibly after setData has returned.
                if (cardAuthBean.getPic1() != null)
                    Glide.with(this).asBitmap().load("http://img.example/ecarPic" + cardAuthBean.getPic1()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                imageViewList.get(0).setImageBitmap(resource);
                            }
                        }
                    });
                if (cardAuthBean.getPic2() != null)
                    Glide.with(this).asBitmap().load("http://img.example/ecarPic" + cardAuthBean.getPic2()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                imageViewList.get(1).setImageBitmap(resource);
                            }
                        }
                    });
                // Null values become empty strings at the index fixed by @BindViews.
                editTextList.get(0).setText(cardAuthBean.getName() != null ? cardAuthBean.getName() : "");
                editTextList.get(1).setText(cardAuthBean.getSex() != null ? cardAuthBean.getSex() : "");
                editTextList.get(2).setText(cardAuthBean.getNationality() != null ? cardAuthBean.getNationality() : "");
                editTextList.get(3).setText(cardAuthBean.getBirth() != null ? cardAuthBean.getBirth() : "");
                editTextList.get(4).setText(cardAuthBean.getAddress() != null ? cardAuthBean.getAddress() : "");
                editTextList.get(5).setText(cardAuthBean.getNum() != null ? cardAuthBean.getNum() : "");
                editTextList.get(6).setText(cardAuthBean.getIssue() != null ? cardAuthBean.getIssue() : "");
                editTextList.get(7).setText(cardAuthBean.getValidDay() != null ? cardAuthBean.getValidDay() : "");

                // The local permitAuth holds the identity status. It is shown as it is, with no
                // substring checks or button styling as on the permit screen.
                String permitAuth = cardAuthBean.getIdNoAuth();
                if (permitAuth != null) {
                    tvSubmit.setText(permitAuth);
                } else {
                    // With no status, tvSubmit keeps its layout text and only a toast is shown.
                    AppUtils.toast(getString(R.string.text_card_status_error));
                }
            } else {
                AppUtils.toast(getString(R.string.text_card_info_error));
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the activity stays open.
            e.printStackTrace();
        }
    }

}
