/*
 * Confirms and ends one driver order. onCreate reads the extras and chooses early or error mode,
 * which sets the title, the hint and the endpoint; the commit button posts driverOrderId to that
 * endpoint. errorCode 0 closes the screen, any other code shows the server's message, an
 * unparsable reply shows a data warning and a network failure shows a network warning.
 */
package com.dratetix.dirver.interCity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ending an intercity driver order that cannot end normally (getDriverOrderEndType answered an
 * endType other than "1"): "2" ends it early, any other type ends it with an error. Extras:
 * orderId (the driver order), endType.
 */
public class EndDriverOrderActivity extends BaseActivity {
    private String orderId;
    private boolean early;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_driver_order);
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        // Only the exact string "2" means early; a missing or different endType chooses the error
        // ending.
        early = "2".equals(getIntent().getStringExtra("endType"));
        // Title, hint and endpoint all follow this one flag, so the screen always matches the call
        // it will make.
        setTitle(early ? "提前结束" : "异常结束");
        ((TextView) findViewById(R.id.end_hint_tv)).setText(early ? "还有站点未到达，是否提前结束行程？" : "行程无法正常结束，是否异常结束行程？");
        findViewById(R.id.end_commit_btn).setOnClickListener(v -> endDriverOrder());
    }

    private void endDriverOrder() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", orderId);
        String url = early ? "http://car.example/appdev/rest/api/pooling/order/endDriverOrderEarly"
                : "http://car.example/appdev/rest/api/pooling/order/endDriverOrderWithError";
        VolleyRequestUtil.addRequestPost(this, url, "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // A parse that throws, or one that returns null and then fails on
                    // getErrorCode, ends in the catch and shows the data warning.
                    BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (status.getErrorCode() == 0) {
                        // InterCityTravelActivity reloads the order when it resumes.
                        finish();
                    } else {
                        ToastHelper.showToast(status.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }
}
