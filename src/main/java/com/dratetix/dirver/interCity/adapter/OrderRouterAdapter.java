/*
 * Shows an inter-city trip's stations as expandable rows, each with its number, name, expected
 * arrival time and nested lists of passengers getting on and off there. The adapter holds the
 * driver-order wrapper and the index of the current station, which is the first station in the
 * wrapper whose status is "1". Each holder binds one row and highlights the current station. It
 * enables the next-station button only while the driver order status is "5" and the row's own
 * station status is "1". Confirming that button posts the order and station ids, and on success
 * the host activity reloads the order.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.activity.InterCityTravelActivity;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.InterCityDriverInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.StationInfoListBean;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.AuthDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderRouterAdapter extends BaseRecyclerAdapter<StationInfoListBean> {
    /**
     * Shared by every holder: it is handed to the nested passenger adapters and read for the order
     * id and status when a row is bound or its button confirmed.
     */
    InterCityDriverInfoWraper wraper;
    /**
     * Row that gets the current-station circle; it stays 0 when no station has status "1", so the
     * first row is then highlighted.
     */
    int nowStationIndex = 0;

    public OrderRouterAdapter(InterCityDriverInfoWraper wraper, List<StationInfoListBean> infos, Context context) {
        super(infos, context);
        this.wraper = wraper;
        // The index comes from the wrapper's station list, not from infos, yet it is compared with
        // positions in infos when rows are bound; a null wrapper or empty list leaves it at 0.
        if (wraper != null && wraper.getData().getStationInfoList() != null && wraper.getData().getStationInfoList().size() > 0) {
            for (int i = 0; i < wraper.getData().getStationInfoList().size(); i++) {
                // break keeps the first match: with statuses "2","1","1","0" the index becomes 1.
                if (wraper.getData().getStationInfoList().get(i).getStationStatus().equals("1")) {
                    nowStationIndex = i;
                    break;
                }
            }
        }

    }

    @Override
    public BaseHolder<StationInfoListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_order_router;
    }

    /**
     * Reads the wrapper's station list directly, so wraper and its data must be non-null here; if
     * no station matches, nowStationIndex keeps its previous value.
     */
    public void setData(InterCityDriverInfoWraper wraper, List<StationInfoListBean> infos) {
        this.wraper = wraper;
        this.mInfos = infos;
        for (int i = 0; i < wraper.getData().getStationInfoList().size(); i++) {
            if (wraper.getData().getStationInfoList().get(i).getStationStatus().equals("1")) {
                nowStationIndex = i;
                break;
            }
        }
    }

    /**
     * imgIndex and show belong to the holder, not to a station, so when the list reuses this
     * holder for another row its expanded state and arrow carry over.
     */
    class MyHolder extends BaseHolder<StationInfoListBean> {
        @BindView(R.id.item_tv_num_bg)
        ImageView img_num_bg;
        @BindView(R.id.img_arrow)
        ImageView img_arrow;
        @BindView(R.id.item_tv_num)
        TextView tv_num;
        @BindView(R.id.item_tv_name)
        TextView tv_name;
        @BindView(R.id.item_tv_time)
        TextView tv_time;
        @BindView(R.id.item_rl)
        RelativeLayout rl;
        @BindView(R.id.recycle_up)
        RecyclerView recyclerViewUp;
        @BindView(R.id.recycle_down)
        RecyclerView recyclerViewDown;
        @BindView(R.id.tv_next)
        TextView tv_next;
        StationUpAdapter stationUpAdapter;
        StationDownAdapter stationDownAdapter;

        /**
         * Arrow state for upDateImgArrow: at 1 the next tap sets the down arrow, at 2 the up
         * arrow.
         */
        int imgIndex = 1;
        /**
         * Whether this holder's passenger lists and button are expanded; it starts expanded.
         */
        boolean show = true;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(StationInfoListBean data, int position) {

            // The last station has no next stop, so its button is hidden. Other rows follow the
            // holder's expanded state.
            if (position == mInfos.size() - 1) {
                tv_next.setVisibility(View.GONE);
            } else {
                tv_next.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            // Only the row whose position equals the adapter-wide index gets the current-station
            // circle; every other row gets the blue one.
            if (position == nowStationIndex) {
                img_num_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_now_station));
            } else {
                img_num_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_blue));
            }

            // Concatenating with "" yields a String, so the CharSequence overload of setText is
            // used; an int passed bare would be read as a resource id.
            tv_num.setText("" + data.getStationNum());
            tv_name.setText(data.getStationName());
            // The arrival time is shown in red between two grey labels meaning "expected" and
            // "arrive".
            tv_time.setText(Html.fromHtml("<font color=\"#7b7878\">预计 </font><font color=\"#E60012\">" + data.getArriveTime() + "</font><font color=\"#7b7878\"> 到达</font>"));

            System.out.println("uuuuu======" + position + "=====" + data.getGetonPassengerList());

            // A null list clears the adapter from the holder's previous binding.
            if (data.getGetonPassengerList() != null) {
                // A new adapter and layout manager are created on every bind, so each row's nested
                // list shows only this station's boarding passengers.
                stationUpAdapter = new StationUpAdapter(wraper, data.getGetonPassengerList(), context);
                recyclerViewUp.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewUp.setAdapter(stationUpAdapter);
            } else {
                recyclerViewUp.setAdapter(null);
            }

            if (data.getGetoffPassengerList() != null) {
                stationDownAdapter = new StationDownAdapter(wraper, data.getGetoffPassengerList(), context);
                recyclerViewDown.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewDown.setAdapter(stationDownAdapter);
            } else {
                recyclerViewDown.setAdapter(null);
            }
            // With a null wrapper the button keeps whatever state this holder had from its
            // previous binding.
            if (wraper != null) {
                if (wraper.getData().getDriverOrderStatus().equals("5") && data.getStationStatus().equals("1")) {
                    setBtnEnable(true);
                } else {
                    setBtnEnable(false);
                }
            }


            // The listener is replaced on every bind, so the dialog always acts on the station
            // captured from this call's data.
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthDialog customDialog = new AuthDialog(context);
                    customDialog.builder().setCancelable(false)
                            .setTitle("是否确认出发去下一站？")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // wraper is read when the user confirms, so the id comes from
                                    // the adapter's wrapper at that moment, not at bind time.
                                    toNextStation(wraper.getData().getId(), data.getStationId());
                                }
                            }).show();
                }
            });


            // position is captured at bind time, while the last-row check below compares it with
            // the list size at click time.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The arrow and show flip together: starting from imgIndex 1 and show true,
                    // one tap sets the down arrow and collapses the row, and the next tap sets the
                    // up arrow and expands it.
                    upDateImgArrow();
                    if (show) {
                        tv_next.setVisibility(View.GONE);
                        recyclerViewUp.setVisibility(View.GONE);
                        recyclerViewDown.setVisibility(View.GONE);
                        show = false;
                    } else {
                        tv_next.setVisibility(View.VISIBLE);
                        recyclerViewUp.setVisibility(View.VISIBLE);
                        recyclerViewDown.setVisibility(View.VISIBLE);
                        show = true;
                    }
                    // 最后一站没有下一站，不显示下一站按钮
                    if (position == mInfos.size() - 1) {
                        tv_next.setVisibility(View.GONE);
                    }
                }
            });

        }


        /**
         * Enabled gives red text on a red-outlined white background; disabled gives white text on
         * grey and makes the view stop taking clicks.
         */
        private void setBtnEnable(boolean f) {
            if (f) {
                tv_next.setTextColor(ContextCompat.getColor(context, R.color.red));
                tv_next.setEnabled(true);
                tv_next.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_line_red_white_bg));

            } else {
                tv_next.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_next.setEnabled(false);
                tv_next.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_raduis10_gray_bg));
            }
        }

        /**
         * Flips between the two arrow icons; any imgIndex other than 1 or 2 leaves the icon
         * unchanged.
         */
        private void upDateImgArrow() {
            if (imgIndex == 1) {
                img_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blue_arrow_down));
                imgIndex = 2;
                return;
            }
            if (imgIndex == 2) {
                img_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blue_arrow_up));
                imgIndex = 1;
                return;
            }
        }


        /**
         * context must be an InterCityTravelActivity, because every cast in this method throws
         * otherwise.
         */
        private void toNextStation(String orderId, String stationId) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("driverOrderId", orderId);
            hashMap.put("stationId", stationId);


            ((InterCityTravelActivity) context).progressDialog.show();

            // Every failure path below dismisses the progress dialog shown above; on success it
            // stays up while the activity reloads the order through getDriverOrderInfo.
            VolleyRequestUtil.addRequestPost(context, "http://service.example/appdev/rest/api/pooling/order/nextStation", "", hashMap, new BaseVolleyListenerInterface(context) {
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                        // Only errorCode 0 counts as success; any other code shows the server's
                        // message.
                        if (status.getErrorCode() == 0) {
                            ((InterCityTravelActivity) context).getDriverOrderInfo();
                        } else {
                            ((InterCityTravelActivity) context).progressDialog.dismiss();
                            ToastHelper.showToast(status.getMessage());
                        }
                    } catch (Exception e) {
                        ((InterCityTravelActivity) context).progressDialog.dismiss();
                        // Any exception from parsing the reply, or from the calls above, ends here
                        // with a generic data warning.
                        ToastHelper.showDataWarn();
                    }

                }

                @Override
                public void onMyError(VolleyError error) {
                    ((InterCityTravelActivity) context).progressDialog.dismiss();
                    // A network or HTTP failure closes the dialog and shows a network warning.
                    ToastHelper.showNetWarn();
                }
            });
        }

    }
}
