/*
 * Shows a settings screen with four rows. Three of them open WebViewActivity with a title and a
 * page address, and one opens AboutActivity. onCreate sets the layout before initView, because
 * ButterKnife.bind there looks up views in the inflated layout. A tap then reaches clicked, which
 * picks the screen to open from the tapped view's id.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratetix.dirver.R;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ll_setting_guide)
    LinearLayout llSettingGuide;
    @BindView(R.id.ll_setting_agreement)
    LinearLayout llSettingAgreement;
    @BindView(R.id.ll_setting_about)
    LinearLayout llSettingAbout;
    @BindView(R.id.tv_setting_about)
    TextView tvSettingAbout;
    @BindView(R.id.ll_setting_terms_policy)
    LinearLayout llSettingTermsPolicy;

    /**
     * Holds this activity. It is set in initView and used as the Intent context in clicked.
     */
    private Context mContext;

    @Override
    protected void handleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        setTitle(getString(R.string.text_about));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // Binding must come after setContentView in onCreate and before tvSettingAbout is used on
        // the next line, which would otherwise be null.
        ButterKnife.bind(this);
        // The label is the about string followed by a fixed literal. String.valueOf on a String
        // returns that same string.
        tvSettingAbout.setText(getString(R.string.text_about)+String.valueOf("\u661f\u9014\u670d\u52a1"));

    }

    @OnClick({R.id.ll_setting_guide, R.id.ll_setting_agreement, R.id.ll_setting_about,R.id.ll_setting_terms_policy})
    public void clicked(View view) {
        Intent intent = new Intent();
        // Only the four ids in the annotation are routed here, and any other id falls through the
        // switch with no action.
        switch (view.getId()) {
            case R.id.ll_setting_guide:
                intent = new Intent(mContext, WebViewActivity.class);
                // The page title and address are passed under the keys "title" and "url".
                intent.putExtra("title", getString(R.string.text_driver_guide));
                intent.putExtra("url", "http://car.example/appmanager/share/driverGuide");
                startActivity(intent);
                break;
            case R.id.ll_setting_agreement:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.text_driver_agreement));
                intent.putExtra("url", "http://car.example/appmanager/share/membershipAgreementDriver");
                startActivity(intent);
                break;
            case R.id.ll_setting_about:
                // AboutActivity is started with no extras, unlike the web page rows.
                intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
                case R.id.ll_setting_terms_policy:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.text_terms_policy));
                intent.putExtra("url", "http://car.example/appmanager/share/privacyPolicy");
                startActivity(intent);
                break;
        }
    }
}
