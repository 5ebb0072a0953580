/*
 * Shows one message's details: the title comes from the "msgTitle" extra and the body from the
 * "url" extra. When either is missing or empty, an error toast is shown and that view is left
 * unset. Only the left title bar button closes the screen.
 */
package com.dratetix.dirver.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.utils.AppUtils;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_title)
    TextView tv_title;
    @BindView(R.id.message_content)
    TextView tv_content;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Other title bar components are ignored here.
        if (component.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setNavBtn(R.drawable.ic_back, "");
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        setTitle("消息详情");
        String title = getIntent().getStringExtra("msgTitle");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            AppUtils.toast(getString(R.string.text_message_title_error));
        }
        initView();
    }

    private void initView() {
        //获取带过来的消息详情
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            tv_content.setText(url);
        } else {
            AppUtils.toast(getString(R.string.text_message_content_error));
        }
    }
}
