/*
 * Shows, one row per GetoffPassengerListBean, the passengers of an inter-city trip who get off at
 * a station, and lets the driver confirm a drop-off. The adapter takes the driver order id and
 * status from the wrapper once, at construction. Each holder renders its row from that status plus
 * the passenger's own status, end type and boarded flag, and wires two clicks. A row click opens
 * InterCityTripActivity with the passenger order id and the wrapper as JSON. The button asks for
 * confirmation, then posts the drop-off with the activity's last location, and on success asks the
 * activity to reload the driver order.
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
import com.dratetix.dirver.interCity.intCityBean.GetoffPassengerListBean;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.AuthDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StationDownAdapter extends BaseRecyclerAdapter<GetoffPassengerListBean> {
    /**
     * Serialised into the intent for InterCityTripActivity when a row is clicked.
     */
    InterCityDriverInfoWraper wraper;
    /**
     * Both strings are captured once from wraper in the constructor. setData and the request read
     * these copies, so every row of one adapter takes the same outer branch of setData unless the
     * fields are reassigned.
     */
    String orderId = "";
    String driverOrderStatus = "";


    public StationDownAdapter(InterCityDriverInfoWraper wraper, List<GetoffPassengerListBean> infos, Context context) {
        super(infos, context);
        this.wraper = wraper;
        // wraper and wraper.getData() must be non-null here, or the adapter cannot be built.
        orderId = wraper.getData().getId();
        driverOrderStatus = wraper.getData().getDriverOrderStatus();
    }

    @Override
    public BaseHolder<GetoffPassengerListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_station_down;
    }

    class MyHolder extends BaseHolder<GetoffPassengerListBean> {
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
        @BindView(R.id.tv_down)
        TextView tv_down;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        /**
         * Rebinds every view of the row, because a recycled holder keeps the text, enabled state
         * and listeners of the row it showed before.
         */
        @Override
        public void setData(final GetoffPassengerListBean data, int position) {
            // INVISIBLE rather than GONE keeps item_img's space reserved in every row after the
            // first.
            if (position == 0) {
                item_img.setVisibility(View.VISIBLE);
            } else {
                item_img.setVisibility(View.INVISIBLE);
            }

            tv_name.setText(data.getNickName());
            tv_phone.setText("尾号" + data.getUserName());
            // For example, a person count of 3 renders as 【3人】.
            tv_peopel.setText("【" + data.getPersonNum() + "人】");
            tv_type.setText(data.getNeedPickupStr());
            // Only the in-trip status with a boarded passenger enables the button. Every other
            // branch disables it and only chooses the label.
            if (driverOrderStatus.equals("1")) {//未发车订单
                tv_down.setText("确认下车");
                setBtnEnable(false);
            } else if (driverOrderStatus.equals("5")) {//行程中
                if (data.getPassengerOrderStatus().equals("15")) {//已上车
                    tv_down.setText("确认下车");
                    setBtnEnable(true);
                } else {
                    setBtnEnable(false);
                    if (data.getPassengerOrderStatus().equals("10")) {//等待上车
                        tv_down.setText("确认下车");
                    } else {//其他
                        // Reached for a passenger who is neither waiting nor boarded. For example,
                        // end type "1" labels the row 已下车, and any end type other than "1" or "5"
                        // falls through to 未下车.
                        if (data.getEndType().equals("5")) {//未上车
                            tv_down.setText("未上车");
                        } else if (data.getEndType().equals("1")) {//已下车
                            tv_down.setText("已下车");
                        } else {//未下车
                            tv_down.setText("未下车");
                        }
                    }
                }
            } else {//行程结束
                // After the trip, for example, passenger status "15" with getOnFlag 1 shows 未下车,
                // and a finished passenger with getOnFlag 1 and end type "1" shows 已下车.
                setBtnEnable(false);
                if (data.getPassengerOrderStatus().equals("10")) {//订单未出发
                    tv_down.setText("未上车");
                } else if (data.getPassengerOrderStatus().equals("15")) {//行程中
                    if (data.getGetOnFlag() == 0) {
                        tv_down.setText("未上车");
                    } else {
                        tv_down.setText("未下车");
                    }
                } else {//行程结束
                    if (data.getGetOnFlag() == 0) {//未上车
                        tv_down.setText("未上车");
                    } else {//已上车
                        if (data.getEndType().equals("1")) {//已下车
                            tv_down.setText("已下车");
                        } else if (data.getEndType().equals("5")) {//未上车
                            tv_down.setText("未上车");
                        } else {
                            tv_down.setText("未下车");
                        }
                    }
                }
            }

            // Registered again on every bind, so the closure holds this row's data rather than the
            // data of the row a recycled holder showed before.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, InterCityTripActivity.class);
                    intent.putExtra("orderId", data.getId());
                    intent.putExtra("InterCityDriverInfoWraper", JsonUtils.toJson(wraper));
                    context.startActivity(intent);
                }
            });

            // setOnClickListener replaces the previous listener. While setBtnEnable(false) is in
            // effect, the disabled view does not deliver taps, so the dialog opens from a tap only
            // in the enabled case.
            tv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthDialog customDialog = new AuthDialog(context);
                    customDialog.builder()
                            .setCancelable(false)
                            .setTitle("是否确认乘客下车？")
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
                                            confirmPassengerGetOffCar(data.getId());
                                        }
                                    }).show();
                }


            });


        }


        /**
         * Sets text color, enabled state and background together, so a recycled row never keeps
         * the look of the other state.
         */
        private void setBtnEnable(boolean isEnable) {
            if (isEnable) {
                tv_down.setTextColor(ContextCompat.getColor(context, R.color.darkGreen));
                tv_down.setEnabled(true);
                tv_down.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_green_white_bg));
            } else {
                tv_down.setTextColor(ContextCompat.getColor(context, R.color.light_black));
                tv_down.setEnabled(false);
                tv_down.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_gray_white_bg));
            }
        }

        /**
         * 确认乘客下车
         *
         * @param passengerOrderId 子id
         */
        private void confirmPassengerGetOffCar(String passengerOrderId) {
            // Requires context to be an InterCityTravelActivity. With no last location, the
            // request is not sent and only a toast is shown.
            if (((InterCityTravelActivity) context).mLastLocationData == null) {
                ToastHelper.showToast("获取定位失败");
            } else {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("passengerOrderId", passengerOrderId);
                hashMap.put("driverOrderId", orderId);
                // Coordinates are sent in their default string form, for example 30.5 becomes
                // "30.5".
                hashMap.put("longitude", ((InterCityTravelActivity) context).mLastLocationData.longitude + "");
                hashMap.put("latitude", ((InterCityTravelActivity) context).mLastLocationData.latitude + "");
                VolleyRequestUtil.addRequestPost(context, "https://api.carpool.example/appdev/rest/api/pooling/order/confirmPassengerGetOffCar", "", hashMap, new BaseVolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        try {
                            BaseStatus status = JsonUtils.fromJsonToO(jsonObject.toString(), BaseStatus.class);
                            // Error code 0 counts as success and reloads the driver order through
                            // the activity. Any other code shows the server's message.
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
                        // Transport failures show a generic network warning and leave the row as
                        // it was.
                        ToastHelper.showNetWarn();
                    }
                });
            }


        }
    }
}
