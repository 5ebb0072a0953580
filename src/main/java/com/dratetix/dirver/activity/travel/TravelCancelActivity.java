/*
 * Shows why and by whom an order was cancelled, based on the intent extras. It then fetches the
 * order from the server and fills in its type and its start and end points when the reply arrives.
 * Until a reply succeeds, the three text views keep their layout contents. Any failure only shows
 * a toast.
 */
package com.dratetix.dirver.activity.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A cancelled order: who cancelled it and the order's type and route. Extras: orderKey
 * ("driverCancelTag" when the driver cancelled; "orderCancelTag"/"elseCancelTag" with a
 * cancelFlag when the passenger did; "cancelTag" from the cancelled list), orderId.
 */
public class TravelCancelActivity extends BaseActivity {
    private TextView typeTv;
    private TextView startTv;
    private TextView endTv;

    /**
     * Every title bar event closes the screen; the back icon set in onCreate is its only button.
     */
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_cancel);
        setTitle(getString(R.string.text_order_cancelled));
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        typeTv = (TextView) findViewById(R.id.cancel_type_tv);
        startTv = (TextView) findViewById(R.id.cancel_start_tv);
        endTv = (TextView) findViewById(R.id.cancel_end_tv);
        TextView hintTv = (TextView) findViewById(R.id.cancel_hint_tv);
        // The driver case applies whatever cancelFlag says. Otherwise a nonzero cancelFlag means
        // the passenger cancelled, and a missing or zero flag, as from the cancelled list, gives
        // the plain cancelled text.
        if ("driverCancelTag".equals(getIntent().getStringExtra("orderKey"))) {
            hintTv.setText(getString(R.string.text_driver_cancel));
        } else if (getIntent().getIntExtra("cancelFlag", 0) != 0) {
            hintTv.setText(getString(R.string.text_user_cancel));
        } else {
            hintTv.setText(getString(R.string.text_order_cancelled));
        }
        // The request is sent on every creation, including after the activity is recreated,
        // because nothing is kept between instances.
        driverGetOrderInfo(getIntent().getStringExtra("orderId"));
    }

    private void driverGetOrderInfo(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyRequestUtil.requestPost(this, "http://car.example/appdev/rest/api/travel/mobile/driverGetOrderInfo", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                LogUtils.i("driverGetOrderInfo===success===" + result.toString());
                try {
                    // errorCode must be 0. A missing errorCode, data, orderInfo or order field
                    // throws JSONException, and the catch treats it like a server error.
                    if (result.getInt("errorCode") == 0) {
                        JSONObject order = result.getJSONObject("data").getJSONObject("orderInfo");
                        typeTv.setText(AppUtils.getTravelOrderType(order.getInt("order_type"), order.getInt("order_type2")));
                        startTv.setText(order.getString("start_poinit"));
                        endTv.setText(order.getString("end_point"));
                    } else {
                        AppUtils.toast(getString(R.string.text_order_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.toast(getString(R.string.text_order_error));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Request failures show the same toast as a nonzero errorCode, so the user cannot
                // tell the two apart.
                LogUtils.i("driverGetOrderInfo===error===" + error.toString());
                AppUtils.toast(getString(R.string.text_order_error));
            }
        });
    }
}
