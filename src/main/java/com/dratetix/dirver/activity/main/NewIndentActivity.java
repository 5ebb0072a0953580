/*
 * Runs the driver's home screen. It switches the driver online and offline with the server, lists
 * open ride-hail orders and pooling orders, lets the driver grab listed orders or take dispatched
 * ones, and checks for app updates. Pushed order messages arrive as broadcasts in
 * OrderAssignReceiver and edit dataList. Server replies come back through Volley callbacks, and
 * several of them hand work to the main Handler by handler_key ordinal. State is shared through
 * fields such as dataList, selectList and travelOrderId, and through static AppConstant values
 * (online_status, driverStatus, driverInfo) that later calls read to choose their branch. onResume
 * starts a 30-second status poll and reloads the profile and orders, onPause stops the poll, and
 * onDestroy tries to take the driver offline.
 */
package com.dratetix.dirver.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseFrameActivity;
import com.dratetix.dirver.activity.newjoin.InterCityAuthActivity;
import com.dratetix.dirver.activity.newjoin.JoinUsStatusActivity;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.activity.qualification.face.activity.FaceActivity;
import com.dratetix.dirver.activity.travel.MapNavActivity;
import com.dratetix.dirver.activity.travel.TravelCancelActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.MyRecyclerViewDirection;
import com.dratetix.dirver.adapter.OrderListAdapter;
import com.dratetix.dirver.adapter.SelectAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.interCity.activity.publishOrder.PublishOrderActivity;
import com.dratetix.dirver.interCity.adapter.DriverOrderAdapter;
import com.dratetix.dirver.interCity.intCityBean.DriverOrderWraper;
import com.dratetix.dirver.interCity.intCityBean.OrderListBean;
import com.dratetix.dirver.module.CurrentLocation;
import com.dratetix.dirver.module.TabCarBean;
import com.dratetix.dirver.module.TabUserBean;
import com.dratetix.dirver.module.event.StartServiceEvent;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.service.TrackService;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.BaiduReceiveUtils;
import com.dratetix.dirver.utils.DateUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.NetUtil;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.utils.PictureFileHelp;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.utils.netWorkLisener.NetStateChangeObserver;
import com.dratetix.dirver.utils.netWorkLisener.NetStateChangeReceiver;
import com.dratetix.dirver.utils.netWorkLisener.NetworkType;
import com.dratetix.dirver.view.AlertUpdateMention;
import com.dratetix.dirver.view.AutoFitTextView;
import com.dratetix.dirver.view.CustomPopupWindow;
import com.dratetix.dirver.view.SlideRightViewDragHelper;
import com.dratetix.dirver.view.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.dalvinex.PushClient;
import org.dalvinex.module.MsgType;
import org.dalvinex.module.OrderAssignMsg;
import org.dalvinex.module.OrderCancelMsg;
import org.dalvinex.module.OrderMsg;
import org.dalvinex.module.OrderRecEndMsg;
import org.dalvinex.module.RegisterMsg;

/**
 * Also registered as a network observer between onResume and onPause, so connectivity changes
 * redraw the title-bar status icon through upDateNetUI.
 */
public class NewIndentActivity extends BaseFrameActivity implements NetStateChangeObserver {

    /**
     * Both update dialogs pass this request code to PictureFileHelp.requestPermissionSave when
     * storage access is missing. That keeps the APK-download permission request apart from the
     * location request in checkTrace, which uses request code 1.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    @BindView(R.id.view_main_line)
    View viewMainLine;
    @BindView(R.id.rv_main_order)
    RecyclerView rvMainOrder;
    @BindView(R.id.tv_main_no_orders)
    TextView tvMainNoOrders;
    @BindView(R.id.tv_main_order_count)
    TextView tvMainOrderCount;
    @BindView(R.id.tv_main_day_count)
    AutoFitTextView tvMainDayCount;
    @BindView(R.id.tv_main_online_time)
    TextView tvMainOnlineTime;
    @BindView(R.id.tv_main_driver_star)
    TextView tvMainDriverStar;
    @BindView(R.id.ll_main_set_order)
    LinearLayout llMainSetOrder;
    @BindView(R.id.btn_main_line)
    Button btnMainLine;
    @BindView(R.id.tv_main_set_order)
    TextView tvMainSetOrder;
    @BindView(R.id.tv_main_order_time)
    TextView tvMainOrderTime;
    @BindView(R.id.fl_main_turn_travel)
    FrameLayout flMainTurnTravel;
    @BindView(R.id.tv_main_order_status)
    TextView tvMainOrderStatus;
    @BindView(R.id.tv_main_line_status)
    TextView tvMainLineStatus;
    @BindView(R.id.tv_main_type)
    TextView tvMainType;
    @BindView(R.id.iv_main_line_arrow)
    ImageView ivMainLineArrow;
    @BindView(R.id.rl_main_line_status)
    RelativeLayout rlMainLineStatus;
    @BindView(R.id.vdh_main)
    SlideRightViewDragHelper vdhMain;
    @BindView(R.id.tv_main_map)
    TextView tvMainMap;
    @BindView(R.id.tv_noOrder)
    TextView tv_noOrder;
    @BindView(R.id.ln_intercity)
    LinearLayout ln_intercity;
    @BindView(R.id.ln_netCar)
    LinearLayout ln_netCar;
    @BindView(R.id.rl_travel)
    RelativeLayout rl_travel;
    private DriverOrderAdapter driverOrderAdapter;
    @BindView(R.id.recycle_scheduling)
    RecyclerView recycle_scheduling;
    /**
     * Backs driverOrderAdapter, which is given this same list. getOrder clears and refills it in
     * place, so the adapter sees new data after notifyDataSetChanged and the list is never
     * replaced.
     */
    List<OrderListBean> orderList = new ArrayList<>();
    /**
     * Holds the last fix that BaiduReceiveUtils.aviliable accepted. It is static, so it outlives
     * this activity and other code can read it. It stays null until the first valid fix arrives.
     */
    public static LatLng locationLatlng; //定位经纬度
    private TextView tvGrabOrderType;
    private TextView tvGrabOrderTime;
    private TextView tvGrabCarType;
    private TextView tvGrabStartLocate;
    private TextView tvGrabEndLocate;
    private TextView tvGrabDistance;
    private TextView tvGrabTimeCost;
    private TextView tvGrabAmount;

    /**
     * Scratch reference reused by the receiver and by driverGetOrderList. Each order gets a fresh
     * HashMap assigned here before it is added to dataList, so list rows never share a map.
     */
    private Map<String, Object> map;
    /**
     * Rows for rvMainOrder, one map per ride-hail order, with keys such as "id", "start_poinit",
     * "exp_mileage" and "exp_amount". It is created in initView, and the grab dialog reads a row
     * by clickPos. The receiver and driverGetOrderList must use the same keys, because the item
     * click reads every key with toString().
     */
    private List<Map<String, Object>> dataList;
    private Context mContext;
    private SelectAdapter selectAdapter;
    private Button btnMainSelect;
    private CustomPopupWindow selectPuw;

    /**
     * Entries of the take-order menu, built in initView in the order dispatch, order, plane,
     * station, intercity. getDriverUserInfo can remove entries for roles the driver lacks, so
     * every loop finds an entry by its type text and never by index.
     */
    private List<SelectTypeBean> selectList;
    private SelectTypeBean selectMap;
    /**
     * The "free" value from the profile data. A value of 1 makes checkWaitOrder show the
     * current-trip panel even when no order id is present.
     */
    private int free;
    private int orderType;
    private int orderType2;
    /**
     * Copies of the AppConstant.driverInfo take-order flags, refreshed in setSelectView. 0 means
     * the type is accepted and 1 means it is refused. When all five are 1 the driver takes
     * nothing: setSelectView then goes offline, and a slide opens the type menu.
     */
    private int type1, type2, type3, type4, type5;
    private OrderAssignReceiver orderAssignReceiver;
    private View selectView;
    String onlineTimeLength;

    private Dialog grabDialog;
    private Dialog mDialog;
    /**
     * Values sent in the "online" request field and stored in AppConstant.online_status. They are
     * compared with equals because the profile also supplies the status as a string.
     */
    private final String ONLINE = "1";
    private final String OFFLINE = "0";
    /**
     * Raw arrays from the last driverGetOrderList reply. Entry i of passengerArray describes the
     * passenger of entry i of orderArray.
     */
    public JSONArray orderArray = new JSONArray();
    public JSONArray passengerArray = new JSONArray();


    private Timer mTimer;
    // 缓存订单
    public int clickPos = 0;
    private OrderListAdapter orderListAdapter;

    public String username;
    public String startPoint;
    public String endPoint;
    public String startTime;
    /**
     * Id of the order shown in the grab dialog; it is empty until the first tap. takeOrder sends
     * it and, when the server refuses, removes the row with this id from dataList.
     */
    public String mOrderId = "";
    private LocationService locService;
    private TimerTask mTimerTask = null;
    /**
     * True while no poll task has run since the last stopTimer. onResume starts the timer only
     * when mTimer is null and this flag is true, the task sets it to false on its first run, and
     * stopTimer sets it back to true.
     */
    private Boolean timerDisable = true;
    /**
     * One decimal place for distances and online time, for example 12.345 becomes "12.3".
     * secondFormat gives two decimals for money, so 36.5 becomes "36.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private DecimalFormat secondFormat = new DecimalFormat("0.00");
    /**
     * Online/offline memory for the ride-hail line button in clearOrderStatus: true after going
     * online there, false after asking to go offline. showOrderStatus2 also sets it from
     * PushClient.isOpen().
     */
    private boolean flag = false;
    /**
     * Set to true when a slide-driven online request succeeds and to false when a slide-driven
     * offline request succeeds.
     */
    private boolean isOrdering = false;


    /**
     * Observer callback. It records the loss of connectivity and redraws the title-bar icon.
     */
    public void onNetDisconnected() {
        haveNet = false;
        upDateNetUI();
    }

    public void onNetConnected(NetworkType networkType) {
        haveNet = true;
       upDateNetUI();
    }
    /**
     * Chooses the right title-bar icon. With connectivity, netStatus "1", "2" and "3" give green,
     * orange and red; any other value, including the initial empty string, leaves the icon
     * unchanged. Without connectivity the icon is always red, whatever the server last reported.
     */
    private  void upDateNetUI(){
        if(haveNet){
            if("1".equals(netStatus)){
                setNavBtn(R.drawable.ic_person_center, "", R.drawable.img_netgreen, "");
            }else if("2".equals(netStatus)){
                setNavBtn(R.drawable.ic_person_center, "", R.drawable.img_netorange, "");
            }else  if("3".equals(netStatus)){
                setNavBtn(R.drawable.ic_person_center, "", R.drawable.img_netred, "");
            }
        }else{
            setNavBtn(R.drawable.ic_person_center, "", R.drawable.img_netred, "");
        }
    }
    /**
     * Last "netStatus" value from getDriverStatus. It is empty until the first status reply.
     */
    private String netStatus ="";
    /**
     * Connectivity as reported by the observer. It is assumed true until a disconnect arrives.
     */
    private boolean haveNet=true;

    /**
     * Messages to handler carry ordinal() as their what, and the handler maps back with
     * values()[what]. Reordering these constants is harmless because both sides use ordinal, but a
     * what outside this range would throw ArrayIndexOutOfBoundsException in handleMessage.
     */
    private enum handler_key {
        GET_LIST_SUCCESS,
        GET_LIST_ERROR,
        GET_USER_INFO_SUCCESS,
        GET_STATUS_SUCCESS,
        init_TCP,
        TRACK_START,
        TRACK_STOP
    }

    /**
     * Removes the first row whose "id" equals orderId, then switches between the list and the
     * no-orders text. Breaking after the first removal keeps the index loop valid after remove
     * shifts the rows. If no row matches, nothing changes and the adapter is not notified.
     */
    private void refreshOrderList(String orderId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (orderId.equals(dataList.get(i).get("id"))) {
                dataList.remove(i);
                if (dataList.size() == 0) {
                    waitOrderData();
                    setOrderTextVisible();
                } else {
                    setOrderTextGone();
                }
                orderListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Receives push messages forwarded as broadcasts on AppConstant.ORDER_RECEIVERINFO. The "type"
     * extra selects the branch, and "baseMsg" holds the JSON body, which Gson parses into the
     * matching message class.
     */
    private class OrderAssignReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MsgType type = (MsgType) intent.getExtras().get("type");
            String msg = intent.getStringExtra("baseMsg");
            System.out.println("OrderAssignReceiver from server----------" + msg);
            // MsgType values without a case here are ignored.
            switch (type) {
                case ORDER:
                    AppUtils.toast(getString(R.string.text_new_order_push));
                    setOrderTextGone();
                    OrderMsg orderMsg = new Gson().fromJson(msg, OrderMsg.class);
                    // Stops here if a row with the same order id is already listed, so a repeated
                    // push never adds a duplicate row.
                    for (Map<String, Object> m : dataList) {
                        String oldId = orderMsg.getOrderId();
                        if (oldId.equals(m.get("id").toString())) {
                            return;
                        }
                    }
                    // Builds the row with the same keys driverGetOrderList uses, so the adapter
                    // and the grab dialog read pushed and fetched orders the same way. order_type
                    // is fixed at 2 in both places.
                    map = new HashMap<String, Object>();
                    map.put("username", orderMsg.getCu_phone());
                    map.put("exp_amount", String.valueOf(orderMsg.getAmount()));
                    map.put("start_poinit", orderMsg.getStartAdd());
                    map.put("end_point", orderMsg.getEndAdd());
                    map.put("connectUser", orderMsg.getContent());
                    map.put("id", orderMsg.getOrderId());
                    map.put("start_poinit_location_lon", orderMsg.getStartLongitude());
                    map.put("start_poinit_location_lat", orderMsg.getStartLatitude());
                    map.put("end_point_location_lon", orderMsg.getEndLongitude());
                    map.put("end_point_location_lat", orderMsg.getEndLatitude());
                    map.put("end_point", orderMsg.getEndAdd());
                    map.put("order_type", 2);
                    map.put("order_type2", orderMsg.getOrder_type2());
                    map.put("start_time", orderMsg.getTime());
                    map.put("exp_mileage", String.valueOf( orderMsg.getExp_mileage()));
                    map.put("exp_time", orderMsg.getExp_time());
                    // Inserted at index 0 so the newest push shows first. The
                    // GET_USER_INFO_SUCCESS message then runs driverGetOrderList. When the driver
                    // is online with a type selected, that call replaces dataList with the
                    // server's list.
                    dataList.add(0, map);
                    handler.sendEmptyMessage(handler_key.GET_USER_INFO_SUCCESS.ordinal());

                    // Rebuilds the adapter over dataList so the pushed row shows at once. A later
                    // GET_LIST_SUCCESS builds it again and attaches the item click listener.
                    if (dataList.size() > 0 && dataList != null) {
                        orderListAdapter = new OrderListAdapter(mContext, dataList);
                        rvMainOrder.setVisibility(View.VISIBLE);
                        rvMainOrder.setAdapter(orderListAdapter);
                        orderListAdapter.notifyDataSetChanged();
                    }
                    break;
                // Dispatched orders are accepted at once through takeDispatchOrder, without
                // showing the grab dialog.
                case ORDER_ASSIGN:
                    takeDispatchOrder(intent);
                    break;
                // The order is no longer available, so only its row is removed.
                case ORDER_RECIVE_END:
                    OrderRecEndMsg orderRecEndMsg = new Gson().fromJson(msg, OrderRecEndMsg.class);
                    refreshOrderList(orderRecEndMsg.getOrderId());
                    break;
                case ORDER_CANCEL:
                    OrderCancelMsg orderCancelMsg = new Gson().fromJson(msg, OrderCancelMsg.class);
                    refreshOrderList(orderCancelMsg.getOrderId());
                    // Applies only while the driver has a current trip. A cancel for that trip
                    // opens TravelCancelActivity with cancelFlag 5 and closes this screen. A
                    // cancel for any other order shows an error toast. With no current trip, only
                    // the row removal above happens.
                    if (!TextUtils.isEmpty(travelOrderId)) {
                        if (orderCancelMsg.getOrderId().equals(travelOrderId)) {
                            Intent cancelIntent = new Intent(mContext, TravelCancelActivity.class);
                            cancelIntent.putExtra("orderKey", "elseCancelTag");
                            cancelIntent.putExtra("orderId", travelOrderId);
                            cancelIntent.putExtra("cancelFlag", 5);
                            startActivity(cancelIntent);
                            finish();
                        } else {
                            AppUtils.toast(getString(R.string.text_cancel_error));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only the LEFT title-bar button is handled; it opens the personal centre. Other components
     * are ignored.
     */
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                Intent intent = new Intent(mContext, PersonCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created during field initialisation on the UI thread, so its messages run on the main
     * thread. Volley results and the status poll pass list building, push start, status UI and
     * track start/stop through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case GET_LIST_SUCCESS:
                    // Builds the adapter and the click listener only when rows exist. On an empty
                    // list it returns early and keeps the previous adapter; driverGetOrderList has
                    // already shown the no-orders text for that case.
                    if(dataList.size()>0&&dataList!=null){
                        orderListAdapter = new OrderListAdapter(mContext, dataList);
                        rvMainOrder.setVisibility(View.VISIBLE);
                        rvMainOrder.setAdapter(orderListAdapter);
                        //订单列表点击后的方法
                        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Fills the grab dialog from the tapped row and shows it. mOrderId
                                // must be set here, because the grab button's takeOrder sends it.
                                clickPos = position;
                                mOrderId = dataList.get(clickPos).get("id").toString();
                                if(grabDialog!=null){
                                    grabDialog.show();
                                }
                                startPoint = dataList.get(clickPos).get("start_poinit").toString();
                                endPoint = dataList.get(clickPos).get("end_point").toString();
                                startTime = dataList.get(clickPos).get("start_time").toString();
                                username = dataList.get(clickPos).get("username").toString();
                                //路程数
                                String exp_mileage = dataList.get(clickPos).get("exp_mileage").toString();
                                // exp_mileage is divided by 1000 and shown with one decimal. For
                                // example, "12345" gives 12.345, which DecimalFormat rounds
                                // half-even to "12.3".
                                double grabExp_mileage = Double.valueOf(exp_mileage);
                                tvGrabDistance.setText(getString(R.string.text_grab_distance) + decimalFormat.format(grabExp_mileage / 1000) + getString(R.string.text_mileage));
                                //设置订单类型
                                String order_type = dataList.get(clickPos).get("order_type").toString();
                                String order_type2 = dataList.get(clickPos).get("order_type2").toString();
                                if (!TextUtils.isEmpty(order_type)) {
                                    orderType = Integer.valueOf(order_type);
                                }
                                if (!TextUtils.isEmpty(order_type2)) {
                                    orderType2 = Integer.valueOf(order_type2);
                                }

                                //设定订单类型
                                tvGrabOrderType.setText("" + AppUtils.getOrderType(orderType, orderType2));
                                //设定车型
                                tvGrabCarType.setText(tabCarBean.getCarGroupName());
                                //显示订单时间
                                tvGrabOrderTime.setText(DateUtils.getMonthLineTime(new Date(Long.valueOf(startTime))));
                                //设定起始地点
                                tvGrabStartLocate.setText(startPoint);
                                //设定结束地点
                                tvGrabEndLocate.setText(endPoint);

                                //行使时间
                                String exp_time = dataList.get(clickPos).get("exp_time").toString();
                                // exp_time is divided by 60 with integer division. For example,
                                // 1530 gives 25, and anything under 60 gives 0.
                                tvGrabTimeCost.setText(getString(R.string.text_grab_time_cost) + Long.valueOf(exp_time)/60 + getString(R.string.text_minutes));

                                //估计费用
                                String exp_amount = dataList.get(clickPos).get("exp_amount").toString();
                                double amount = Double.valueOf(exp_amount);
                                // The amount is shown with two decimals, so "36.5" becomes
                                // "36.50".
                                tvGrabAmount.setText(mContext.getString(R.string.text_estimated_price) + secondFormat.format(Double.parseDouble(String.valueOf(amount))) + mContext.getString(R.string.text_yuan));

                            }
                        });
                    }else{
                        return;
                    }

                    if(dataList.size()>0&&dataList!=null){
                        orderListAdapter.notifyDataSetChanged();
                    }
                    break;
                case init_TCP:
                    // Starts the push client on a new thread, so any connection work stays off the
                    // main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //tcp 请求
                            PushClient.start();
                        }
                    }).start();
                    break;
                case GET_USER_INFO_SUCCESS:
                    driverGetOrderList();
                    break;
                // Reacts to the value getDriverStatus stored. Status 1 shows the blue arrow and
                // the trip button, with the hint chosen by online_status. Statuses 2 and 3 show
                // red with the waiting or waybill hint. Status 5 shows the offline hint and sends
                // a RegisterMsg through PushClient. Status 4 leaves the screen as it is.
                case GET_STATUS_SUCCESS:

                    if (AppConstant.driverStatus==1) {
                        showBlueArrowTurn();
                        if(ONLINE.equals(AppConstant.online_status)){
                            showOrderHint();
                            showRedTextAndArrow();
                        }else if(OFFLINE.equals(AppConstant.online_status)){
                            showOnlineHint();
                            showBlueTextAndArrow();
                        }

                    } else if (AppConstant.driverStatus==2) {
                        showRedArrowTurn();
                        showOrderWaitHint();
                    } else if (AppConstant.driverStatus==3) {
                        showRedArrowTurn();
                      showWaybillHint();
                    } else if (AppConstant.driverStatus==5) {
                        showBlueArrowTurn();
                        showOfflineHint();
                        RegisterMsg registerMsg = new RegisterMsg();
                        PushClient.registerSend(registerMsg);
                    }
                    break;
                case TRACK_START:
                    trackServiceStart();
                    break;
                case TRACK_STOP:
                    trackServiceStop();
                    break;
            }
        }
    };

    /**
     * Empty-list state: shows the no-orders text and hides the ride-hail list.
     */
    private void setOrderTextVisible() {
        //没有订单
        tvMainNoOrders.setVisibility(View.VISIBLE);
        rvMainOrder.setVisibility(View.GONE);
    }

    private void setOrderTextGone() {
        //有订单
        tvMainNoOrders.setVisibility(View.GONE);
        rvMainOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Whole-number pattern for the download percentage, for example 49.7 becomes "50".
     */
    private DecimalFormat df = new DecimalFormat("###");

    /**
     * setContentView must run before initView, because ButterKnife.bind inside initView needs the
     * inflated views. The pooling adapter is set up after initView, and refreshOrder shows the
     * no-orders text until getOrder replies. The EventBus registration needs onEvent as a
     * subscriber and is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newindent);
        EventBus.getDefault().register(this);
        NetStateChangeReceiver.registerReceiver(this);
        setTitle(String.valueOf("畅行服务"));
        initView();
        driverOrderAdapter = new DriverOrderAdapter(orderList, this);
        recycle_scheduling.setLayoutManager(new LinearLayoutManager(this));
        recycle_scheduling.setAdapter(driverOrderAdapter);
        refreshOrder();
        //获取经纬度
        locate();
    }

    /**
     * Reacts to StartServiceEvent only by printing a line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartServiceEvent startServiceEvent) {
        if (startServiceEvent != null) {
            System.out.println("=sadasdasdas=======");
        }
    }


    /**
     * Builds the screen state in a fixed order: view binding, the startup requests, the order
     * list, the type menu and its popup view, the grab dialog, the push receiver, an initial
     * offline request, and the slider. Later methods rely on these objects existing.
     */
    public void initView() {

        // Lets disk and network work run on the main thread without StrictMode reporting it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavBtn(R.drawable.ic_person_center, "");
        mContext = this;
        // Registered with AppManager here; onResume later clears the manager and adds only this
        // activity.
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        //版本检测
        getVersion();
        checkDriverReAuth();
        rvMainOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvMainOrder.addItemDecoration(new MyRecyclerViewDirection(mContext));
        //加载订单
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        //菜单添加
        String[] selectStr = {getResources().getString(R.string.text_get_dispatch),
                getResources().getString(R.string.text_get_order),
                getResources().getString(R.string.text_get_plane),
                getResources().getString(R.string.text_get_station)
                , getResources().getString(R.string.text_get_intercity)};

        // Five menu entries: the first four are accepted and intercity is off by default.
        // setSelectView later overwrites these choices with the profile's take-order flags.
        for (int i = 0; i < 5; i++) {
            Map<String, String> selectMap = new HashMap<>();
            SelectTypeBean selectTypeBean = new SelectTypeBean();
            if (i == 4) {
                selectTypeBean.setSelected(false);
            } else {
                selectTypeBean.setSelected(true);
            }
            selectTypeBean.setType(selectStr[i]);
            selectList.add(selectTypeBean);
        }
        //初始化接单类型选择菜单
        showSelectDataInit();
        //判断是否有网络信号
        if (NetUtil.isNetworkAvailable(mContext)) {
            //显示抢单dialog
            showGrabDialog();
        } else {
            AppUtils.toast(getString(R.string.text_network_hint));
            rvMainOrder.setVisibility(View.GONE);
        }
        orderAssignReceiver = new OrderAssignReceiver();
        // Registered with AppConstant.permission, so only broadcasters holding that permission
        // reach the receiver. It is unregistered in onDestroy.
        registerReceiver(orderAssignReceiver, new IntentFilter(AppConstant.ORDER_RECEIVERINFO), AppConstant.permission, null);
        if (NetUtil.isNetworkAvailable(mContext)) {
            //默认下线，不接单
            checkTrace();
            setDriverOnlineStatus(OFFLINE, true);
        } else {
            AppUtils.toast(getString(R.string.text_network_hint));
        }
        //解决滑动停靠效果
        vdhMain.setTouchable(false);
        vdhMain.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased(int left, int top, int right, int bottom) {
                // The toggle is decided from AppConstant.online_status, which
                // setDriverOnlineStatus changes only after a successful reply. If a request fails,
                // the next slide repeats the same toggle.
                if (ONLINE.equals(AppConstant.online_status)) {
                    setDriverOnlineStatus(OFFLINE, false);
                } else if (OFFLINE.equals(AppConstant.online_status)) {
                    //设置接单是否全被拒绝
                    if (type1 == 1 && type2 == 1 && type3 == 1 && type4 == 1 && type5 == 1) {
                        showSelectData();
                    }

                    setDriverOnlineStatus(ONLINE, false);
                }
                // Places llMainSetOrder at the released bounds so the panel stays where the drag
                // left it.
                llMainSetOrder.layout(left, top, right, bottom);
            }
        });

    }

    /**
     * Runs on every return to this screen. The AppManager clear-then-add leaves this as the only
     * tracked activity. The poll starts only when no timer exists and no task has run since
     * stopTimer, and the profile and pooling orders are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);//添加网络状态监听
        AppManager.getAppManager().clear();
        AppManager.getAppManager().addActivity(this);
        if (mTimer == null&&timerDisable) {
            startTimer();
        }
        getDriverUserInfo();
        getOrder();
    }

    /**
     * Notifies the pooling adapter, then shows either the list or the no-orders text depending on
     * whether orderList has entries.
     */
    private void refreshOrder() {
        driverOrderAdapter.notifyDataSetChanged();
        if (orderList.size() > 0) {
            recycle_scheduling.setVisibility(View.VISIBLE);
            tv_noOrder.setVisibility(View.GONE);

        } else {
            recycle_scheduling.setVisibility(View.GONE);
            tv_noOrder.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Loads pooling orders for the home page. errorCode 0 replaces orderList, and a null order
     * list leaves it empty so the no-orders text shows. Any other code toasts the server message.
     * Parse failures give the data warning and Volley errors give the network warning.
     */
    private void getOrder() {//获取首页拼车订单
        VolleyRequestUtil.addRequestPost(this, "http://car.example/appdev/rest/api/pooling/order/getDriverOrderForIndex", "", new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    DriverOrderWraper wraper = JsonUtils.fromJsonToO(result.toString(), DriverOrderWraper.class);
                    if (wraper.getErrorCode() == 0) {
                        orderList.clear();
                        if (wraper.getData().getOrderList() != null) {
                            orderList.addAll(wraper.getData().getOrderList());
                        }

                        refreshOrder();
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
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
     * Stopping the timer here means the status poll runs only while this screen is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        stopTimer();
        NetStateChangeReceiver.unRegisterObserver(this);
        super.onPause();
    }
    /**
     * Uses the application's shared location service with high accuracy, "bd09ll" coordinates and
     * device direction. The listener is removed and the service stopped in onDestroy.
     */
    protected void locate() {

        //获取定位服务实例
        locService = LocationApplication.getLocationService();
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        mOption.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        locService.setLocationOption(mOption);
        //注册监听
        locService.registerListener(listener);
        locService.start();// 定位SDK
    }
    /**
     * Only fixes accepted by BaiduReceiveUtils.aviliable replace locationLatlng; rejected fixes
     * keep the previous value.
     */
    BDLocationListener listener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (BaiduReceiveUtils.aviliable(location)) {
                locationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

    };
    /**
     * Location, EventBus, network and push listeners are removed before setOffline, so no further
     * event reaches this instance once it starts going offline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除位置注册监听
        if (locService != null) {
            locService.unregisterListener(listener); //注销掉监听
            locService.stop(); //停止定位服务
        }
        EventBus.getDefault().unregister(this);
        NetStateChangeReceiver.unRegisterReceiver(this);//注销网络状态监听
        if (orderAssignReceiver != null) {
            unregisterReceiver(orderAssignReceiver);
            orderAssignReceiver = null;
        }

        //程序销毁的时候，设置成停止接单状态
        setOffline();
    }

    /**
     * A trip counts as active only when both travelOrderId and travelPassengerId are non-empty.
     * Then the driver stays online and only a log line is written. Otherwise an offline request
     * with isButtonClick true is sent, which also closes push and stops tracking on success.
     */
    private void setOffline() {
        // 有单不能下线
        if (!TextUtils.isEmpty(travelOrderId) && !TextUtils.isEmpty(travelPassengerId)) {
            LogUtils.i("有单app杀死不能下线==" + PushClient.isOpen());
        } else {
            setDriverOnlineStatus(OFFLINE, true);
        }
    }

    /**
     * For pooling drivers the push connection is the online state. If push is closed, it is
     * opened, the online UI is drawn and tracking starts, with no server status call; the loading
     * dialog closes after one second. If push is open, an offline request is sent, and its success
     * closes push.
     */
    private void interCityOnline() {
        //下线状态的开关
        showLoadingDialog();
        if(!PushClient.isOpen()){
            PushClient.start();
            showOnlineHint();
            showRedTextAndArrow();
            showOfflineButtonText();
            handler.sendEmptyMessage(handler_key.TRACK_START.ordinal());
            Handler offlineHander = new Handler();
            offlineHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时一秒关闭
                    dismissLoadingDialog();
                }
            }, 1000);
        }else{
            //发送关闭上线
            setDriverOnlineStatus(OFFLINE, true);
        }
    }

    /**
     * Ride-hail line button. A current trip blocks it with a toast. Otherwise flag alternates
     * between going online and asking to go offline. Going online here only starts push, unlocks
     * the slider and redraws; the server online request comes from a slide. Going offline sends
     * the server request.
     */
    private void clearOrderStatus() {
        //当没有接单的时候，点击为上下线切换，当有订单时，提示已有订单不能下线

        if (!TextUtils.isEmpty(travelOrderId) && !TextUtils.isEmpty(travelPassengerId)) {

            AppUtils.toast(getString(R.string.text_get_order_hint));
        } else {
            showLoadingDialog();

            if (!flag) {
                flag = true;
                //发送开启上线
                    PushClient.start();
                    showRedBack();
                    viewDragHelperBlueBack();
                    showOnlineHint();
                    showOfflineButtonText();
                    vdhMain.setTouchable(true);
                    showStartOrderButtonText();
                    showBlueTextAndArrow();
                    handler.sendEmptyMessage(handler_key.TRACK_START.ordinal());
                    //用handler来覆盖一下Dialog展示， 实际上会让Dialog存活1s
                    Handler onlineHander = new Handler();
                    onlineHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延时一秒关闭
                            dismissLoadingDialog();
                        }
                    }, 1000);

            } else {
                flag = false;
                //发送关闭上线
                setDriverOnlineStatus(OFFLINE, true);
            }
        }
    }

    /**
     * Draws the offline look and locks the slider. It changes no server or push state.
     */
    private void showOfflineState() {
        showGrayBack();
        viewDragHelperBlueBack();
        showOfflineHint();
        showOnlineButtonText();
        vdhMain.setTouchable(false);
        showStartOrderButtonText();
        showBlueTextAndArrow();
    }

    /**
     * Creates a new dialog on each call and replaces mDialog. The back key does not cancel it, but
     * a touch outside does. The content view is set on the window after show(), which replaces the
     * AlertDialog's own layout.
     */
    private void showLoadingDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.alertdialog_loadtingdata, null);
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.getWindow().setContentView(layout);
    }

    /**
     * Only the dialog from the latest showLoadingDialog call is closed, since each call replaces
     * mDialog.
     */
    private void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 检查轨迹追踪
     */
    public void checkTrace() { // 检测是否开启轨迹追踪
        // On Android M and above, a missing coarse-location grant starts a permission request with
        // request code 1. startTrace is called on every path; the permission request is
        // asynchronous and startTrace does not wait for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION); // 获取权限
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                startTrace(); // 去授权
            } else {
                startTrace(); // 开启
            }
        } else {
            startTrace(); // 开启
        }
    }

    /**
     * 开启轨迹
     */
    public void startTrace() {
        // TrackService starts only when the application reports that tracing is neither started
        // nor being checked. LocationApplication.uid is passed as the entity name.
        if (!((LocationApplication) getApplication()).getIsTraceStarted() && !((LocationApplication) getApplication()).getIsTraceCheck()) {
            Intent intent = new Intent(this, TrackService.class);
            intent.putExtra("entityName", LocationApplication.uid); // uid做轨迹服务entityName
            startService(intent);
        }
    }

    /**
     * 接口获取订单的方法
     */
    public void driverGetOrderList() {
        // Fetches ride-hail orders only when the driver is online and at least one menu entry is
        // selected; otherwise it only logs. checkTrace runs first in either case.
        checkTrace();
        boolean flag = false;
        for (SelectTypeBean selectTypeBean : selectList) {
            if (selectTypeBean.isSelected) {
                flag = true;
                break;
            }
        }

        if (ONLINE.equals(AppConstant.online_status) && flag) {
            Map<String, String> maps = new HashMap<>();
            maps.put("uid", LocationApplication.uid);
            VolleyRequestUtil.requestPost(this, "http://car.example/appdev/rest/api/travel/mobile/driverGetOrderList", "", maps, new BaseVolleyListenerInterface(mContext) {
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        //更新列表的时候，这里新来的列表需要为最新接收来的
                        int errorCode = result.getInt("errorCode");
                        if (errorCode == 0) {
                            LogUtils.i("driverGetOrderList===success===" + result.toString());
                            // An empty array shows the no-orders text. dataList is cleared only
                            // after both arrays are read, so a reply missing either array keeps
                            // the old rows and shows the order error.
                            orderArray = result.getJSONObject("data").getJSONArray("tabOrderList");
                            if (orderArray.length() == 0) {
                                setOrderTextVisible();
                            } else {
                                setOrderTextGone();
                            }
                            passengerArray = result.getJSONObject("data").getJSONArray("passengerList");
                            dataList.clear();
                            // Orders are paired with passengers by index. If passengerArray is
                            // shorter, get(i) throws JSONException, and the catch below shows the
                            // order error.
                            for (int i = 0; i < orderArray.length(); i++) {
                                JSONObject temp = (JSONObject) orderArray.get(i);
                                JSONObject temp2 = (JSONObject) passengerArray.get(i);
                                map = new HashMap<String, Object>();
                                // Location arrays hold longitude at index 0 and latitude at index
                                // 1.
                                map.put("start_poinit_location_lon", Double.valueOf(temp.getJSONArray("start_poinit_location").get(0).toString()));
                                map.put("start_poinit_location_lat", Double.valueOf(temp.getJSONArray("start_poinit_location").get(1).toString()));
                                //添加id进行过滤
                                map.put("id", temp.getString("id"));
                                //添加订单类型
                                map.put("order_type", 2);
                                map.put("order_type2", temp.getInt("order_type2"));
                                map.put("start_poinit", temp.getString("start_poinit"));
                                map.put("end_point", temp.getString("end_point"));
                                map.put("start_time", temp.getLong("appointment_time"));
                                map.put("connectUser", temp.getString("passenger_id"));
                                map.put("username", temp2.getString("username"));
                                map.put("end_point_location_lon", Double.valueOf(temp.getJSONArray("end_point_location").get(0).toString()));
                                map.put("end_point_location_lat", Double.valueOf(temp.getJSONArray("end_point_location").get(1).toString()));
                                map.put("exp_mileage", String.valueOf(temp.getDouble("exp_mileage")));
                                map.put("exp_time", temp.getLong("exp_time"));
                                map.put("exp_amount", String.valueOf(temp.getString("exp_amount")));
                                dataList.add(map);
                            }
                            // The adapter is built on the main handler in GET_LIST_SUCCESS after
                            // dataList has been filled.
                            handler.sendEmptyMessage(handler_key.GET_LIST_SUCCESS.ordinal());
                        } else {
                            LogUtils.i("driverGetOrderList===message===" + result.getString("message"));
                            AppUtils.toast(result.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        orderError();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    LogUtils.i("driverGetOrderList===error===" + error.toString());
                    orderError();
                }
            });
        } else {
            LogUtils.i("========="+getString(R.string.text_not_satisfied));
        }
    }

    /**
     * Accepts a server-dispatched order by sending the driver uid and the pushed order id. On
     * errorCode 0 it opens MapNavActivity with orderKey "dispatchTag" and orderFlag 1. Any other
     * code toasts the server message, and failures show the order error.
     */
    public void takeDispatchOrder(Intent intent) {//调度接单
        MsgType type = (MsgType) intent.getExtras().get("type");
        String msg = intent.getStringExtra("baseMsg");
        final OrderAssignMsg orderAssignMsg = new Gson().fromJson(msg, OrderAssignMsg.class);
        String dispatchOrderId = orderAssignMsg.getOrderId();
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        maps.put("orderId", dispatchOrderId);
        VolleyRequestUtil.requestPost(this, "http://car.example/appdev/rest/api/travel/mobile/takeDispatchOrder", "", maps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("takeDispatchOrder===result===" + result.toString());
                        Intent intent = new Intent(mContext, MapNavActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderKey", "dispatchTag");
                        bundle.putString("orderId", orderAssignMsg.getOrderId());
                        bundle.putInt("orderFlag", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        LogUtils.i("takeDispatchOrder===message===" + result.getString("message"));
                        AppUtils.toast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("takeDispatchOrder===error===" + error.toString());
                orderError();
            }
        });
    }

    /**
     * Grabs the order in mOrderId. On success it closes the grab dialog and opens MapNavActivity
     * with orderKey "orderTag".
     */
    public void takeOrder() {//抢单
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        maps.put("orderId", mOrderId);
        VolleyRequestUtil.requestPost(mContext, "http://car.example/appdev/rest/api/travel/mobile/takeOrder", "", maps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        if(grabDialog!=null){
                            grabDialog.dismiss();
                        }

                        Intent intent = new Intent(mContext, MapNavActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderKey", "orderTag");
                        bundle.putString("orderId", mOrderId);
                        bundle.putInt("orderFlag", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        //抢单失败，个人订单列表去除抢单列表对应的订单
                        for (int i = 0; i < dataList.size(); i++) {
                            if (mOrderId.equals(dataList.get(i).get("id").toString())) {
                                dataList.remove(i);
                                if (dataList.size() == 0) {
                                    setOrderTextVisible();
                                } else {
                                    setOrderTextGone();
                                }
                                orderListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    grabError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("takeOrder===error===" + error.toString());
                grabError();
            }
        });
    }

    /**
     * 显示抢单界面
     */
    private void showGrabDialog() {
        // Built once in initView and reused: the item click fills its text views and shows it. It
        // is sized to the full display width and height, and a tap anywhere on its content closes
        // it, while the grab button handles its own clicks.
        grabDialog = new Dialog(mContext, R.style.FullScreenDialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_grab_order, null);
        grabDialog.setContentView(mView);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        grabDialog.setContentView(mView, layoutParams);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabDialog.dismiss();
            }
        });
        tvGrabOrderType = (TextView) mView.findViewById(R.id.tv_grab_order_type);
        tvGrabOrderTime = (TextView) mView.findViewById(R.id.tv_grab_order_time);
        tvGrabCarType = (TextView) mView.findViewById(R.id.tv_grab_car_type);
        tvGrabStartLocate = (TextView) mView.findViewById(R.id.tv_grab_start_locate);
        tvGrabEndLocate = (TextView) mView.findViewById(R.id.tv_grab_end_locate);
        tvGrabDistance = (TextView) mView.findViewById(R.id.tv_grab_distance);
        tvGrabTimeCost = (TextView) mView.findViewById(R.id.tv_grab_time_cost);
        tvGrabAmount = (TextView) mView.findViewById(R.id.tv_grab_amount);
        Button btnGrabOrder = (Button) mView.findViewById(R.id.btn_grab_order);
        btnGrabOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grabs only with network; otherwise it toasts and hides the ride-hail list.
                if (NetUtil.isNetworkAvailable(mContext)) {
                    takeOrder();
                } else {
                    AppUtils.toast(getString(R.string.text_network_hint));
                    rvMainOrder.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * isButtonClick chooses what a successful reply redraws. The button path acts only on OFFLINE:
     * offline UI, hidden list, closed push and stopped tracking. The slide path draws the online
     * or offline look and sets isOrdering. Both paths then refresh the driver status and store
     * lineState in AppConstant.online_status. A non-zero errorCode is only logged, and exceptions
     * or network errors show a toast.
     */
    public void setDriverOnlineStatus(final String lineState, final boolean isButtonClick) { //这个是上线，下线方法
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        maps.put("online", lineState);
        VolleyRequestUtil.requestPost(mContext, "http://car.example/appdev/rest/api/travel/mobile/setDriverOnlineStatus", "", maps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        dismissLoadingDialog();
                        if (isButtonClick) {
                            if (lineState.equals(OFFLINE)) {//btn点击更换上下线  revoke
                                showOfflineState();
                                setOrderListGone();
                                PushClient.close();

                                handler.sendEmptyMessage(handler_key.TRACK_STOP.ordinal());

                            }
                        } else {
                            // showOrderingData reads AppConstant.online_status, which still holds
                            // the previous value here because the assignment comes after this
                            // block.
                            if (lineState.equals(ONLINE)) {
                                //上线 内容
                                showOrderingData();
                                isOrdering = true;
                            } else if (lineState.equals(OFFLINE)) {
                                //下线 内容
                                showNoOrderData();
                                isOrdering = false;
                            }
                        }
                        //设置用户上线状态
                        getDriverStatus();
                        AppConstant.online_status = lineState;
                    } else {
                        LogUtils.i("setDriverOnlineStatus===message===" + result.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setDriverOnlineStatusError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("setDriverOnlineStatus===error===" + error.toString());
                setDriverOnlineStatusError();
            }
        });
    }

    /**
     * Loads the driver profile through LocationApplication. The order of steps matters: status,
     * then take-order flags (which set interCityFlag), then trip ids, then the online panel picked
     * by interCityFlag, then trip and daily figures, then menu filtering by role.
     */
    public void getDriverUserInfo() {
        if (getApplication() instanceof LocationApplication && null != getApplication()) {
            ((LocationApplication) getApplication())
                    .getDriverUserInfo(new LocationApplication.GetDriverInfoListener() {
                        @Override
                        public void success(JSONObject res) {

                            Gson gson;
                            try {
                                gson = new Gson();
                                int errorCode = res.getInt("errorCode");
                                if (errorCode == 0) {
                                    LogUtils.i("getDriverUserInfo===success===" + res.toString());
                                    // Queued before the fields below are filled; its handler runs
                                    // driverGetOrderList.
                                    handler.sendEmptyMessage(handler_key.GET_USER_INFO_SUCCESS.ordinal());

                                    driverJsonObject = res.getJSONObject("data");
                                    if (driverJsonObject != null) {
                                        // The profile's online flag becomes
                                        // AppConstant.online_status. showDriverData then runs
                                        // setTakeOrderType and setSelectView, which set
                                        // interCityFlag before it is read below.
                                        tabUserBean = gson.fromJson(driverJsonObject.getString("tabUser"),
                                                TabUserBean.class);
                                        tabCarBean = gson.fromJson(driverJsonObject.getString("tabCar"),
                                                TabCarBean.class);
                                        if (!TextUtils.isEmpty(tabUserBean.toString())) {
                                            online = String.valueOf(tabUserBean.getOnline());
                                            AppConstant.online_status = online;
                                            showDriverData();
                                        }
                                        if (!TextUtils.isEmpty(tabCarBean.toString())) {
                                            String carGroupId = tabCarBean.getCarGroupId();
                                            if (carGroupId != null) {
                                                AppConstant.driverInfo.setCarGroupId(carGroupId);
                                            }

                                        }
                                        // Empty passenger_id and orderId mean no current trip;
                                        // waitOrderData shows the idle texts only in that case.
                                        travelPassengerId = driverJsonObject.getString("passenger_id");
                                        travelOrderId = driverJsonObject.getString("orderId");
                                        waitOrderData();
                                        free = driverJsonObject.getInt("free");
                                        if (interCityFlag) {
                                            showOrderStatus2();
                                        } else {
                                            showOrderStatus();
                                        }
                                        checkWaitOrder();
                                        showDriverUserInfoData();
                                        //车队的角色
                                        boolean haveIntercity =false;
                                        // These locals shadow the connectivity field of the same
                                        // name, which this code leaves unchanged. A "driver"-only
                                        // role removes the intercity entry, a "pooling"-only role
                                        // removes the four ride-hail entries, and both or neither
                                        // keep the menu as it is. Iterator.remove avoids
                                        // ConcurrentModificationException.
                                        boolean haveNet =false;
                                        for (int i = 0; i < tabUserBean.getRoles().size(); i++) {

                                            if("driver".equals((tabUserBean.getRoles().get(i)))){
                                                haveNet = true;
                                            }

                                                if("pooling".equals((tabUserBean.getRoles().get(i)))){
                                                    haveIntercity = true;
                                                }


                                        }
                                            //只是网约车的
                                            if(haveNet&&!haveIntercity){
                                                showInterCityUI(false);
                                                Iterator<SelectTypeBean> iterator = selectList.iterator();
                                                while(iterator.hasNext()){
                                                    SelectTypeBean bean = iterator.next();
                                                            String type = bean.getType();
                                                            if(getString(R.string.text_get_intercity).equals(type)){
                                                                iterator.remove();
                                                            }

                                                }
                                                selectAdapter.notifyDataSetChanged();
                                            }
                                        if(!haveNet&&haveIntercity){
                                            //只是拼车的
                                            showInterCityUI(true);
                                            Iterator<SelectTypeBean> iterator = selectList.iterator();
                                            while(iterator.hasNext()){
                                                SelectTypeBean bean = iterator.next();
                                                String type = bean.getType();
                                                if(getString(R.string.text_get_dispatch).equals(type)){
                                                    iterator.remove();
                                                    continue;
                                                }
                                                if(getString(R.string.text_get_order).equals(type)){
                                                    iterator.remove();
                                                    continue;
                                                }
                                                if(getString(R.string.text_get_plane).equals(type)){
                                                    iterator.remove();
                                                    continue;
                                                }
                                                if(getString(R.string.text_get_station).equals(type)){
                                                    iterator.remove();
                                                    continue;
                                                }

                                            }
                                            selectAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        AppUtils.toast(res.getString("message"));
                                    }
                                } else {
                                    LogUtils.i("getDriverUserInfo===message===" + res.getString("message"));
                                    AppUtils.toast(res.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getDriverUserInfoError();
                            }

                        }

                        @Override
                        public void fail(String msg) {
                            getDriverUserInfoError();
                        }
                    });
        }
    }

    /**
     * Keeps only the first take-order nation, or an empty string when there is none, and stores it
     * in AppConstant.driverInfo before the take-order flags are copied.
     */
    private void showDriverData() {
        //接活国家
        List<String> takeOrderNation = tabUserBean.getTakeOrderNation();
        List<String> stringList = new ArrayList<>();
        if (takeOrderNation != null && takeOrderNation.size() > 0) {
            stringList.add(takeOrderNation.get(0));
        } else {
            stringList.add("");
        }
        AppConstant.driverInfo.setTakeOrderNation(AppUtils.listToString(stringList));
        setTakeOrderType();
    }

    /**
     * The trip panel is made visible and clickable before parsing. If the time or status text
     * fails to parse, the exception is only printed and the panel stays with its old text. The
     * trip ids are also published to LocationApplication for other screens.
     */
    private void showOrderStatusTextData() {
        flMainTurnTravel.setVisibility(View.VISIBLE);
        flMainTurnTravel.setClickable(true);
        rl_travel.setEnabled(true);
        try {
            LocationApplication.orderId = travelOrderId;
            LocationApplication.passengerId = travelPassengerId;
            tvMainOrderTime.setText(DateUtils.getMonthTime(new Date(Long.valueOf(driverJsonObject.get("orderTime").toString()))));
            String orderStatusText = driverJsonObject.getString("order_status_text");
            tvMainOrderStatus.setText(orderStatusText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dayMoneyCount of zero or less shows "0.00", while 128.5 shows "128.50". The online time is
     * formatted first, but the raw onlineTimeLength string set afterwards is what stays visible. A
     * non-numeric value throws at Double.valueOf, which also skips the star text.
     */
    private void showDriverUserInfoData() {
        try {
            tvMainOrderCount.setText("" + driverJsonObject.getInt("orderDayCount"));
            double dayMoneyCount = driverJsonObject.getDouble("dayMoneyCount");
            if (dayMoneyCount > 0.00) {
                tvMainDayCount.setText(secondFormat.format(dayMoneyCount));
            } else {
                tvMainDayCount.setText("0.00");
            }
            onlineTimeLength = driverJsonObject.getString("onlineTimeLength");
            double timeLength = Double.valueOf(onlineTimeLength);
            if (timeLength == 0) {
                tvMainOnlineTime.setText("0.0");
            } else {
                tvMainOnlineTime.setText(decimalFormat.format(Double.parseDouble(String.valueOf(timeLength))));
            }
            tvMainOnlineTime.setText(onlineTimeLength);
            tvMainDriverStar.setText(driverJsonObject.getString("driverStar"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the profile's flags into driverInfo, with the pooling flag going to type 5, then
     * redraws the menu from them.
     */
    private void setTakeOrderType() {
        AppConstant.driverInfo.setTakeOrderType1(tabUserBean.getTakeOrderType1());
        AppConstant.driverInfo.setTakeOrderType2(tabUserBean.getTakeOrderType2());
        AppConstant.driverInfo.setTakeOrderType3(tabUserBean.getTakeOrderType3());
        AppConstant.driverInfo.setTakeOrderType4(tabUserBean.getTakeOrderType4());
        AppConstant.driverInfo.setTakeOrderType5(tabUserBean.getTakeOrderPooling());
        setSelectView();
    }

    /**
     * Called by the poll and after each successful online change. netStatus redraws the icon. A
     * driverReviewStatus of "0" opens InterCityAuthActivity without finishing, while "1" and "2"
     * open JoinUsStatusActivity and close this screen; other values do nothing. A driverStatus
     * outside 1 to 5 leaves AppConstant.driverStatus unchanged and sends no UI message.
     */
    public void getDriverStatus() {
        HashMap<String, String> orderTypeMaps = new HashMap<>();
        orderTypeMaps.put("uid", LocationApplication.uid);
        VolleyRequestUtil.requestPost(mContext, "http://car.example/appdev/rest/api/travel/mobile/getDriverStatus", "", orderTypeMaps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        JSONObject jsonObject = result.getJSONObject("data");
                        if (jsonObject != null) {
                            netStatus = jsonObject.getString("netStatus");
                            upDateNetUI();


                            String driverReviewStatus = jsonObject.getString("driverReviewStatus");
                            Intent joinIntent ;
                            switch (driverReviewStatus) {
                                case "0":
                                    //初始值，无司机资质信息, 进入认证界面
                                     joinIntent = new Intent(mContext, InterCityAuthActivity.class);
                                    startActivity(joinIntent);
                                    break;
                                case "1":
                                    //审核中
                                    //显示等待界面
                                    Intent status1Intent = new Intent(mContext, JoinUsStatusActivity.class);
                                    startActivity(status1Intent);
                                    finish();
                                    break;
                                case "2":
                                    //审核不通过
                                    Intent status2Intent = new Intent(mContext, JoinUsStatusActivity.class);
                                    startActivity(status2Intent);
                                    finish();
                                    break;
                            }

                            int driverStatus = jsonObject.getInt("driverStatus");
                            System.out.println("=========driverStatus" + driverStatus);
                            if (driverStatus >= 1 && driverStatus <= 5) {
                                AppConstant.driverStatus = driverStatus;
                                handler.sendEmptyMessage(handler_key.GET_STATUS_SUCCESS.ordinal());
                            }
                        } else {
                            getDriverStatusError();
                        }
                    } else {
                        LogUtils.i("getDriverStatus===message===" + result.getString("message"));
                        getDriverStatusError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDriverStatusError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getDriverStatus===error===" + error.toString());
                getDriverStatusError();
            }
        });
    }

    private void startTimer() {
        // The task first runs after 1 s and then every 30 s. A cancelled Timer or TimerTask cannot
        // be scheduled again, which is why stopTimer sets both to null and this method creates new
        // ones.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    timerDisable = false;
                    getDriverStatus();
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 1000, 30000);
    }

    /**
     * Sets timerDisable first, then cancels and drops both objects so the next startTimer builds
     * fresh ones.
     */
    private void stopTimer() {
        timerDisable = true;
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The menu view is inflated once and reused by every popup. Its confirm button closes
     * selectPuw, which exists only after showSelectData has run.
     */
    private void showSelectDataInit() {
        selectView = LayoutInflater.from(mContext).inflate(R.layout.item_select_type, null);
        btnMainSelect = (Button) selectView.findViewById(R.id.btn_main_select);
        btnMainSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPuw.dismiss();
            }
        });
        RecyclerView rvMainSelect = (RecyclerView) selectView.findViewById(R.id.rv_main_select);
        selectAdapter = new SelectAdapter(mContext, selectList);
        //设置下拉列表
        rvMainSelect.setLayoutManager(new LinearLayoutManager(this));
        rvMainSelect.addItemDecoration(new MyRecyclerViewDirection(mContext, R.drawable.shape_line));
        rvMainSelect.setAdapter(selectAdapter);

        selectAdapter.setOnItemClickListener(new SelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectPosition must be set before settingOrderType reads it.
                selectPosition = position;
                settingOrderType();
            }
        });
    }

    private int selectPosition = 0;

    private void settingOrderType() {
        // Intercity cannot be combined with the other types. With the four ride-hail types on,
        // tapping intercity turns it on and the others off. Tapping "order" afterwards turns order
        // on and intercity off. Tapping a selected entry turns only that entry off.
        selectMap = selectList.get(selectPosition);
        if (getString(R.string.text_get_intercity).equals(selectMap.getType())) {
            if (selectMap.isSelected()) {
                selectMap.setSelected(false);
            } else {
                for (int i = 0; i < selectList.size(); i++) {
                    if (getString(R.string.text_get_intercity).equals(selectList.get(i).getType())) {
                        selectMap.setSelected(true);
                    } else {
                        selectList.get(i).setSelected(false);
                    }
                }
            }
        } else {
            if (selectMap.isSelected()) {
                selectMap.setSelected(false);
            } else {
                selectMap.setSelected(true);
            }
            for (int i = 0; i < selectList.size(); i++) {
                if (getString(R.string.text_get_intercity).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(false);
                }
            }
        }

        // Selected entries are stored as 0 (accept) and others as 1 (refuse), matched to
        // driverInfo by type text. Entries removed from the menu keep their earlier driverInfo
        // value.
        for (int i = 0; i < selectList.size(); i++) {
            int value;
            if (selectList.get(i).isSelected()) {
                value = 0;
            } else {
                value = 1;
            }
            System.out.println("12222=====" + i + "====value==" + value);
            if (getString(R.string.text_get_dispatch).equals(selectList.get(i).getType())) {
                AppConstant.driverInfo.setTakeOrderType1(value);
                System.out.println("12222=========driverInfo==" + AppConstant.driverInfo.getTakeOrderType1());
            } else if (getString(R.string.text_get_order).equals(selectList.get(i).getType())) {
                AppConstant.driverInfo.setTakeOrderType2(value);
                System.out.println("12222=========driverInfo==" + AppConstant.driverInfo.getTakeOrderType2());
            } else if (getString(R.string.text_get_plane).equals(selectList.get(i).getType())) {
                AppConstant.driverInfo.setTakeOrderType3(value);
                System.out.println("12222=========driverInfo==" + AppConstant.driverInfo.getTakeOrderType3());
            } else if (getString(R.string.text_get_station).equals(selectList.get(i).getType())) {
                AppConstant.driverInfo.setTakeOrderType4(value);
                System.out.println("12222=========driverInfo==" + AppConstant.driverInfo.getTakeOrderType4());
            } else if (getString(R.string.text_get_intercity).equals(selectList.get(i).getType())) {
                AppConstant.driverInfo.setTakeOrderType5(value);
                System.out.println("12222=========driverInfo==" + AppConstant.driverInfo.getTakeOrderType5());
            }
        }
        selectAdapter.notifyDataSetChanged();
        setUserTakeOrderType();
    }

    /**
     * Shows a new full-width popup below viewMainLine each time, reusing the same menu view.
     */
    private void showSelectData() {
        selectPuw = new CustomPopupWindow.PopupWindowBuilder(mContext)
                .setView(selectView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create().showAsDropDown(viewMainLine, 0, 0);
    }

    /**
     * Sends the five flags from driverInfo, with type 5 sent as takeOrderPooling. On success they
     * are copied into tabUserBean and the menu is redrawn. On a network error driverInfo is
     * restored from tabUserBean, the last confirmed values, so the menu reverts; a server error
     * code keeps the local values and only shows a toast.
     */
    private void setUserTakeOrderType() {
        HashMap<String, String> orderTypeMaps = new HashMap<>();
        orderTypeMaps.put("takeOrderType1", "" + AppConstant.driverInfo.getTakeOrderType1());
        orderTypeMaps.put("takeOrderType2", "" + AppConstant.driverInfo.getTakeOrderType2());
        orderTypeMaps.put("takeOrderType3", "" + AppConstant.driverInfo.getTakeOrderType3());
        orderTypeMaps.put("takeOrderType4", "" + AppConstant.driverInfo.getTakeOrderType4());
        orderTypeMaps.put("takeOrderPooling", "" + AppConstant.driverInfo.getTakeOrderType5());
        VolleyRequestUtil.requestPost(mContext, "http://car.example/appdev/rest/api/travel/mobile/setUserTakeOrderType", "", orderTypeMaps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        if (tabUserBean != null) {
                            tabUserBean.setTakeOrderType1(AppConstant.driverInfo.getTakeOrderType1());
                            tabUserBean.setTakeOrderType2(AppConstant.driverInfo.getTakeOrderType2());
                            tabUserBean.setTakeOrderType3(AppConstant.driverInfo.getTakeOrderType3());
                            tabUserBean.setTakeOrderType4(AppConstant.driverInfo.getTakeOrderType4());
                            tabUserBean.setTakeOrderPooling(AppConstant.driverInfo.getTakeOrderType5());
                            setSelectView();
                        } else {
                            setUserTakeOrderTypeError();
                        }
                    } else {
                        LogUtils.i("setUserTakeOrderType===message===" + result.getString("message"));
                        setUserTakeOrderTypeError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setUserTakeOrderTypeError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                if (tabUserBean != null) {
                    setTakeOrderType();
                }
                LogUtils.i("setUserTakeOrderType===error===" + error.toString());
                setUserTakeOrderTypeError();
            }
        });
    }

    public void setSelectView() {
        // Types missing from the menu are forced to refuse: no intercity entry sets type 5 to 1,
        // and no dispatch entry sets types 1 to 4 to 1. The menu selection is then rebuilt from
        // the flags. When all five are refused, the label turns red, the popup closes and the
        // slide-path offline request is sent. The intercity panel shows only when pooling is
        // accepted and its entry exists. Exceptions are only printed.
        try {
            //判断接口数据中是否包含拼车选项
            boolean haveIntercity =false ;
            //判断网约车跟调度是否都拒绝，必须默认开启一个
            boolean haveNet =false ;

            for(int i = 0 ;i<selectList.size();i++){
                if(getString(R.string.text_get_intercity).equals(selectList.get(i).getType())){
                    haveIntercity =true ;
                }
            }

            if(!haveIntercity){
                AppConstant.driverInfo.setTakeOrderType5(1);
            }
            for(int i = 0 ;i<selectList.size();i++){
                if(getString(R.string.text_get_dispatch).equals(selectList.get(i).getType())){
                    haveNet =true ;
                }
            }
            if(!haveNet){
                AppConstant.driverInfo.setTakeOrderType1(1);
                AppConstant.driverInfo.setTakeOrderType2(1);
                AppConstant.driverInfo.setTakeOrderType3(1);
                AppConstant.driverInfo.setTakeOrderType4(1);
            }
            type1 = AppConstant.driverInfo.getTakeOrderType1();// 1 0
            type2 = AppConstant.driverInfo.getTakeOrderType2();// 1 0
            type3 = AppConstant.driverInfo.getTakeOrderType3();// 1 0
            type4 = AppConstant.driverInfo.getTakeOrderType4();// 1 0
            type5 = AppConstant.driverInfo.getTakeOrderType5();// 1 0
            for (int i = 0; i < selectList.size(); i++) {
                if (getString(R.string.text_get_dispatch).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(type1 == 0 ? true : false);
                } else if (getString(R.string.text_get_order).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(type2 == 0 ? true : false);
                } else if (getString(R.string.text_get_plane).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(type3 == 0 ? true : false);
                } else if (getString(R.string.text_get_station).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(type4 == 0 ? true : false);
                } else if (getString(R.string.text_get_intercity).equals(selectList.get(i).getType())) {
                    selectList.get(i).setSelected(type5 == 0 ? true : false);
                }
            }
            tvMainType.setText(AppUtils.getTakeType(type1, type2, type3, type4, type5));

            if (type1 == 1 && type2 == 1 && type3 == 1 && type4 == 1 && type5 == 1) {
                tvMainType.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                if (selectPuw != null) {

                    selectPuw.dismiss();
                }
                setDriverOnlineStatus(OFFLINE, false);
            } else {
                tvMainType.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
            }
            if(type5 == 0&&haveIntercity){
                showInterCityUI(true);
            }else{
                showInterCityUI(false);
            }


            selectAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true and is then set by showInterCityUI. It decides whether the line button uses
     * interCityOnline or clearOrderStatus, and whether the profile reply draws showOrderStatus2 or
     * showOrderStatus.
     */
    boolean interCityFlag = true;

    /**
     * Each call resets the button text, start text and grey background. Pooling hides the
     * ride-hail panel and locks the slider. Otherwise the ride-hail panel shows, the line button
     * is enabled and the slider is unlocked.
     */
    private void showInterCityUI(boolean isIntercity) {

        interCityFlag = isIntercity ;
        //都判断
        showOnlineButtonText();
        showStartOrderButtonText();
        showGrayBack();
        if (isIntercity) {
            ln_netCar.setVisibility(View.GONE);
            ln_intercity.setVisibility(View.VISIBLE);
            vdhMain.setTouchable(false);

        } else {
            ln_netCar.setVisibility(View.VISIBLE);
            ln_intercity.setVisibility(View.GONE);
            btnMainLine.setEnabled(true);
            btnMainLine.setBackground(ContextCompat.getDrawable(this, R.drawable.uploading));
            vdhMain.setTouchable(true);
        }
    }

    /**
     * Coordinates last sent in the heat-map request, taken from CurrentLocation.
     */
    private String longitude = null, latitude = null;

    /**
     * Sends the uid, the CurrentLocation coordinates and the take-order nation. On errorCode 0 it
     * stores restUrl and opens it in WebViewActivity titled with the map text. Any other outcome
     * shows the map error toast.
     */
    private void getHeatMapUrl() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        longitude = String.valueOf(CurrentLocation.longitude);
        if (!TextUtils.isEmpty(longitude)) {
            maps.put("longitude", longitude);
        } else {
            String longitude = String.valueOf(CurrentLocation.longitude);
            maps.put("longitude", longitude);
        }
        latitude = String.valueOf(CurrentLocation.latitude);
        if (!TextUtils.isEmpty(latitude)) {
            maps.put("latitude", latitude);
        } else {
            String latitude = String.valueOf(CurrentLocation.latitude);
            maps.put("latitude", latitude);
        }
        maps.put("nationName", AppConstant.driverInfo.getTakeOrderNation());
        VolleyRequestUtil.requestPost(mContext, "http://car.example/appdev/rest/api/travel/mobile/getHeatmapUrl", "", maps, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        restUrl = result.getJSONObject("data").getString("restUrl");
                        if (TextUtils.isEmpty(String.valueOf(CurrentLocation.longitude)) && TextUtils.isEmpty(String.valueOf(CurrentLocation.longitude))) {
                            getHeatMapUrlError();
                        } else {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("title", getString(R.string.text_map));
                            intent.putExtra("url", restUrl);
                            startActivity(intent);
                        }
                    } else {
                        LogUtils.i("getHeatMapUrl===message===" + result.getString("message"));
                        getHeatMapUrlError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getHeatMapUrlError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getHeatMapUrl===error===" + error.toString());
                getHeatMapUrlError();
            }
        });
    }

    /**
     * travelOrderId and travelPassengerId hold the current trip and are empty when there is none.
     * Most trip checks need both to be non-empty. restUrl is the last heat-map address.
     */
    public String restUrl;
    private JSONObject driverJsonObject;
    private TabUserBean tabUserBean;
    private TabCarBean tabCarBean;
    private String travelOrderId = "";
    private String online = "";
    private String travelPassengerId = "";
    private int travelOrderStatus = 40;
    private int auth;

    /**
     * An auth value of 1 opens FaceActivity, and other values do nothing. A reply without data, a
     * non-zero errorCode or a network failure shows the re-auth error toast.
     */
    private void checkDriverReAuth() {
        HashMap<String, String> map = new HashMap<>();
        LogUtils.i("getFaceAble===uid===" + LocationApplication.uid);
        map.put("uid", LocationApplication.uid);
        VolleyRequestUtil.addRequestPost(mContext, "http://car.example/appdev/rest/api/user/checkDriverReAuth", "", map, new BaseVolleyListenerInterface(this) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    LogUtils.i("getFaceAble===result===" + result.toString());
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        JSONObject jsonObject = result.getJSONObject("data");
                        if (jsonObject != null) {
                            auth = jsonObject.getInt("auth");
                            if (auth == 1) { // 需要重新验证，进行人脸识别
                                startActivity(new Intent(mContext, FaceActivity.class));
                            }
                        } else {
                            checkDriverReAuthError();
                        }
                    } else {
                        LogUtils.i("checkDriverReAuth===message===" + result.getString("message"));
                        checkDriverReAuthError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkDriverReAuthError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("checkDriverReAuth===error===" + error.toString());
                checkDriverReAuthError();
            }
        });
    }

    /**
     * Sends the phone type, this build's version code and name, and the channel. isNew 1 stores
     * code 0. isNew 0 stores 2 when needPromotion is 1 and 1 otherwise; any other isNew keeps 0.
     * The code and version name are saved first, then isNeededMentionUpdate decides whether the
     * update dialog shows.
     */
    private void getVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneType", "4");
        map.put("versionCode", "6");
        map.put("version", "1.0.5");
        map.put("channel", AppUtils.getChannelName(this));
        VolleyRequestUtil.addRequestPost(this, "http://car.example/appdev/rest/api/user/getVersion", "version", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                int code = 0;
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("getVersion===success===" + result.toString());
                        int isNew = result.getJSONObject("data").getInt("isNew");
                        apkUrl = result.getJSONObject("data").getString("url");
                        isForce = (result.getJSONObject("data").getInt("needPromotion") == 1);
                        String versionName = result.getJSONObject("data").getString("versionName");
                        String note = result.getJSONObject("data").getString("note");
                        if (isNew == 1) {
                            code = 0;
                        } else if (isNew == 0) {
                            //isForce 强制升级是true  是1 弱更新是false 是0
                            code = isForce ? 2 : 1;
                        }
                        LocationApplication.getInstance().getPreferenceHelper().setInstallMsg(code, versionName);
                        if (isNeededMentionUpdate()) {
                            setUpdateDialog(versionName, note, isForce);
                        }
                    } else {
                        AppUtils.toast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getVersionError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("getVersion===error===" + error.toString());
                getVersionError();
            }
        });
    }

    /**
     * True when no version name is stored, when the stored code is 1 and "car_install_first" is
     * false, or when the code is 2. For example, code 2 always prompts, while code 0 with a stored
     * name never does.
     */
    private boolean isNeededMentionUpdate() {
        String versionName = LocationApplication.getInstance().getPreferenceHelper().getStringPreference("car_install_mention");
        int isNeedUpdate = LocationApplication.getInstance().getPreferenceHelper().getIntegerPreference("car_install");
        boolean isNeedForce = LocationApplication.getInstance().getPreferenceHelper().getBooleanPreference("car_install_first");
        return versionName == null || "".equals(versionName) || (isNeedUpdate == 1 && !isNeedForce) || (isNeedUpdate == 2);
    }

    private AlertUpdateMention updateMention;

    /**
     * Builds the dialog once and reuses it. v.isPressed() limits both handlers to real taps. On a
     * forced update, cancel closes this activity and the cancel button is relabelled.
     */
    private void setDialog(String note, String version) {
        if (updateMention == null) {
            updateMention = new AlertUpdateMention(this).build()
                    .setNote(note)
                    .setVersion(version)
                    .cancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.isPressed() && isForce) {
                                finish();
                            }
                        }
                    }).update(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.isPressed()) {
                                if (XXPermissions.isHasPermission(NewIndentActivity.this, PermissionUtil.Group.STORAGE)) {
                                    myDownload();
                                } else { // 开启
                                    PictureFileHelp.requestPermissionSave(NewIndentActivity.this, REQ_CODE_PERMISSION);
                                }
                            }
                        }
                    });
        }
        updateMention.show();
        if (isForce) {
            updateMention.setUpdateForce();
            updateMention.cancelText("退出");
        }
    }

    private int contentLength;

    /**
     * Cannot be dismissed with back. Confirm starts the download when storage permission is held,
     * or asks for it with REQ_CODE_PERMISSION, and closes the dialog either way.
     */
    private void setUpdateDialog(String versionName, String note, boolean isForce) {
        final UpdateDialog dialog = new UpdateDialog(this, versionName, note, isForce);
        dialog.setCancelable(false);
        dialog.setClicklistener(new UpdateDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (XXPermissions.isHasPermission(NewIndentActivity.this, PermissionUtil.Group.STORAGE)) {
                    myDownload();
                } else { // 开启
                    PictureFileHelp.requestPermissionSave(NewIndentActivity.this, REQ_CODE_PERMISSION);
                }
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void myDownload() {

        // Needs mounted external storage. The APK is written on a new thread to the storage root
        // under the package name, replacing any earlier file.
        if (!isCardExist()) {
            AppUtils.toast(getString(R.string.text_sdcard_use));
        } else {
            new Thread() {
                private InputStream inputStream;
                private FileOutputStream fos;
                private String filePath = getDownloadPath() + File.separator + String.valueOf("com.dratetix.driver") + ".apk";

                @Override
                public void run() {
                    try {
                        URL url = new URL(apkUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(30000);
                        // Identity encoding makes getContentLength match the number of bytes
                        // written, which the completion check below compares.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        int responseCode = conn.getResponseCode();
                        if (responseCode == 200) {
                            inputStream = conn.getInputStream();
                            File file = new File(filePath);
                            fos = new FileOutputStream(file);
                            // contentLength is set before SHOW_DOWNLOAD_DIALOG is sent, because
                            // that message uses it as the progress maximum.
                            contentLength = conn.getContentLength();
                            Message msg = Message.obtain();
                            msg.what = SHOW_DOWNLOAD_DIALOG;
                            updateHandler.sendMessage(msg);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Stops at end of stream or once isCancel is set. After every 1 KB
                            // chunk the file length is sent as progress, so one message is sent
                            // per chunk.
                            while ((len = inputStream.read(buffer)) != -1 && !isCancel) {
                                isDownloading = true;
                                fos.write(buffer, 0, len);
                                int currentLength = (int) file.length();
                                Message updateMsg = Message.obtain();
                                updateMsg.what = UPDATE_DOWNLOAD_DIALOG;
                                updateMsg.obj = currentLength;
                                updateHandler.sendMessage(updateMsg);
                            }
                            // Only a file whose length equals the advertised length goes on to
                            // install; a cancelled or short download sends nothing.
                            if (file.length() == contentLength) {
                                Message finishedMsg = Message.obtain();
                                finishedMsg.what = DOWNLOAD_FINISHED;
                                finishedMsg.obj = filePath;
                                updateHandler.sendMessage(finishedMsg);
                            }
                        } else {
                            AppUtils.toast(getString(R.string.text_download_error));
                            if (downloadDialog.isShowing()) {
                                downloadDialog.dismiss();
                            }
                            isDownloading = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors are posted to updateHandler so the dialog and toast are handled
                        // on the main thread.
                        updateHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                isDownloading = false;
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                AppUtils.toast(getString(R.string.text_download_error));
                            }
                        });
                    } finally {
                        // Closes whichever streams were opened, on success and on failure.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    private boolean isDownloading = false;
    private AlertDialog downloadDialog;
    private TextView tvCur;
    private ProgressBar pb;
    private boolean isCancel = false;
    /**
     * what codes for updateHandler; they only need to differ from each other.
     */
    private final int SHOW_DOWNLOAD_DIALOG = 88;
    private final int UPDATE_DOWNLOAD_DIALOG = 99;
    private final int DOWNLOAD_FINISHED = 66;
    /**
     * Main-thread side of the download. The percentage is the current size divided by
     * contentLength times 100, for example 512000 of 1024000 gives 50.0, shown as "50%".
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DOWNLOAD_DIALOG:
                    showDownloadDialog();
                    pb.setMax(contentLength);
                    break;
                case UPDATE_DOWNLOAD_DIALOG:
                    int curSize = (int) msg.obj;
                    pb.setProgress(curSize);
                    tvCur.setText(df.format((float) curSize / contentLength * 100) + "%");
                    break;
                case DOWNLOAD_FINISHED:
                    AppUtils.toast(getString(R.string.text_download_success));
                    isDownloading = false;
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    String filePath = (String) msg.obj;
                    // The downloaded APK is installed only if its package name and signatures
                    // match this app; otherwise it is deleted.
                    if (isSignedAsThisApp(filePath)) {
                        install(NewIndentActivity.this, filePath);
                    } else {
                        new File(filePath).delete();
                        AppUtils.toast(getString(R.string.text_download_error));
                    }
                    break;
            }
        }
    };

    /**
     * Reads the signatures of the archive and of the installed package. Returns true only when the
     * package names match and the two signature arrays are equal element by element in the same
     * order. Any null or empty signature data, or any exception, gives false.
     */
    private boolean isSignedAsThisApp(String filePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A new dialog for each download that cannot be dismissed with back. tvCur and pb point at the
     * latest dialog's views.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        downloadDialog = adb.create();
        View view = View.inflate(mContext, R.layout.download_dialog_layout, null);
        downloadDialog.setView(view, 0, 0, 0, 0);
        downloadDialog.setCancelable(false);
        tvCur = (TextView) view.findViewById(R.id.tv_cursize);
        pb = (ProgressBar) view.findViewById(R.id.download_pb);
        downloadDialog.show();
    }

    private Uri getUri(Activity activity, String filePath) {
        // The path is rebuilt the same way myDownload writes it, so the filePath argument is not
        // used. From API 24 a content URI from FileProvider with authority package name plus
        // ".FileProvider" is used, because file URIs passed to another app raise
        // FileUriExposedException there.
        File fileSave = new File(getDownloadPath() + File.separator + String.valueOf("com.dratetix.driver") + ".apk");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", fileSave);
        } else {
            uri = Uri.fromFile(fileSave);
        }
        return uri;
    }

    /**
     * 安装下载的apk文件
     */
    private void install(Activity activity, String filePath) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer open the content URI, and
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(activity, filePath), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private boolean isCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private String apkUrl;
    private boolean isForce = false;

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.rl_main_line_status, R.id.tv_publish_order, R.id.btn_main_line, R.id.tv_main_map, R.id.rl_travel})
    public void clicked(View view) {
        // The line button follows interCityFlag: pooling uses interCityOnline and ride-hail uses
        // clearOrderStatus. The trip panel opens navigation only when a trip id exists.
        switch (view.getId()) {
            case R.id.rl_main_line_status:
                showSelectData();
                break;
            case R.id.tv_publish_order:
                Intent intent = new Intent(mContext, PublishOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_main_line:
                //下线上线的逻辑
                if (interCityFlag) {
                    interCityOnline();
                } else {
                    clearOrderStatus();
                }
                break;
            case R.id.tv_main_map:
                getHeatMapUrl();
                break;
            case R.id.rl_travel:
                if (!TextUtils.isEmpty(travelOrderId)) {
                    Intent intentTurnTravel = new Intent(mContext, MapNavActivity.class);
                    Bundle bundleTurnTravel = new Bundle();
                    bundleTurnTravel.putString("orderKey", "orderHintTag");
                    bundleTurnTravel.putString("orderId", travelOrderId);
                    bundleTurnTravel.putInt("orderFlag", 1);
                    intentTurnTravel.putExtras(bundleTurnTravel);
                    startActivity(intentTurnTravel);
                }
                break;

        }
    }

    /**
     * free equal to 1, or a non-empty trip id, shows the trip panel. Otherwise the shared trip ids
     * in LocationApplication are cleared and the idle texts are shown.
     */
    private void checkWaitOrder() {
        if (free == 1) {
            showOrderStatusTextData();
        } else {
            if (travelOrderId != null && !"".equals(travelOrderId)) {
                showOrderStatusTextData();
            } else {
                LocationApplication.orderId = "";
                LocationApplication.passengerId = "";
                waitOrderData();
            }
        }
    }

    /**
     * Acts only when both trip ids are empty. It shows the idle texts, hides the trip panel and
     * makes the line button clickable.
     */
    private void waitOrderData() {
        if (TextUtils.isEmpty(travelOrderId) && TextUtils.isEmpty(travelPassengerId)) {
            tvMainOrderTime.setText(getString(R.string.text_wait_order));
            tvMainOrderStatus.setText(getString(R.string.text_current_no_order));
            flMainTurnTravel.setVisibility(View.INVISIBLE);
            btnMainLine.setClickable(true);
        }
    }

    //拼车
    private void showOrderStatus2() {
        // Pooling state is read from the push connection. An open connection sets flag, draws the
        // online or offline look by online_status and starts tracking. A closed one sets flag
        // false and shows the online button with the offline hint.
        if (PushClient.isOpen()) {
                //接受推送
                flag = true;
                showOfflineButtonText();
                if (ONLINE.equals(AppConstant.online_status)) {
                    showOrderingData();
                } else if (OFFLINE.equals(AppConstant.online_status)) {
                    showNoOrderData();
                }
                handler.sendEmptyMessage(handler_key.TRACK_START.ordinal());
        } else {
                flag = false;
                showOfflineHint();
                showOnlineButtonText();
        }
    }

    //网约
    private void showOrderStatus() {
        // With a current trip the push client is started before the check below, so a trip keeps
        // the screen in its online state.
        if (!TextUtils.isEmpty(travelOrderId) && !TextUtils.isEmpty(travelPassengerId)) {
            //有单专车
            PushClient.start();
        }

        if (PushClient.isOpen()) {
            //接受推送
            showOfflineButtonText();
            vdhMain.setTouchable(true);
            if (ONLINE.equals(AppConstant.online_status)) {
                showOrderingData();
            } else if (OFFLINE.equals(AppConstant.online_status)) {
                showNoOrderData();
            }
            handler.sendEmptyMessage(handler_key.TRACK_START.ordinal());
        } else {
            showOfflineState();
        }
    }

    /**
     * Opens trace tracking and toasts only when opening fails.
     */
    public void trackServiceStart() {
        TrackService.openTrace(new TrackService.OpenTrackListenner() {
            @Override
            public void isOpen(boolean isOpen) {
                if (!isOpen) {
                    ToastHelper.showToast("鹰眼服务开启失败");
                }
            }
        });
    }

    /**
     * Stops trace tracking and toasts only when stopping fails.
     */
    public void trackServiceStop() {
        TrackService.stopTrace(new TrackService.CloseTrackListenner() {
            @Override
            public void isClose(boolean isClose) {
                if (!isClose) {
                    ToastHelper.showToast("鹰眼服务关闭失败");
                }
            }
        });
    }

    private void showOrderingData() {
        // For status 1 the hint always ends as the order hint, because showOrderHint runs last in
        // that branch. Statuses 4 and 5 keep the current hint.
        if (AppConstant.driverStatus==1) {
            if(ONLINE.equals(AppConstant.online_status)){
                showOrderHint();
            }else if(OFFLINE.equals(AppConstant.online_status)){

                showOnlineHint();
            }
            showOrderHint();
        } else if (AppConstant.driverStatus==2) {
            showOrderWaitHint();
        } else if (AppConstant.driverStatus==3) {
            showWaybillHint();
        }

        showBlueBack();
        showEndOrderButtonText();
        showRedTextAndArrow();
        viewDragHelperRedBack();
        setOrderListVisible();
    }

    /**
     * The red panel background applies only to ride-hail; pooling keeps the grey set by
     * showInterCityUI.
     */
    private void showNoOrderData() {
        showOnlineHint();
        if (!interCityFlag) {
            showRedBack();
        }

        showStartOrderButtonText();
        showBlueTextAndArrow();
        viewDragHelperBlueBack();
        setOrderListGone();
    }

    /**
     * Both helpers act only when dataList has rows; with an empty list the visibility set
     * elsewhere is kept.
     */
    private void setOrderListVisible() {
        if (dataList.size() > 0 && dataList != null)
            rvMainOrder.setVisibility(View.VISIBLE);
    }

    private void setOrderListGone() {
        if (dataList.size() > 0 && dataList != null)
            rvMainOrder.setVisibility(View.GONE);
    }

    private void showOrderHint() {
        tvMainLineStatus.setText(getString(R.string.text_in_the_order_hint));
    }

    /**
     * The text depends on whether showInterCityUI last made the pooling panel visible.
     */
    private void showOnlineHint() {
        if (ln_intercity.getVisibility() == View.VISIBLE) {
            tvMainLineStatus.setText("接单中，正在为你推送订单");
        } else {
            tvMainLineStatus.setText(getString(R.string.text_online_hint));
        }
    }

    private void showOrderWaitHint() {
        tvMainLineStatus.setText(getString(R.string.text_in_the_orderwait_hint));
    }

    private void showWaybillHint() {
        tvMainLineStatus.setText(getString(R.string.text_in_the_waybill_hint));
    }

    private void showOfflineHint() {
        tvMainLineStatus.setText(getString(R.string.text_offline_hint));
    }

    private void showBlueTextAndArrow() {
        tvMainLineStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dark_blue));
        ivMainLineArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_blue_arrow));
    }

    private void showRedTextAndArrow() {
        tvMainLineStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
        ivMainLineArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_red_arrow));
    }

    /**
     * The trip button is enabled and shown only when both trip ids are set; otherwise it is
     * disabled and made invisible while still taking up its space.
     */
    private void showTurnTravelButton() {
        if (!TextUtils.isEmpty(travelOrderId) && !TextUtils.isEmpty(travelPassengerId)) {
            flMainTurnTravel.setClickable(true);
            rl_travel.setEnabled(true);
            flMainTurnTravel.setVisibility(View.VISIBLE);
        } else {
            flMainTurnTravel.setClickable(false);
            rl_travel.setEnabled(false);
            flMainTurnTravel.setVisibility(View.INVISIBLE);
        }
    }

    private void showBlueArrowTurn() {
        showBlueTextAndArrow();
        showTurnTravelButton();
    }

    private void showRedArrowTurn() {
        showRedTextAndArrow();
        showTurnTravelButton();
    }

    private void showOnlineButtonText() {
        btnMainLine.setText(getString(R.string.text_online));
    }

    private void showOfflineButtonText() {
        btnMainLine.setText(getString(R.string.text_offline));
    }

    private void showStartOrderButtonText() {
        tvMainSetOrder.setText(getString(R.string.text_start_order));
    }

    private void showEndOrderButtonText() {
        tvMainSetOrder.setText(getString(R.string.text_end_order));
    }

    private void showGrayBack() {
        llMainSetOrder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_order_gray));
    }

    private void showRedBack() {
        llMainSetOrder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red));
    }

    private void showBlueBack() {
        llMainSetOrder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.uploading));
    }

    private void viewDragHelperRedBack() {

        vdhMain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red));
    }

    private void viewDragHelperBlueBack() {
        vdhMain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.uploading));
    }

    /**
     * Each error helper below shows one fixed localized toast for its request.
     */
    private void orderError() {
        AppUtils.toast(getString(R.string.text_order_error));
    }

    private void grabError() {
        AppUtils.toast(getString(R.string.text_grab_error));
    }

    private void setDriverOnlineStatusError() {
        AppUtils.toast(getString(R.string.text_set_online_error));
    }

    public void getDriverUserInfoError() {
        AppUtils.toast(getString(R.string.text_driver_info_error));
    }

    private void getDriverStatusError() {
        AppUtils.toast(getString(R.string.text_driver_error));
    }

    private void setUserTakeOrderTypeError() {
        AppUtils.toast(getString(R.string.text_edit_type_error));
    }

    private void getHeatMapUrlError() {
        AppUtils.toast(getString(R.string.text_map_error));
    }

    private void checkDriverReAuthError() {
        AppUtils.toast(getString(R.string.text_face_auth_error));
    }

    private void getVersionError() {
        AppUtils.toast(getString(R.string.text_update_error));
    }

}
