/*
 * Displays the car record passed in as the "data" extra, filling an image and seven EditTexts.
 * initData runs once from onCreate after binding and fills each field by its index in the bound
 * list. It also starts an asynchronous Glide load whose callback resizes the image view to the
 * picture's aspect ratio. If the extra is absent, only an error toast is shown and the views keep
 * their layout defaults.
 */
package com.dratetix.dirver.activity.qualification;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.module.TabCarBean;
import com.dratetix.dirver.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarQualificationActivity extends BaseActivity {
    @BindView(R.id.img_car)
    ImageView ivCar;
    /**
     * Indexes 0 to 6 follow this id order, and initData writes to them by index, so reordering the
     * ids changes which field shows which value.
     */
    @BindViews({R.id.text_car_brand,R.id.text_car_type,R.id.text_car_number,R.id.text_car_color,
            R.id.text_car_number_car_size,R.id.text_car_time,R.id.text_car_status})
    List<EditText> editTextList;
    protected TabCarBean tabCarBean;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_qualification);
        setTitle(getString(R.string.text_car_info));
        initView();
    }


    private void initView(){
        setNavBtn(R.drawable.ic_back,0);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        initData();
    }


    private void initData(){
        tabCarBean = (TabCarBean) getIntent().getSerializableExtra("data");
        if(tabCarBean!=null){
            if(tabCarBean.getCar_pic()!=null){
                // The bean's picture path is appended to a fixed base address. A bitmap target is
                // used instead of loading straight into the view, so the height can be set from
                // the real image size.
                Glide.with(this).asBitmap().load("http://car.service.example/ecarPic"+tabCarBean.getCar_pic()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // Height-to-width ratio of the loaded picture; for example, an 800-wide,
                        // 600-high bitmap gives 0.75.
                        float rate = (float)bitmap.getHeight() / (float)bitmap.getWidth();
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Display width minus 30dp. On a 1080px screen where dip2px yields 90, w =
                        // 990, and at rate 0.75 the height is (int) 742.5 = 742.
                        int w = dm.widthPixels-AppUtils.dip2px(CarQualificationActivity.this, 30);
                        int h = (int) (rate * w);
                        // The cast requires ivCar's parent to be a LinearLayout. Only the height
                        // is changed; the width stays as the layout defines it.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCar.getLayoutParams();
                        layoutParams.height = h;
                        ivCar.setLayoutParams(layoutParams);
                        ivCar.setImageBitmap(bitmap);
                    }
                });
            }else{
                ivCar.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.img_carphoto));
            }
            editTextList.get(0).setText(tabCarBean.getCarBrand() != null ? tabCarBean.getCarBrand() : "");
            editTextList.get(1).setText(tabCarBean.getCarGroupName() != null ? tabCarBean.getCarGroupName() : "");
            editTextList.get(2).setText(tabCarBean.getCar_plate_number() != null ? tabCarBean.getCar_plate_number() : "");
            editTextList.get(3).setText(tabCarBean.getCar_color() != null ? tabCarBean.getCar_color() : "");
            // Index 4, bound to text_car_number_car_size, receives the car model.
            editTextList.get(4).setText(tabCarBean.getCar_model() != null ? tabCarBean.getCar_model() : "");
            // The pattern prints year, month and day joined by literal characters, using the
            // default locale and time zone.
            SimpleDateFormat sdf=  new SimpleDateFormat("yyyy年MM月dd日");
            // The register date is treated as epoch milliseconds, so a value of 0 shows the epoch
            // date rather than an empty field.
            String carTime = sdf.format(new Date(tabCarBean.getCar_register_date()));
            editTextList.get(5).setText(carTime);
            // Only a status value of 3 selects the first label; every other value, 0 included,
            // gets the second.
            editTextList.get(6).setText(tabCarBean.getValidate_status() == 3 ? "已认证" : "未认证");
        }else {
            AppUtils.toast(getString(R.string.text_car_info_error));
        }

    }
}
