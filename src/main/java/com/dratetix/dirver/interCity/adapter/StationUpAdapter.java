/*
 * Shows, one row per GetonPassengerListBean, the passengers who board at a station, and lets the
 * driver confirm a boarding or record a no-show. The adapter captures the driver order id and
 * status from the wrapper once. Each holder renders its row from that status plus the passenger's
 * status, end type and boarded flag; the branches and setBtnEnable together decide the two
 * buttons' labels, enabled states and visibility. A row click opens InterCityTripActivity. Each
 * button asks for confirmation and posts its own request, and a success with error code 0 asks the
 * hosting InterCityTravelActivity to reload the driver order.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.activity.InterCityTravelActivity;
import com.dratetix.dirver.interCity.activity.InterCityTripActivity;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.GetonPassengerListBean;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.AuthDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StationUpAdapter extends BaseRecyclerAdapter<GetonPassengerListBean> {
    /**
     * Serialised to JSON into the trip activity's intent when a row is clicked.
     */
    InterCityDriverInfoWraper wraper;
    /**
     * Captured once in the constructor, so every row of one adapter takes the same outer branch of
     * setData unless these fields are reassigned.
     */
    String orderId = "";
    String driverOrderStatus = "";


    public StationUpAdapter(InterCityDriverInfoWraper wraper, List<GetonPassengerListBean> infos, Context context) {
        super(infos, context);
        this.wraper = wraper;
        // wraper and wraper.getData() must be non-null, or construction fails.
        orderId = wraper.getData().getId();
        driverOrderStatus = wraper.getData().getDriverOrderStatus();
    }

    @Override
    public BaseHolder<GetonPassengerListBean> getHolder(View v, int viewType) {
        // The holder shares the adapter's context, which the requests cast to
        // InterCityTravelActivity.
        return new MyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_station_up;
    }

    class MyHolder extends BaseHolder<GetonPassengerListBean> {
        @BindView(R.id.item_img)
        LinearLayout item_img;
        @BindView(R.id.item_tv_name)
        TextView tv_name;
        @BindView(R.id.item_tv_phone)
        TextView tv_phone;
        @BindView(R.id.item_tv_people)
        TextView tv_peopel;
        @BindView(R.id.item_tv_type)
        TextView tv_type;
        @BindView(R.id.tv_comfirm)
        TextView tv_comfirm;
        @BindView(R.id.tv_no)
        TextView tv_no;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        /**
         * Every bind resets texts, enabled states and listeners, because a recycled holder still
         * carries those of the previous row.
         */
        @Override
        public void setData(final GetonPassengerListBean data, int position) {
            // INVISIBLE rather than GONE keeps item_img's space in every row after the first.
            if (position == 0) {
                item_img.setVisibility(View.VISIBLE);
            } else {
                item_img.setVisibility(View.INVISIBLE);
            }

            tv_name.setText(data.getNickName());
            tv_phone.setText("尾号" + data.getUserName());
            // For example, a person count of 2 renders as 【2人】.
            tv_peopel.setText("【" + data.getPersonNum() + "人】");
            tv_type.setText(data.getNeedPickupStr());
            // Before departure, both buttons are drawn disabled with their default labels. This
            // branch does not touch tv_no's visibility.
            if (driverOrderStatus.equals("1")) {//1 未发车
                tv_comfirm.setText("确认上车");
                tv_no.setText("未上车");
                setBtnEnable(false, false);
            } else if (driverOrderStatus.equals("5")) {//5 行程中
                // Only a waiting passenger during the trip gets both buttons enabled: the green
                // confirm button and the red no-show button.
                if (data.getPassengerOrderStatus().equals("10")) {//10 未上车
                    tv_comfirm.setText("确认上车");
                    tv_no.setText("未上车");
                    tv_no.setVisibility(View.VISIBLE);
                    setBtnEnable(true, true);
                } else {
                    setBtnEnable(false, false);
                    // tv_no is set to GONE here. The waiting-passenger branch above makes it
                    // VISIBLE again when a recycled holder is bound.
                    tv_no.setVisibility(View.GONE);
                    // Any end type other than "5" counts as boarded here, for example "1" shows
                    // 已上车.
                    if (data.getEndType().equals("5")) {//未上车
                        tv_comfirm.setText("未上车");
                    } else {
                        tv_comfirm.setText("已上车");

                    }
                }

            } else {//其他行程结束等
                // After the trip, both buttons stay disabled and tv_no is hidden, so the branches
                // below only pick the single label.
                setBtnEnable(false, false);
                tv_no.setVisibility(View.GONE);
                if (data.getPassengerOrderStatus().equals("10")) {//10 未上车
                    tv_comfirm.setText("确认下车");
                } else {
                    // Either test marks a no-show. getOnFlag 0 with end type "1" still shows 未上车,
                    // and getOnFlag 1 with end type "5" also shows 未上车. A non-zero getOnFlag with
                    // any other end type shows 已上车.
                    if (data.getGetOnFlag() == 0 || data.getEndType().equals("5")) {//未上车
                        tv_comfirm.setText("未上车");
                    } else {//已上车
                        tv_comfirm.setText("已上车");
                    }
                }
            }

            // Registered again on each bind, so the intent carries this row's passenger order id.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, InterCityTripActivity.class);
                    intent.putExtra("orderId", data.getId());
                    intent.putExtra("InterCityDriverInfoWraper", JsonUtils.toJson(wraper));
                    context.startActivity(intent);
                }
            });

            // Taps reach this listener only while setBtnEnable has enabled tv_comfirm, which
            // happens only in the in-trip waiting case.
            tv_comfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthDialog customDialog = new AuthDialog(context);
                    customDialog.builder()
                            .setCancelable(false)
                            .setTitle("是否确认乘客上车？")
                            .setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the passenger order id of the row that was
                                            // bound when this listener was set.
                                            confirmPassengerGetOnCar(data.getId());
                                        }
                                    }).show();
                }
            });

            // Same confirmation flow as the boarding button, but the positive action records a
            // no-show instead.
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthDialog customDialog = new AuthDialog(context);
                    customDialog.builder()
                            .setCancelable(false)
                            .setTitle("是否确认乘客未上车？")
                            .setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmPassengerDonotGetOnCar(data.getId());
                                        }
                                    }).show();
                }
            });

        }

        /**
         * 1、支持开关
         *
         * @param isEnableComfirm true 可确认上车
         * @param isEnbleNo       true 可乘客不上车
         */
        private void setBtnEnable(boolean isEnableComfirm, boolean isEnbleNo) {
            // Each button's text color, enabled flag and background change together, so any pair
            // of flags gives a consistent look. For example, (true, false) draws an active green
            // confirm button beside an inactive gray no-show button.
            if (isEnableComfirm) {//确认上车
                tv_comfirm.setTextColor(ContextCompat.getColor(context, R.color.darkGreen));
                tv_comfirm.setEnabled(true);
                tv_comfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_green_white_bg));
            } else {
                tv_comfirm.setTextColor(ContextCompat.getColor(context, R.color.light_black));
                tv_comfirm.setEnabled(false);
                tv_comfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_gray_white_bg));
            }

            // When enabled, the no-show button uses red text and a red-lined background.
            if (isEnbleNo) {//乘客未上车
                tv_no.setTextColor(ContextCompat.getColor(context, R.color.red));
                tv_no.setEnabled(true);
                tv_no.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_red_white_bg));
            } else {
                tv_no.setTextColor(ContextCompat.getColor(context, R.color.light_black));
                tv_no.setEnabled(false);
                tv_no.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_gray_white_bg));
            }
        }


        /**
         * 确认乘客上车
         *
         * @param passengerOrderId 子id
         */
        private void confirmPassengerGetOnCar(String passengerOrderId) {
            // Boarding needs the host activity's last location. context must be an
            // InterCityTravelActivity, and without a location only a toast is shown and nothing is
            // sent.
            if (((InterCityTravelActivity) context).mLastLocationData == null) {
                ToastHelper.showToast("获取定位失败");
            } else {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("passengerOrderId", passengerOrderId);
                hashMap.put("driverOrderId", orderId);
                // Coordinates are sent in their default string form, for example 30.25 becomes
                // "30.25".
                hashMap.put("longitude", ((InterCityTravelActivity) context).mLastLocationData.longitude + "");
                hashMap.put("latitude", ((InterCityTravelActivity) context).mLastLocationData.latitude + "");
                VolleyRequestUtil.addRequestPost(context, "https://api.carpool.example/appdev/rest/api/pooling/order/confirmPassengerGetOnCar", "", hashMap, new BaseVolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        try {
                            BaseStatus status = JsonUtils.fromJsonToO(jsonObject.toString(), BaseStatus.class);
                            // Error code 0 is success and reloads the driver order through the
                            // activity. Any other code shows the server's message.
                            if (status.getErrorCode() == 0) {
                                ((InterCityTravelActivity) context).getDriverOrderInfo();
                            } else {
                                ToastHelper.showToast(status.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing, reading the status, or casting and
                            // reloading lands here, because all of it sits inside the try.
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError volleyError) {
                        // Network failures only show a generic warning.
                        ToastHelper.showNetWarn();
                    }
                });
            }
        }


        /**
         * 确认乘客未上车
         *
         * @param passengerOrderId 子id
         */
        private void confirmPassengerDonotGetOnCar(String passengerOrderId) {
            // Unlike the boarding request, this one sends only the two order ids and skips the
            // location check, so it does not need a known position.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("passengerOrderId", passengerOrderId);
            hashMap.put("driverOrderId", orderId);
            VolleyRequestUtil.addRequestPost(context, "https://api.carpool.example/appdev/rest/api/pooling/order/confirmPassengerDonotGetOnCar", "", hashMap, new BaseVolleyListenerInterface(context) {
                @Override
                public void onMySuccess(JSONObject jsonObject) {
                    try {
                        BaseStatus status = JsonUtils.fromJsonToO(jsonObject.toString(), BaseStatus.class);
                        // Same handling as the boarding response: code 0 reloads the driver order,
                        // other codes show the server's message, and exceptions show the data
                        // warning.
                        if (status.getErrorCode() == 0) {
                            ((InterCityTravelActivity) context).getDriverOrderInfo();
                        } else {
                            ToastHelper.showToast(status.getMessage());
                        }
                    } catch (Exception e) {
                        ToastHelper.showDataWarn();
                    }
                }

                @Override
                public void onMyError(VolleyError volleyError) {
                    // Transport errors show the generic network warning.
                    ToastHelper.showNetWarn();
                }
            });
        }
    }
}
