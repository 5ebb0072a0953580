package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.view.AuthDialog;

import java.util.Calendar;
import java.util.Date;

public class AboutActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in initView, so they are null until that call has
     * run.
     */
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_about_info)
    TextView tvAboutInfo;
    @BindView(R.id.tv_about_service)
    TextView tvAboutService;
    @BindView(R.id.copy_right)
    TextView tvAboutCopy;
    @BindView(R.id.copy_right_2)
    TextView tvAboutCopy2;
    @BindView(R.id.us_key)
    TextView tvAboutKey;
    @BindView(R.id.us_web)
    TextView tvAboutWeb;
    /**
     * Set in initView and used for Glide loading and for building the phone dialog.
     */
    private Context mContext;

    /**
     * Closes the screen for any title bar event, whichever component sent it.
     */
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The title is the about string resource followed by a fixed suffix.
        setTitle(getString(R.string.text_about) + "示例出行");
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this);
        // setFlags replaces the paint's whole flag set with the underline flag, so the service
        // number is drawn underlined.
        tvAboutService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // the build channel is fixed at compile time
        if ("examplebrand".equals("examplebrand")) {
            // Both sides of this check are the same literal, so this branch is the one that runs:
            // launcher logo, about text and a visible web link.
            Glide.with(mContext).load(R.mipmap.ic_launcher2).into(ivAbout);
            tvAboutInfo.setText(getResources().getString(R.string.text_about_us));
            tvAboutWeb.setVisibility(View.VISIBLE);
            tvAboutCopy.setText(String.format(getString(R.string.copyright_this), String.valueOf(cal.get(Calendar.YEAR))));
        } else if ("otherbrand".equals("examplebrand")) {
            Glide.with(mContext).load(R.mipmap.ic_dihang_user).into(ivAbout);
            tvAboutInfo.setText(getString(R.string.text_about_dihang_info));
            tvAboutWeb.setVisibility(View.GONE);
            tvAboutCopy.setText(String.format(getString(R.string.copyright_this_dihang), String.valueOf(cal.get(Calendar.YEAR))));
        }
        // The same literal is used as the dialog title and as the number dialed in
        // showServicePhoneDialog.
        tvAboutService.setText("4000123456");
        tvAboutCopy2.setText("示例出行科技集团");
        tvAboutCopy2.setTextSize(AppUtils.px2sp(this, tvAboutCopy.getTextSize()));
    }

    @OnClick({R.id.tv_about_service, R.id.us_key, R.id.us_web})
    public void clicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_about_service:
                showServicePhoneDialog();
                break;
            case R.id.us_key:
                // Both link cases pass the page title and address to WebViewActivity through the
                // "title" and "url" extras.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.text_us_key));
                intent.putExtra("url", "http://car.example/appmanager/share/getQRCode");
                AboutActivity.this.startActivity(intent);
                break;
            case R.id.us_web:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.text_us_web));
                intent.putExtra("url", "http://www.example/");
                AboutActivity.this.startActivity(intent);
                break;
        }
    }

    private void showServicePhoneDialog() {
        AuthDialog customDialog = new AuthDialog(mContext);
        // The cancel button's listener has an empty body; only the confirm button acts.
        customDialog.builder()
                .setTitle("4000123456")
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing goes through PermissionUtil with the same number and a request code of
                // 1.
                PermissionUtil.callPhone(AboutActivity.this, "4000123456", 1);
            }
        });
        customDialog.show();
    }
}
