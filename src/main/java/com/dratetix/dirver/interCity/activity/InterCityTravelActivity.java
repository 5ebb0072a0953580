/*
 * Shows one driver's intercity pooling order and lets the driver move it through its statuses: "1"
 * not started, "5" in progress, "10" ended and "30" cancelled. Every refresh goes through
 * getDriverOrderInfo, which posts the order id, stores the parsed response in wraper and calls
 * updateUi to redraw the titles, buttons, passenger list and station list. The start, end and
 * cancel actions post to the server and then either refresh again or close the screen. Nearly
 * every click handler and request reads the shared wraper field, so those paths assume at least
 * one refresh has succeeded.
 */
package com.dratetix.dirver.interCity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.activity.addPassenger.AddPassengerActivity;
import com.dratetix.dirver.interCity.adapter.OrderRouterAdapter;
import com.dratetix.dirver.interCity.adapter.PassengerOrderAdapter;
import com.dratetix.dirver.interCity.intCityBean.EndTyepWraper;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.PassengerOrderListBean;
import com.dratetix.dirver.interCity.intCityBean.QRCodeWraper;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;
import com.dratetix.dirver.interCity.intCityBean.eventBus.InterCityEventBean;
import com.dratetix.dirver.interCity.utils.Base64Utils;
import com.dratetix.dirver.interCity.utils.LatLngUtlis;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.AuthDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Screen state lives in wraper and in two lists held by the adapters. A refresh runs on resume, on
 * each InterCityEventBean event, and after a start or end request succeeds.
 */
public class InterCityTravelActivity extends BaseNavigationActivity {
    @BindView(R.id.img_end_type)
    ImageView img_end_type;
    @BindView(R.id.tv_travel_title)
    TextView tv_title;
    @BindView(R.id.btn_bottom)
    Button bt_bottom;
    @BindView(R.id.center_recycle_top)
    RecyclerView orderRecycle;
    @BindView(R.id.center_recycle_bottom)
    RecyclerView orderRouterRecycle;
    @BindView(R.id.center_img_arrow)
    ImageView img_arrow;
    @BindView(R.id.top_img_qrcode)
    ImageView top_img_qrcode;
    @BindView(R.id.top_img_togo)
    ImageView top_img_togo;

    @BindView(R.id.top_tv_line)
    TextView top_tv_line;
    @BindView(R.id.top_tv_position)
    TextView top_tv_position;
    @BindView(R.id.top_tv_time)
    TextView top_tv_time;

    @BindView(R.id.tv_add_passenger)
    TextView tv_add_passenger;
    @BindView(R.id.center_rl_top)
    RelativeLayout rl_orderRecycle;
    @BindView(R.id.tv_end_type)
    TextView tv_end_type;
    @BindView(R.id.ln_endType)
    LinearLayout ln_endType;
    /**
     * Read from the launching Intent under "orderId". It is sent as orderId to getDriverOrderInfo
     * and as driverOrderId to getQrcode, and passed on to the QR and end-order screens.
     */
    private String orderId = "";
    /**
     * Latest parsed response from getDriverOrderInfo. It is null until the first response arrives
     * and is replaced by every response, including ones with a non-zero error code.
     */
    private InterCityDriverInfoWraper wraper;
    private OrderRouterAdapter orderRouterAdapter;
    private PassengerOrderAdapter passengerOrderAdapter;
    /**
     * The adapters hold these same list instances, so updateUi clears and refills them in place
     * rather than assigning new lists.
     */
    private List<PassengerOrderListBean> passengerOrderList = new ArrayList<>();
    private List<StationInfoListBean> stationInfoList = new ArrayList<>();
    /**
     * Created once in onCreate and reused by every getDriverOrderInfo call.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_intercity_travel);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // wraper is still null here. Both adapters start with empty lists and get real data only
        // after updateUi runs.
        passengerOrderAdapter = new PassengerOrderAdapter(wraper, passengerOrderList, this);
        orderRecycle.setLayoutManager(new LinearLayoutManager(this));
        orderRecycle.setAdapter(passengerOrderAdapter);
        orderRouterAdapter = new OrderRouterAdapter(wraper, stationInfoList, this);
        orderRouterRecycle.setLayoutManager(new LinearLayoutManager(this));
        orderRouterRecycle.setAdapter(orderRouterAdapter);
        // Showing and then dismissing at once leaves a ready, non-cancelable dialog that
        // getDriverOrderInfo can show again for each request.
        progressDialog = ProgressDialog.show(this, "", "获取数据中...");
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
    }

    /**
     * Any non-null InterCityEventBean posted on the default bus reloads the order. Delivery is on
     * the main thread, so updateUi can touch views directly. Registration in onCreate is undone in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityEventBean bean) {
        if (bean != null) {
            getDriverOrderInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the screen show the server's current state after
        // returning from the QR, add-passenger or end-order screens.
        getDriverOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.top_img_togo, R.id.top_img_qrcode, R.id.btn_bottom, R.id.center_rl_top, R.id.btn_travel_finish,R.id.tv_add_passenger})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_togo:
                // A null next position is treated as the final stop: only a toast appears and no
                // navigation starts.
                if (wraper.getData().getNextPosition() == null) {
                    ToastHelper.showToast("已到达最终站点");
                    return;
                } else {
                    // LatLngUtlis.listForLatLng converts the next position into endLocation, then
                    // MutliThread's run() is called directly on the click thread.
                    endLocation = LatLngUtlis.listForLatLng(wraper.getData().getNextPosition());
                    new MutliThread().run();
                }

                break;
            case R.id.top_img_qrcode:
                // getNextStationId returns an empty id when no station is still pending, so the
                // final-stop toast is shown instead of opening the QR screen.
                String stationId = getNextStationId();
                if (TextUtils.isEmpty(stationId)) {
                    ToastHelper.showToast("已到达最终站点");
                } else {
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("stationId", stationId);
                    startActivity(intent);
                }

                break;
            case R.id.btn_bottom:
                // The button's own label decides the action. updateUi writes this label only when
                // the order allows cancellation; any other label leads to upDateStatus.
                if ("取消订单".equals(bt_bottom.getText().toString())) {
                    cancelOrder();
                } else {
                    upDateStatus();
                }
                break;
            case R.id.center_rl_top:
                // The list's current visibility is the only state used; the arrow icon is swapped
                // to match.
                if (orderRecycle.getVisibility() == View.VISIBLE) {
                    orderRecycle.setVisibility(View.GONE);
                    img_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.blue_arrow_down));
                } else {
                    orderRecycle.setVisibility(View.VISIBLE);
                    img_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.blue_arrow_up));
                }
                break;
            case R.id.btn_travel_finish:
                finish();
                break;
            case R.id.tv_add_passenger: {
                Intent intent = new Intent(this, AddPassengerActivity.class);
                // The whole current response is serialized back to JSON and passed as the "data"
                // extra.
                intent.putExtra("data",JsonUtils.toJson(wraper).toString());
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Posts the order's data id as driverOrderId. Error code 0 closes this screen, any other code
     * shows the server message, and a parse failure shows the generic data warning.
     */
    private void cancelOrder() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", wraper.getData().getId());
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/cancelDriverOrder", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (baseStatus.getErrorCode() == 0) {
                        ToastHelper.showToast("订单取消成功");
                        InterCityTravelActivity.this.finish();
                    } else {
                        ToastHelper.showToast(baseStatus.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Only status "1" (start) and status "5" (end) open a confirmation dialog; for any other
     * status the click does nothing. The negative buttons run no code of their own, so only the
     * positive button sends a request.
     */
    private void upDateStatus() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", wraper.getData().getId());
        if (wraper.getData().getDriverOrderStatus().equals("1")) {
            final AuthDialog customDialog = new AuthDialog(this);
            customDialog.builder().setCancelable(false)
                    .setTitle("是否开始行程？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doStart();
                }
            }).show();
        } else if (wraper.getData().getDriverOrderStatus().equals("5")) {
            final AuthDialog customDialog = new AuthDialog(this);
            customDialog.builder().setCancelable(false)
                    .setTitle("是否确认结束行程？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getEndStatus();
                }
            }).show();

        }
    }

    /**
     * Posts the data id to start the trip. On success a full refresh switches the screen to the
     * in-progress layout; no views are edited here.
     */
    private void doStart() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", wraper.getData().getId());
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/startDriverOrder", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (status.getErrorCode() == 0) {
                        getDriverOrderInfo();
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

    /**
     * Asks the server how the trip should end. End type "1" ends it at once through
     * endDriverOrder. Any other type opens EndDriverOrderActivity with that type and the order id,
     * and the reload on resume picks up the result. For example, endType "15" opens that screen
     * instead of posting endDriverOrder.
     */
    private void getEndStatus() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", wraper.getData().getId());
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getDriverOrderEndType", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    EndTyepWraper endTyepWraper = JsonUtils.fromJsonToO(result.toString(), EndTyepWraper.class);
                    if (endTyepWraper.getErrorCode() == 0) {
                        if (endTyepWraper.getData().getEndType().equals("1")) {
                            endDriverOrder();
                        } else {

                            Intent intent = new Intent(InterCityTravelActivity.this, EndDriverOrderActivity.class);
                            intent.putExtra("endType", endTyepWraper.getData().getEndType());
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    } else {
                        ToastHelper.showToast(endTyepWraper.getMessage());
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

    /**
     * Called only from getEndStatus when the end type is "1"; on success a refresh shows the ended
     * layout.
     */
    private void endDriverOrder() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", wraper.getData().getId());
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/endDriverOrder", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (status.getErrorCode() == 0) {
                        getDriverOrderInfo();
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

    /**
     * Scans stations in list order and returns the id of the first one whose status is "1". For
     * stations with statuses "2", "1", "1" it returns the second station's id. It returns "" when
     * nothing matches or the list is empty.
     */
    private String getNextStationId() {
        String stationId = "";
        for (int i = 0; i < wraper.getData().getStationInfoList().size(); i++) {
            if (wraper.getData().getStationInfoList().get(i).getStationStatus().equals("1")) {
                stationId = wraper.getData().getStationInfoList().get(i).getStationId();
                return stationId;
            }
        }
        return stationId;
    }

    /**
     * Shows the progress dialog, posts orderId and passes a code-0 response to updateUi. wraper is
     * assigned before the error code is checked, so a non-zero response still replaces the
     * previous data while the views keep their old content.
     */
    public void getDriverOrderInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        progressDialog.show();
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getDriverOrderInfo", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    wraper = JsonUtils.fromJsonToO(result.toString(), InterCityDriverInfoWraper.class);
                    if (wraper.getErrorCode() == 0) {
                        updateUi();
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }
                } catch (Exception e) {
                    // The dialog is dismissed on every outcome: here for parse failures, after the
                    // try block for all success paths, and in onMyError for network errors.
                    progressDialog.dismiss();
                    ToastHelper.showDataWarn();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onMyError(VolleyError error) {
                progressDialog.dismiss();
                ToastHelper.showNetWarn();
            }
        });

    }

    private void updateUi() {
        // Call this only after a code-0 response, because getData() is dereferenced without
        // checks. A status other than "1", "5", "10" or "30" leaves the title and the
        // add-passenger link as they were.
        String stutus = wraper.getData().getDriverOrderStatus();
        if (stutus.equals("1")) {
            tv_title.setText("未开始");
            tv_add_passenger.setVisibility(View.VISIBLE);
        } else if (stutus.equals("5")) {
            tv_title.setText("行程中");
            tv_add_passenger.setEnabled(false);
            tv_add_passenger.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
            tv_add_passenger.setVisibility(View.VISIBLE);
        } else if (stutus.equals("10")) {
            tv_title.setText("行程结束");
            tv_add_passenger.setVisibility(View.GONE);
        } else if (stutus.equals("30")) {
            tv_title.setText("已取消");
            tv_add_passenger.setVisibility(View.GONE);
        }
        top_tv_line.setText(wraper.getData().getLineName());
        top_tv_position.setText(wraper.getData().getStartPointDistrict() + "-" + wraper.getData().getEndPointDistrict());
        top_tv_time.setText(wraper.getData().getStartDate() + " " + wraper.getData().getTimes());
        // Outside status "5" the QR image is hidden. In status "5" it keeps its previous
        // visibility until getQrcode succeeds and makes it visible.
        if (wraper.getData().getDriverOrderStatus().equals("5")) {
            getQRCode();
        } else {
            top_img_qrcode.setVisibility(View.GONE);
        }
        // Navigation to the next stop is offered only while the trip is not started or in
        // progress.
        if (wraper.getData().getDriverOrderStatus().equals("1") || wraper.getData().getDriverOrderStatus().equals("5")) {
            top_img_togo.setVisibility(View.VISIBLE);
        } else {
            top_img_togo.setVisibility(View.GONE);
        }
        // The end-type banner changes only in status "10": end type "10" shows the abnormal-end
        // icon, "15" the early-end icon, and anything else hides it. In other statuses it keeps
        // its previous visibility.
        if (wraper.getData().getDriverOrderStatus().equals("10")) {
            if (wraper.getData().getEndType().equals("10")) {
                ln_endType.setVisibility(View.VISIBLE);
                img_end_type.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_end_error));
                tv_end_type.setText("异常结束");
            } else if (wraper.getData().getEndType().equals("15")) {
                ln_endType.setVisibility(View.VISIBLE);
                img_end_type.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_end_before));
                tv_end_type.setText("提前结束");
            } else {
                ln_endType.setVisibility(View.GONE);
            }

        }
        // setData runs only when the server sent a passenger list. If the list is null, the
        // adapter keeps its earlier wraper but sees the now empty shared list.
        passengerOrderList.clear();
        if (wraper.getData().getPassengerOrderList() != null) {
            passengerOrderList.addAll(wraper.getData().getPassengerOrderList());
            passengerOrderAdapter.setData(wraper, passengerOrderList);
        }

        passengerOrderAdapter.notifyDataSetChanged();
        stationInfoList.clear();
        if (wraper.getData().getStationInfoList() != null) {
            stationInfoList.addAll(wraper.getData().getStationInfoList());
        }
        // A new router adapter is built on each redraw so it gets the current wraper. The shared
        // stationInfoList is refilled first.
        orderRouterAdapter = new OrderRouterAdapter(wraper, stationInfoList, this);
        orderRouterRecycle.setLayoutManager(new LinearLayoutManager(this));
        orderRouterRecycle.setAdapter(orderRouterAdapter);
        // The cancel flag overrides the status: when it is set, the button always carries the
        // cancel label that onClick checks for.
        if (wraper.getData().isCancelOrderCheck()) {
            bt_bottom.setVisibility(View.VISIBLE);
            bt_bottom.setEnabled(true);
            bt_bottom.setText("取消订单");
            bt_bottom.setBackground(ContextCompat.getDrawable(this, R.drawable.uploading));
        } else {
            if (wraper.getData().getDriverOrderStatus().equals("1")) {
                bt_bottom.setVisibility(View.VISIBLE);
                bt_bottom.setText("开始行程");
                // Start is enabled only if no passenger order has status "1". For passenger
                // statuses "2", "1" the loop stops at the second entry and the button is disabled
                // with the gray background. An empty passenger list leaves it enabled.
                boolean payed = true;
                for (int i = 0; i < passengerOrderList.size(); i++) {
                    if ("1".equals(passengerOrderList.get(i).getPassengerOrderStatus())) {
                        payed = false;
                        break;
                    }
                }
                if (payed) {
                    bt_bottom.setEnabled(true);
                    bt_bottom.setBackground(ContextCompat.getDrawable(this, R.drawable.uploading));
                } else {
                    bt_bottom.setEnabled(false);
                    bt_bottom.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_submit_gray));
                }


            } else if (wraper.getData().getDriverOrderStatus().equals("5")) {
                bt_bottom.setVisibility(View.VISIBLE);
                bt_bottom.setEnabled(true);
                bt_bottom.setText("结束行程");
                bt_bottom.setBackground(ContextCompat.getDrawable(this, R.drawable.uploading));
            } else if (wraper.getData().getDriverOrderStatus().equals("10")) {
                bt_bottom.setVisibility(View.VISIBLE);
                bt_bottom.setEnabled(false);
                bt_bottom.setText("已完成");
                bt_bottom.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_submit_gray));
            } else if (wraper.getData().getDriverOrderStatus().equals("30")) {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout for cancelled
                // orders.
                bt_bottom.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * Sends the intent's orderId as driverOrderId, while the other order actions send the data id.
     * With code 0 the Base64 string is decoded to a bitmap and the image is made visible. Any
     * other code shows the server message; a parse or decode exception or a network error shows
     * the QR failure toast. In all failure cases the image's visibility is left unchanged.
     */
    private void getQRCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverOrderId", orderId);
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/order/getQrcode", "", hashMap, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    QRCodeWraper qrCodeWraper = JsonUtils.fromJsonToO(result.toString(), QRCodeWraper.class);
                    if (qrCodeWraper.getErrorCode() == 0) {
                        top_img_qrcode.setVisibility(View.VISIBLE);
                        Bitmap bitmap = Base64Utils.stringToBitmap(qrCodeWraper.getData().getQrCodeBase64());
                        top_img_qrcode.setImageBitmap(bitmap);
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
}
