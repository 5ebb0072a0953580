/*
 * Asks the server to reopen a driver's join application and, when it agrees, moves on to
 * AuthActivity. One tap posts the uid and the joinFlag received from the caller; the reply's
 * errorCode decides between leaving for AuthActivity and showing the server's message.
 */
package com.dratetix.dirver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Applying to join again (StatusActivity sends joinFlag "4" after a failed review): the button
 * reopens the join application (/user/authJoinInfo) and goes on to AuthActivity, where the
 * certificates are uploaded again.
 */
public class JoinActivity extends BaseActivity {
    /**
     * Passed to the server exactly as received in the "joinFlag" extra; null when the extra is
     * absent.
     */
    private String joinFlag;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Any title-bar tap just closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        setTitle(getString(R.string.text_join_apply));
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        joinFlag = getIntent().getStringExtra("joinFlag");
        findViewById(R.id.join_btn).setOnClickListener(v -> authJoinInfo());
    }

    private void authJoinInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("joinFlag", joinFlag);
        VolleyRequestUtil.addRequestPost(this, "http://car.example/appdev/rest/api/user/authJoinInfo", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                LogUtils.i("authJoinInfo===success===" + result.toString());
                try {
                    if (result.getInt("errorCode") == 0) {
                        // AuthActivity gets the uid as an extra, in addition to the global
                        // LocationApplication.uid.
                        Intent intent = new Intent(JoinActivity.this, AuthActivity.class);
                        intent.putExtra("uid", LocationApplication.uid);
                        startActivity(intent);
                        // Finishing here means Back from AuthActivity does not return to the join
                        // button.
                        finish();
                    } else {
                        // A non-zero errorCode keeps the user here with the server's message.
                        AppUtils.toast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when errorCode or message is missing or cannot be read from the
                    // reply.
                    AppUtils.toast(getString(R.string.text_commit_error));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("authJoinInfo===error===" + error.toString());
                // Network or server failures show the same commit error as an unreadable reply.
                AppUtils.toast(getString(R.string.text_commit_error));
            }
        });
    }
}
