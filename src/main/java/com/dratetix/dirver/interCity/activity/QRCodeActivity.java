/*
 * Shows a trip QR code and the order's route for the order passed in as the orderId intent extra.
 * On each onResume two independent POST requests run. getQRCode decodes a Base64 image into
 * img_qr, and getQRMsg fills the line, district and time labels and hands the station list to the
 * adapter with the index of the current station. The two responses can arrive in either order and
 * touch separate views. A failure in either shows a toast.
 */
package com.dratetix.dirver.interCity.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.adapter.QRAdapter.QRInfoAdapter;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.QRCodeWraper;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;
import com.dratetix.dirver.interCity.utils.Base64Utils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QRCodeActivity extends BaseActivity {
    @BindView(R.id.tv_line) TextView tv_line;
    @BindView(R.id.tv_position) TextView tv_position;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.img_qr) ImageView img_qr;
    /**
     * Both ids are read from the launching intent in onCreate; orderId is sent as driverOrderId
     * for the QR image and as orderId for the order details.
     */
    private String orderId = "";
    private String stationId = "";
    @BindView(R.id.recycle) RecyclerView recyclerView;
    /**
     * The adapter is built on this list, and getQRMsg clears and refills it before calling
     * resetData.
     */
    private List<StationInfoListBean> stationInfoListBeans = new ArrayList<>();
    private QRInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setNavBtn(R.drawable.ic_back, "");
        setTitle("行程二维码");
        orderId = getIntent().getStringExtra("orderId");
        stationId = getIntent().getStringExtra("stationId");
        // getQRMsg later calls resetData with the refilled list and a computed station index in
        // place of the 0 given here.
        adapter = new QRInfoAdapter(stationInfoListBeans, this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so the QR code and the station progress refresh
        // whenever the screen returns to the foreground.
        getQRCode();
        getQRMsg();
    }

    private void getQRCode(){
        HashMap<String, String> map = new HashMap<>();
        map.put("driverOrderId", orderId);
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getQrcode", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    QRCodeWraper qrCodeWraper = JsonUtils.fromJsonToO(result.toString(), QRCodeWraper.class);
                    // A non-zero errorCode shows the server message and keeps any earlier image; a
                    // parsing or decoding exception shows the same failure text as a network
                    // error.
                    if (qrCodeWraper.getErrorCode() == 0) {
                        Bitmap bitmap = Base64Utils.stringToBitmap(qrCodeWraper.getData().getQrCodeBase64());
                        img_qr.setImageBitmap(bitmap);
                    } else {
                        ToastHelper.showToast(qrCodeWraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showToast("二维码获取失败");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showToast("二维码获取失败");
            }
        });
    }
    public void getQRMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getDriverOrderInfo", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    InterCityDriverInfoWraper orderInfoWarper = JsonUtils.fromJsonToO(result.toString(), InterCityDriverInfoWraper.class);
                    // The labels are set before errorCode is checked; if parsing or reading the
                    // data throws, the remaining steps are skipped and the data warning toast is
                    // shown.
                    tv_line.setText(orderInfoWarper.getData().getLineName());
                    tv_position.setText(orderInfoWarper.getData().getStartPointDistrict() + "-" + orderInfoWarper.getData().getEndPointDistrict());
                    tv_time.setText(orderInfoWarper.getData().getStartDate() + " " + orderInfoWarper.getData().times);
                    if (orderInfoWarper.getErrorCode() == 0) {
                        stationInfoListBeans.clear();
                        stationInfoListBeans.addAll(orderInfoWarper.getData().getStationInfoList());
                        // Finds the index of the first station whose status is "1"; e.g. statuses
                        // "2","1","1" give 1, and if none matches the index stays 0.
                        int nowStationIndex = 0;
                        for (int i = 0; i < stationInfoListBeans.size(); i++) {
                            if (stationInfoListBeans.get(i).getStationStatus().equals("1")) {
                                nowStationIndex = i;
                                break;
                            }
                        }
                        adapter.resetData(stationInfoListBeans, nowStationIndex);
                    } else {
                        ToastHelper.showToast(orderInfoWarper.getMessage());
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
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
        }
    }
}
