/*
 * Lets the driver add a passenger to the current driver order and sends it as a new passenger
 * order. The form takes a phone number, a person count and a pair of stations. onCreate parses the
 * order from the "data" extra, fills two spinners with its stations and wires the commit button to
 * createOrder. createOrder checks the input in a fixed order and stops at the first failure with a
 * toast. It then maps the spinner positions back to stations and sends one POST carrying the
 * order's ids; a success reply closes the screen and a server error shows the server's message.
 */
package com.dratetix.dirver.interCity.activity.addPassenger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The driver books a passenger onto the running driver order: phone, person count and the
 * stations to get on and off. Extra "data": the order (InterCityDriverInfoWraper as JSON).
 */
public class AddPassengerActivity extends BaseActivity {
    /**
     * Parsed once in onCreate and read again in createOrder. Its id, line, class and driver class
     * ids go into the request, and its available seat count is both shown and used as the upper
     * bound for the person count.
     */
    private InterCityDriverInfoWraper.DataBean order;
    /**
     * Never null after onCreate, because a missing station list becomes an empty one. Spinner
     * position i stands for stations.get(i), so this list and the spinner names must stay in the
     * same order.
     */
    private List<StationInfoListBean> stations;
    private EditText phoneEt;
    private EditText countEt;
    private Spinner startSp;
    private Spinner endSp;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Any title bar event closes the screen without submitting anything.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_add_passenger);
        setTitle("添加乘客");
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        // The extra must hold JSON for the whole wrapper; only its data part is kept.
        order = JsonUtils.fromJsonToO(getIntent().getStringExtra("data"), InterCityDriverInfoWraper.class).getData();
        stations = order.getStationInfoList() != null ? order.getStationInfoList() : new ArrayList<StationInfoListBean>();
        phoneEt = (EditText) findViewById(R.id.add_phone_et);
        countEt = (EditText) findViewById(R.id.add_count_et);
        startSp = (Spinner) findViewById(R.id.add_start_sp);
        endSp = (Spinner) findViewById(R.id.add_end_sp);
        ((TextView) findViewById(R.id.add_seat_tv)).setText("剩余座位数  " + order.getAvailableSeatNo());
        // Names are added in station order so a spinner position indexes the same station in
        // stations.
        List<String> names = new ArrayList<>();
        for (StationInfoListBean station : stations) {
            names.add(station.getStationName());
        }
        startSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        endSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // Defaults the ride to the first station through the last: with 4 stations the end spinner
        // starts at index 3. With none, Math.max keeps the index at 0 instead of -1.
        endSp.setSelection(Math.max(names.size() - 1, 0));
        findViewById(R.id.add_commit_btn).setOnClickListener(v -> createOrder());
    }

    /**
     * Reads the form on every tap, so edits made after a rejected tap are picked up by the next
     * one. Only one toast is shown per tap.
     */
    private void createOrder() {
        String phone = phoneEt.getText().toString().trim();
        String count = countEt.getText().toString().trim();
        int start = startSp.getSelectedItemPosition();
        int end = endSp.getSelectedItemPosition();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast("请输入乘客手机号");
            return;
        }
        // Text that is not a whole number, such as "2.5", "abc" or a value past int range, falls
        // back to 0 so the range check below rejects it.
        int num;
        try {
            num = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            num = 0;
        }
        // With 3 seats left, "3" passes while "0" and "4" are rejected; an empty count also fails
        // here.
        if (TextUtils.isEmpty(count) || num < 1 || num > order.getAvailableSeatNo()) {
            ToastHelper.showToast("乘车人数需在1到剩余座位数之间");
            return;
        }
        // The end must come strictly after the start in station order: start 1 with end 3 passes,
        // and start 2 with end 2 fails. With an empty station list both spinners report -1, and
        // start < 0 stops the tap before stations.get is reached.
        if (start < 0 || start >= end) {
            ToastHelper.showToast("下车站点需在上车站点之后");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", order.getId());
        hashMap.put("lineId", order.getLineId());
        hashMap.put("classId", order.getClassId());
        hashMap.put("driverClassId", order.getDriverClassId());
        hashMap.put("username", phone);
        // The trimmed text is sent as typed, not the parsed num, so "03" goes out as "03".
        hashMap.put("personNum", count);
        hashMap.put("startStationID", stations.get(start).getStationId());
        hashMap.put("startStationName", stations.get(start).getStationName());
        hashMap.put("endStationID", stations.get(end).getStationId());
        hashMap.put("endStationName", stations.get(end).getStationName());
        VolleyRequestUtil.addRequestPost(this, "http://car.example/appdev/rest/api/pooling/order/createOrderAntongxingByDirver", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    // Only an error code of 0 counts as success; any other code shows the message
                    // the server sent.
                    if (status.getErrorCode() == 0) {
                        // InterCityTravelActivity reloads the order when it resumes.
                        ToastHelper.showToast("添加成功");
                        finish();
                    } else {
                        ToastHelper.showToast(status.getMessage());
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply, such as JSON that does not map to
                    // BaseStatus, ends in the generic data warning instead of a crash.
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A failed request leaves the form filled in, so the driver can tap commit again.
                ToastHelper.showNetWarn();
            }
        });
    }
}
