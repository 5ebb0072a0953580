/*
 * Drives a driver's screen for one ride order: it loads the order from the server, draws pickup
 * and destination markers and a driving route on the map, and animates the car marker from pushed
 * location broadcasts. The integer state read from order_status (1, 5, 10 and 15 while active,
 * onResume refetching below 20) picks the labels, the route endpoints and which server call a
 * slide of the bottom bar sends. Server replies arrive in callbacks that change state, clear the
 * map and call dealMap to redraw. Route results land in search listeners that store distance and
 * duration for updateOrderInfo. Order data reaches the views through ThisHandler messages keyed by
 * HandlerType ordinals, and car moves are serialised through EventBus events and a short queue.
 */
package com.dratetix.dirver.activity.travel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.BaseOverlayManager;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.model.TraceLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MyOrientationListener;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.interCity.activity.BaseNavigationActivity;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.module.CarMoveEvent;
import com.dratetix.dirver.module.CurrentLocation;
import com.dratetix.dirver.module.StatusBean;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.utils.AppCommon;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.BaiduReceiveUtils;
import com.dratetix.dirver.utils.CommonUtil;
import com.dratetix.dirver.utils.DateUtils;
import com.dratetix.dirver.utils.HttpHelper;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.MarkMoveUtil2;
import com.dratetix.dirver.utils.NetUtil;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.view.CircleImageView;
import com.dratetix.dirver.view.AuthDialog;
import com.dratetix.dirver.view.HintDialog;
import com.dratetix.dirver.view.SlideRightViewDragHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.dalvinex.PushClient;
import org.dalvinex.module.LocationMsg;
import org.dalvinex.module.MsgType;
import org.dalvinex.module.OrderCancelMsg;
import org.dalvinex.module.OrderEndMsg;

/**
 * @desc 司机图
 */

public class MapNavActivity extends BaseNavigationActivity implements BaiduMap.OnMapStatusChangeListener {

    // 保存当前状态
    private int state = 0;

    /**
     * Message codes for ThisHandler. Each is sent as its ordinal and decoded with
     * values()[msg.what], so reordering or inserting constants changes which case a queued message
     * reaches.
     */
    private enum HandlerType {
        GET_ORDER_DATA_SUCCESS, GET_ORDER_DATA_FAIL, SET_COUNT_DOWN, SET_ORDER_INFO, SET_ADDRESS
    }

    /**
     * Slide-to-confirm bar. initView turns its touch off first and initMap turns it back on; the
     * release listener set in initMap performs the current state's next step.
     */
    @BindView(R.id.vdh_travel)
    SlideRightViewDragHelper vdhTravel;       //滑动操作

    @BindView(R.id.civ_travel)
    CircleImageView civTravel;                //乘客头像

    @BindView(R.id.tv_travel_tail_number)
    TextView tvTravelTailNumber;              //乘客尾号

    @BindView(R.id.tv_travel_end_location)
    TextView tvTravelEndLocation;             //导航目的地

    @BindView(R.id.iv_travel_contact)
    ImageView ivTravelContact;                //联系乘客

    @BindView(R.id.btn_travel_navigate)
    Button btnTravelNavigate;                 //导航

    @BindView(R.id.rl_travel_title)
    RelativeLayout rlTravelTitle;

    @BindView(R.id.tv_travel_title)
    TextView tvTravelTitle;                   //标题信息

    @BindView(R.id.tv_travel_title_contact)
    LinearLayout tvTravelTitleContact;        //标题右侧联系电话内容

    @BindView(R.id.iv_travel_icon)
    ImageView ivTravelIcon;                   //行程位置

    @BindView(R.id.ll_travel_send)
    LinearLayout llTravelSend;                //送到乘客

    @BindView(R.id.tv_travel_send)
    TextView tvTravelSend;                    //送到乘客文本框

    @BindView(R.id.travel_top_ll)
    LinearLayout travelTopLl;                 //上部分布局

    @BindView(R.id.ll_travel_station_info)
    LinearLayout llTravelStationInfo;         //站或机场信息布局

    @BindView(R.id.iv_travel_station_type)
    ImageView ivTravelStationType;            //站或机场类型图标

    @BindView(R.id.tv_travel_station_number)
    TextView tvTravelStationNumber;           //站或机场名称

    @BindView(R.id.tv_travel_station_time)
    TextView tvTravelStationTime;             //到站或到机场时间

    @BindView(R.id.travel_station_ll)
    LinearLayout travelStationLl;             //站或机场信息布局

    @BindView(R.id.ll_travel_generation_info)
    LinearLayout llTravelGenerationInfo;      //代驾信息-司机布局

    @BindView(R.id.tv_travel_contact_driver)
    TextView tvTravelContactDriver;           //联系司机

    @BindView(R.id.travel_bottom_ll)
    LinearLayout travelBottomLl;              //下部分布局

    @BindView(R.id.ll_travel_control_info)
    LinearLayout llTravelControlInfo;         //费用检测布局

    /**
     * Several writers share this button: the estimated price, the live trip cost, the pickup
     * countdown and finally the red cancel-order action, depending on state and timer.
     */
    @BindView(R.id.btn_travel_price)
    Button btnTravelPrice;                    //价格或倒计时按钮

    @BindView(R.id.btn_travel_finish)
    Button btnTravelFinish;                   //完成按钮布局

    @BindView(R.id.ll_travel_during_info)
    LinearLayout llTravelDuringInfo;          //行程信息布局

    @BindView(R.id.tv_travel_exp_time)
    TextView tvTravelExpTime;                 //行程时间

    /**
     * Shows route distance from updateOrderInfo before the trip starts, and driven distance from
     * getInTravelInfo during the trip.
     */
    @BindView(R.id.tv_travel_exp_mileage)
    TextView tvTravelExpMileage;              //预计或实际里程

    @BindView(R.id.travel_info_ll)
    LinearLayout travelInfoLl;                //行程信息布局

    /**
     * Row with the booked boarding time; setOrderData makes it visible only for booking orders
     * (order_type 2).
     */
    @BindView(R.id.ln_travel_time)
    LinearLayout ln_travel_time;

    @BindView(R.id.tv_travel_info_order_type)
    TextView tvTravelInfoOrderType;           //订单类型

    @BindView(R.id.tv_travel_info_start_time)
    TextView tvTravelInfoStartTime;           //预约订单时间

    @BindView(R.id.tv_travel_info_start_point)
    TextView tvTravelInfoStartPoint;          //开始地点

    @BindView(R.id.tv_travel_info_end_point)
    TextView tvTravelInfoEndPoint;            //目的地


    /**
     * Route search whose listener draws routeOverlay and stores mapDistance and mapTime.
     * showTravelRoute issues its queries with endpoints chosen by state.
     */
    private RoutePlanSearch searchForCar;                           //司机与起点之间的路线
    /**
     * Second route search; its listener draws into lineRouter, removing any earlier line first.
     */
    private RoutePlanSearch searchCarBetweenLine;
    /**
     * Line drawn by the searchCarBetweenLine listener; kept so the next result can remove it.
     */
    DrivingRouteOverlay lineRouter;
    /**
     * Overlay from the latest searchForCar result. It is removed before each new one is added, so
     * only one such route shows at a time.
     */
    private BaseOverlayManager routeOverlay = null;
    /**
     * Static, so the map view and the map object are shared by every instance of this activity;
     * initMap reassigns both on each creation.
     */
    private static MapView mMapView = null;                         // 地图控件
    private static BaiduMap mBaiduMap;                              // 百度地图对象
    private Overlay overlayLine;                                    //经纬度起点、终点、之间历程
    /**
     * Set in initView and cleared in onDestroy, so it holds the live instance or null.
     */
    public static MapNavActivity mInstance;                         //单例，子线程调用ui界面
    /**
     * Set when a slide sends a booking pickup, arrival or trip-start request, and reset to false
     * in every onResume.
     */
    private boolean isStartClick = false;                           //检验是否点击按钮

    private static final int REQUEST_GMS = 0;

    /**
     * 0 means the next searchForCar result reframes the camera, and that showTravelRoute searches
     * even when reRoute is false. The route listener raises it to 1; each successful state step
     * resets it to 0.
     */
    private int firstFlg = 0;                                       //只执行一次
    private DecimalFormat secondFormat = new DecimalFormat("0.00");
    /**
     * Each created instance appends itself here in onCreate, before super.onCreate.
     */
    public static List<Activity> activityList = new LinkedList<>();
    private Gson gson = null;
    private LocationApplication trackApp = null;
    private BMapManager mapManager;                                 // 地图管理器
    /**
     * Driver positions taken from LOCATION broadcasts; cleared whenever a state step clears the
     * map.
     */
    private List<LatLng> pointList = new ArrayList<>();
    private Context mContext;                                       // 上下文
    private Bundle mBundle;                                         // intent传入的数据
    private JSONObject dataObject;                                  // 数据
    /**
     * The orderInfo object from the last driverGetOrderInfo reply. setOrderData, initShowTime,
     * showExpAmount, showCountdownData and the info builders all read it. Before the first reply
     * it is null, and their reads throw into their own catch blocks.
     */
    private JSONObject tabOrderObject;
    /**
     * Server order id taken from the reply. It stays null until driverGetOrderInfo succeeds. While
     * it is null, dealBroadcast accepts every LOCATION message and onResume does not refetch.
     */
    private String orderId;                                         // 订单号
    private JSONObject costObject;
    private String orderKey;

    // 百度定位
    private LocationClient myLocationClient;
    /**
     * Shared location service used by locate for a single fix; its listener stops it after the
     * first usable location.
     */
    private LocationService locService;
    private MyOrientationListener myOrientationListener;
    /**
     * Continuous listener for myLocationClient, which initLocation sets to report every 1000 ms.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * True until the first usable fix, which centres the camera once; later fixes only move the
     * location dot.
     */
    private boolean isFirst = true;
    /**
     * Latest heading from MyOrientationListener, used as the direction of the location dot on the
     * next fix.
     */
    private float mCurrent;                                         // 获取当前方向

    private String connectUser;
    /**
     * Milliseconds passed to countDownTime when SET_COUNT_DOWN is handled. showCountdownData
     * writes it just before posting that message.
     */
    private Long contTimeSet;

    /**
     * Order timestamp in milliseconds. It is loaded from the reply's timestamp, and overwritten
     * with the device fix time when arrival or trip start succeeds.
     */
    private long startStamp;
    /**
     * Booking time in milliseconds, read only for order_type 2. It stays null for instant orders,
     * and driverArrived checks for that before using it.
     */
    private Long appointmentTime;
    private String username;
    /**
     * Pickup countdown. Only one runs at a time, because countDownTime calls clearTimer before
     * creating another and showCountdownData does nothing while one exists.
     */
    private CountDownTimer waitTimer;

    private String station;
    private String flightNo;
    private String startAddress;
    private String endAddress;

    private String tailNumberStr;
    private double startPointLocationLat;
    private double startPointLocationLon;
    private double endPointLocationLat;
    private double endPointLocationLon;
    private LatLng startPoint;
    private LatLng endPoint;
    private int orderType;
    private int orderType2;
    /**
     * For booking orders in state 5: 0 before the driver has set off and 1 after. The value
     * switches the slide action from setting off to arriving.
     */
    private int gotoPickUp;
    /**
     * Read from the intent and forwarded unchanged to DetailsChargesActivity when the trip ends.
     */
    private int orderFlag;

    /**
     * Order id from the launching intent, used by driverGetOrderInfo and getInTravelInfo. The
     * state-changing calls use orderId from the reply instead.
     */
    private String intentOrderId;
    /**
     * Created on the main thread in initView, so handleMessage runs there and may touch views.
     */
    private ThisHandler handler;

    /**
     * Last position the car marker was animated to; it becomes the start point of the next
     * animation.
     */
    private TraceLocation location;
    /**
     * Car marker, created by the first dealCarMove. Every map clear sets it to null, so the next
     * move recreates it.
     */
    private Marker marker;
    /**
     * status10 value from updateTimeList, read in showCountdownData; a value of 0 there triggers a
     * refetch of the order.
     */
    private Long time = 0L;
    /**
     * Start of the 15-minute wait window for booking orders: the later of the arrival time and the
     * appointment time.
     */
    private long driverCancelTime;
    private String substitutionUsername;
    private int substitutionFlag;
    /**
     * Driven distance from the last getInTravelInfo reply, sent by travelEnd. It stays 0 if no
     * reply has arrived.
     */
    private double totalDistance2;
    private HintDialog waitDialog;
    private HintDialog startDialog;
    private HintDialog endDialog;
    private HintDialog arrivedDialog;
    private AuthDialog serviceDialog;
    private AuthDialog callingDialog;
    private AuthDialog cancelDialog;
    private AuthDialog userDialog;
    private AuthDialog substitutionDialog;
    /**
     * 轨迹
     */
    private Queue<TraceLocation> queue = new LinkedList<>();

    /**
     * Plan nodes rebuilt from each driver LOCATION message; showTravelRoute picks two of them
     * according to state.
     */
    private PlanNode driverNode = null;
    private PlanNode sNode = null;
    private PlanNode eNode = null;
    /**
     * While true, showTravelRoute searches on every driver update; otherwise it searches only
     * while firstFlg is 0.
     */
    private boolean reRoute = true;

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Records when a map move begins, so onMapStatusChangeFinish can tell how long the move
        // lasted.
        cntTime = System.currentTimeMillis();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {//地图状态发生变化的回调函数

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        long cnt = System.currentTimeMillis();
        // Moves that take more than 400 ms from start to finish restart the return timer. For
        // example, a drag starting at t=1000 and ending at t=1600 (600 ms) restarts it, while a
        // 200 ms step does not. The target becomes the last one-shot fix stored by the locate
        // listener.
        if (cnt - cntTime > 400) {
            latLng_now = locationLatlng;
            startTimer();
        }
    }

    /**
     * Time in milliseconds at which the current map move started.
     */
    private long cntTime = 0;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Point the return timer recentres the map on. It is updated by LOCATION broadcasts from
     * either party and from locationLatlng after a long move.
     */
    private LatLng latLng_now;

    /**
     * Replaces any running timer with a new Timer and TimerTask, because a cancelled Timer cannot
     * schedule again and a TimerTask can be scheduled only once. The task first fires 10 s after
     * the call and then every 10 s, animating the map back to latLng_now. Each new long user move
     * therefore postpones the recentring by restarting the delay.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = null;
            timer.cancel();
            timer = null;

            //重新定义timer
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mBaiduMap != null && latLng_now != null) {
                        returnCurrentPotion(mBaiduMap, latLng_now);
                    }
                }
            };
        }
        timer.schedule(timerTask, 10 * 1000, 10 * 1000);
    }

    /**
     * Cancels the task and the timer and drops both references; purge removes cancelled tasks from
     * the timer's queue. Called from onDestroy.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityList.add(this);
        super.onCreate(savedInstanceState);
        // initContextData runs before setContentView, so the window flags and the map manager are
        // set before the layout holding the map view is inflated. initView then needs the inflated
        // views.
        initContextData();
        setContentView(R.layout.activity_mapnav);
        initView();
    }

    private void initView() {
        mContext = this;
        mInstance = this;
        // ButterKnife.bind must come before any use of the bound views, such as vdhTravel just
        // below.
        ButterKnife.bind(this);
        initSocket();
        vdhTravel.setTouchable(false);
        gson = new Gson();
        initEventBus();
        // The handler exists before initIntentData starts the order request, whose reply posts
        // GET_ORDER_DATA_SUCCESS to it.
        handler = new ThisHandler(this);
        // Requests a one-shot fix for locationLatlng, or asks for location permission first.
        populateAutoComplete();
        initIntentData();
        checkGps();
        // initMap creates mBaiduMap, which the route listeners from initData and the location
        // listener draw on.
        initMap();
        // Both receivers are registered with AppConstant.permission, so only senders holding that
        // permission can deliver to them. If either registration throws, initData is skipped and
        // no route searches exist.
        try {
            orderAssignReceiver = new OrderAssignReceiver();
            registerReceiver(orderAssignReceiver, new IntentFilter(AppConstant.ORDER_RECEIVERINFO), AppConstant.permission, null);
            receiver = new DriverReceiver();
            IntentFilter filter = new IntentFilter("travel_and_driver.mapnav.receiver");
            registerReceiver(receiver, filter, AppConstant.permission, null);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Progress and service dialogs are built here; the contact dialogs wait for order data and
        // are built in setOrderData.
        initDialog();
        initClickView();
    }

    /**
     * 注册EventBus
     */
    private void initEventBus() {
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        showServicePhoneDialog();
        showWaitDialog();
        showArrivedDialog();
        showStartDialog();
        showEndDialog();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initClickView() {
        // Each listener returns true, so touches on these panels are consumed here and are not
        // passed on to views beneath them.
        rlTravelTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        travelTopLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        travelStationLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        travelInfoLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        travelBottomLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    /**
     * @desc 初始化上下文数据
     */
    private void initContextData() {
        // 改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            // Lays the content under the status bar and asks for dark status-bar icons. The
            // light-status-bar flag needs API 23, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The application object must be a LocationApplication, or this cast throws.
        trackApp = (LocationApplication) this.getApplication();
        AppManager.getAppManager().addActivity(this);

        mapManager = new BMapManager();
        BMapManager.init();
    }

    /**
     * @desc 初始化intent数据
     */
    private void initIntentData() {
        // 从intent中获取数据
        mBundle = getIntent().getExtras();
        // Without extras nothing is fetched and the screen stays at state 0 with no markers.
        if (mBundle != null) {
            orderKey = mBundle.getString("orderKey");
            orderFlag = mBundle.getInt("orderFlag", 0);
            intentOrderId = mBundle.getString("orderId");
            // 确认到达，开始代驾或开始无人驾驶
            if ("dispatchTag".equals(orderKey) || "orderTag".equals(orderKey) || "orderHintTag".equals(orderKey)
                    || "unFinishTag".equals(orderKey)) {
                // Only the four listed orderKey values reach this call; for any other key no order
                // data is requested.
                driverGetOrderInfo();
            }
        }
    }

    /**
     * @desc 初始化地图
     */

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.mMapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        try {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
            mBaiduMap.setMyLocationEnabled(true);
            // The zoom is set to 19 here and to 18.5 a few lines below, so the map settles at
            // 18.5.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19.0f));
            //设置地图不旋转状态
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
            //设置地图不倾斜状态
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            // Hides the map view's second child if it is an image or zoom-controls widget.
            // INVISIBLE keeps its space in the layout.
            View child = mMapView.getChildAt(1);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.5f);
            mBaiduMap.setMapStatus(msu);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Touch is turned back on only after the map is set up.
        vdhTravel.setTouchable(true);
        vdhTravel.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {

            @Override
            public void onReleased(int l, int t, int r, int b) {
                // 状态改变监听
                switch (state) {
                    // In state 1 a slide only adds another destination marker; no server call is
                    // made and the state does not change.
                    case 1://已为您定好司机，请注意接单
                        setMap(endPoint, R.mipmap.icon_end);
                        break;
                    // State 5: an instant order goes straight to arrival. A booking order first
                    // reports setting off (gotoPickUp 0) and reports arrival on the next slide.
                    case 5:
                        if (1 == orderType) {//即时单
                            driverArrived();
                        } else {
                            if (gotoPickUp == 0) {//未前往接乘客
                                driverGotoPickUpPassengers();
                            } else {
                                driverArrived();
                            }
                            isStartClick = true;
                        }
                        break;
                    // State 10 starts the trip; on success travelStar moves the screen to state
                    // 15.
                    case 10://确认到达
                        travelStar();
                        isStartClick = true;
                        break;
                    // State 15 ends the trip. initShowTime reloads startStamp from the order
                    // before the end message fields are logged; travelEnd then sends the request.
                    case 15://开始代驾
                        OrderEndMsg msg = new OrderEndMsg();
                        HttpHelper.writeAppLog("setOnReleasedListener===msg===" + msg);
                        initShowTime();
                        msg.setStartTime(startStamp);
                        HttpHelper.writeAppLog("setOnReleasedListener===setStartTime===" + startStamp);
                        msg.setTime(CurrentLocation.locTime * 1000L);
                        HttpHelper.writeAppLog("setOnReleasedListener===setTime===" + CurrentLocation.locTime * 1000L);
                        travelEnd();
                        break;
                }
                // Places the slider at the bounds the drag helper reports on release.
                llTravelSend.layout(l, t, r, b);
            }
        });
    }

    /**
     * @desc 初始化数据
     */
    private void initData() {
        LocationApplication.showRealFlg = true;
        LocationApplication trackApp = (LocationApplication) getApplicationContext();
        trackApp.initBmap(mMapView);

        // Both searches exist only after initData runs; showTravelRoute relies on searchForCar
        // being set.
        searchForCar = RoutePlanSearch.newInstance();
        searchCarBetweenLine = RoutePlanSearch.newInstance();
        //绘制起点和终点路线
        searchCarBetweenLine.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // 获取路径规划数据,(以返回的第一条线路为例)
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // A failed or empty result leaves the existing line on the map.
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR
                        && result.getRouteLines().size() > 0) {
                    // Removes the previous line first so repeated results do not stack overlays;
                    // only the first returned route is drawn.
                    if (lineRouter != null) {
                        lineRouter.removeFromMap();
                    }
                    lineRouter = new MyDrivingRouteOverlay(mBaiduMap);
                    lineRouter.setData(result.getRouteLines().get(0));// 设置一条驾车路线方案
                    lineRouter.addToMap();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
        //绘制司机与起点或终点路线
        searchForCar.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // 获取路径规划数据,(以返回的第一条线路为例)
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // On error the previous route, mapDistance and mapTime stay as they were.
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR
                        && result.getRouteLines().size() > 0) {

                    RouteLine<DrivingRouteLine.DrivingStep> route = result.getRouteLines().get(0);
                    // Distance in metres and duration in seconds of the first route;
                    // updateOrderInfo formats them for display.
                    mapDistance = (route.getDistance());
                    mapTime = route.getDuration();

                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }
                    MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                    routeOverlay = overlay;
                    // The new overlay also becomes the map's marker-click listener, replacing the
                    // previous overlay in that role.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    // Reframes the camera only on the first result after a reset; later results
                    // keep the user's view. From state 1 on, the frame covers pickup and
                    // destination whichever pair was searched; below state 1 it fits the drawn
                    // route.
                    if (0 == firstFlg) {
                        if (state >= 1) {
                            if (overlay != null) {
                                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(startPoint);
                                builder.include(endPoint);
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                            }
                        } else {
                            overlay.zoomToSpan();
                        }
                        firstFlg++;
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }
        });
    }


    /**
     * Route overlay with transparent start and end icons, so only the markers from setMap show
     * pickup and destination. It draws a dark blue line and uses up_white for step nodes.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.null_trans);//透明图片
        }

        @Override
        public int getLineColor() {
            return ContextCompat.getColor(mContext, R.color.dark_blue);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.null_trans);//透明图片
        }

        @Override
        public BitmapDescriptor getNodeMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.up_white);
        }

    }

    /**
     * Passenger marker, kept so the next passenger update can remove it before adding a new one.
     */
    private Overlay passengerOl;

    private void removePassengerOverlay() {
        if (passengerOl != null) {
            passengerOl.remove();
            passengerOl = null;
        }
    }

    /**
     * Adds a marker at zIndex 50, below the car marker at 100, and returns the overlay so a caller
     * can remove it. Most callers ignore the return value and rely on mBaiduMap.clear instead.
     */
    private Overlay setMap(LatLng point, int bitmapId) {
        OverlayOptions option = null;
        try {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(bitmapId);
            option = new MarkerOptions().position(point).icon(bitmap).zIndex(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBaiduMap.addOverlay(option);
    }

    /**
     * Refreshes the address line, then applies the state's markers and labels. State 10 also
     * starts the wait countdown, and state 15 stops it and locks the price button. Other states
     * change only the address line.
     */
    private void dealMap() {
        showAddress();
        switch (state) {
            case 1://已为您定好司机，请注意接单
                showMapMarker();
                showExpAmount();
                tvTravelTitle.setText(getString(R.string.text_not_started));
                tvTravelSend.setText(getString(R.string.text_pick_up));
                break;
            case 5:
                showMapMarker();
                showExpAmount();
                // Labels match the slide action in onReleased. Instant orders and bookings already
                // under way show the arrive step; bookings not yet departed show the set-off step.
                if (1 == orderType) {//即时单
                    tvTravelTitle.setText(getString(R.string.text_pick_up_title));
                    tvTravelSend.setText(getString(R.string.text_arrive_location));
                } else {
                    if (gotoPickUp == 0) {//未前往接乘客
                        tvTravelTitle.setText(getString(R.string.text_not_started));
                        tvTravelSend.setText(getString(R.string.text_pick_up));
                    } else {
                        tvTravelTitle.setText(getString(R.string.text_pick_up_title));
                        tvTravelSend.setText(getString(R.string.text_arrive_location));
                    }
                }

                break;
            case 10://确认到达
                showMapMarker();
                tvTravelTitle.setText(getString(R.string.text_arrive_location));
                tvTravelSend.setText(getString(R.string.text_have_received));
                showCountdownData();
                break;
            case 15://开始代驾
                showMapMarker();
                // The countdown ends once the trip starts, so an earlier timer cannot later offer
                // cancellation.
                clearTimer();
                btnTravelPrice.setClickable(false);
                tvTravelTitle.setText(getString(R.string.text_during_trip));
                tvTravelSend.setText(getString(R.string.text_reach_destination));
                break;
        }
    }

    /**
     * Called after mBaiduMap.clear in each state step, so both endpoint markers are drawn again.
     */
    private void showMapMarker() {
        setMap(startPoint, R.mipmap.icon_start);
        setMap(endPoint, R.mipmap.icon_end);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        isStartClick = false;
        // Refetches the order while it is active (state below 20), so changes made elsewhere show
        // on return. Before the first reply orderId is null and nothing is refetched.
        if (orderId != null && !"".equals(orderId) && state < 20) {
            initIntentData();
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops only the one-shot location service; myLocationClient keeps running.
        if (locService != null) {
            locService.stop();
        }
    }

    private OrderAssignReceiver orderAssignReceiver;
    private DriverReceiver receiver;

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the animation flag stops carMove from starting new animations on this instance
        // after destruction.
        isDrawDriverOverLay = true;
        mMapView.onDestroy();
        overlayLine = null;
        mInstance = null;
        // Listeners are removed before each service stops, so no later callback reaches this
        // destroyed activity.
        if (locService != null) {
            locService.unregisterListener(listener); //注销掉监听
            locService.stop(); //停止定位服务
        }
        if (myLocationClient != null) {
            myLocationClient.unRegisterLocationListener(myListener);
            myLocationClient.stop();
        }
        stopTimer();
        // closeReceiver tolerates being called after thisFinish, because it nulls each receiver
        // once unregistered.
        closeReceiver();
        unreg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommon appCommon) {
        // Finishes this activity when a request accepted by AppCommon.check lists its simple class
        // name. travelEnd posts such a request, so every registered MapNavActivity closes after a
        // trip ends.
        if (AppCommon.check(appCommon)) {
            for (String activityName : appCommon.getAcNameList()) {
                if (activityName.equals(this.getClass().getSimpleName())) {
                    unreg();
                    finish();
                    return;
                }
            }
            return;
        }
    }

    private void unreg() {
        // Checks registration first, because both onEvent and onDestroy call this method.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // Continuous client for the map's location dot, separate from the one-shot locService.
        myLocationClient = new LocationClient(getApplicationContext());
        myLocationClient.registerLocationListener(myListener); // 注册定位监听接口

        LocationClientOption option = new LocationClientOption();
        // 设置定位模式。默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回坐标类型。默认国测局经纬度坐标系
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔，int类型，单位ms。如果设置为0，则代表单次定位，即仅定位一次，默认为0。
        option.setScanSpan(1000);
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        // 设置是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(false);
        // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”。默认不需要
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到。默认不需要
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        // 设置是否打开gps进行定位
        option.setOpenGps(true);
        // 设置是否允许模拟GPS
        option.setEnableSimulateGps(false);
        myLocationClient.setLocOption(option);
        // start begins periodic updates at the 1000 ms span set above; requestLocation asks for
        // one right away.
        myLocationClient.start();//调用此方法开始定位
        myLocationClient.requestLocation();

        // The orientation callback only records the heading; the next location update reads it.
        myOrientationListener = new MyOrientationListener(mContext);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrent = x;
            }
        });
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Fixes rejected by BaiduReceiveUtils.aviliable are skipped entirely, leaving the dot
            // where it was.
            if (!BaiduReceiveUtils.aviliable(location)) {
                return;
            }
            mLastLocationData = new LatLng(location.getLatitude(), location.getLongitude());
            float maxZoom = mBaiduMap.getMaxZoomLevel();
            // Builds the dot from the fix, using the current heading and the reported accuracy
            // radius.
            MyLocationData locationData = new MyLocationData.Builder().direction(mCurrent)
                    .accuracy(location.getRadius()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLongitude(), location.getLatitude()), maxZoom - 2);
            mBaiduMap.setMyLocationData(locationData);
            mBaiduMap.setMyLocationEnabled(false);
            // Only the first usable fix moves the camera, so the driver can pan freely afterwards.
            if (isFirst) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
                isFirst = false;
            }
        }
    }

    /**
     * One-shot listener: stores the first usable fix in locationLatlng and stops the service, so
     * each locate call yields one position.
     */
    BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!BaiduReceiveUtils.aviliable(location)) {
                return;
            }
            locationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            //取得位置后停止定位
            locService.stop();
        }
    };

    /**
     * 自定义定位
     */
    protected void locate() {
        // Reuses the service's default options but forces high accuracy, device direction and
        // bd09ll coordinates. bd09ll matches initLocation, so both positions use the same
        // coordinate system.
        locService = LocationApplication.getLocationService();
        LocationClientOption mOption = locService.getDefaultLocationClientOption();

        //设置定位模式。其中Hight_Accuracy为高精度定位，默认为高精度定位模式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回坐标类型。其中bd09为国测局加密坐标，bd09ll为百度经纬度坐标，gcj02为国测局加密经纬度坐标，默认为gcj02
        mOption.setCoorType("bd09ll");
        mOption.setNeedDeviceDirect(true);

        locService.setLocationOption(mOption);
        //注册监听
        locService.registerListener(listener);

        locService.start();
    }

    private LatLng locationLatlng;
    /**
     * 百度地图定位
     */
    private void populateAutoComplete() {
        // Starts locate only when location permission is held. Otherwise mayRequest asks for it,
        // and onRequestPermissionsResult calls back here once it is granted. A failing locate is
        // logged and the screen continues without locationLatlng.
        if (mayRequest()) {
            try {
                locate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install. From API 23 it checks
     * fine location with the platform call for apps targeting 23 or higher, and with
     * PermissionChecker otherwise. When the permission is not granted, it starts a request with
     * code REQUEST_GMS and returns false.
     */
    private boolean mayRequest() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
            }
            if (!result) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GMS);
            }
        }
        return result;
    }

    private void returnCurrentPosition(BaiduMap mapView, LatLng point) {
        // Jumps the camera to the point without animation; a null point leaves it unchanged.
        if (point != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    /**
     * 地图动画移动到指定位置
     */
    private void returnCurrentPotion(BaiduMap baiduMap, LatLng point) {
        // Animates to the point over 200 ms; null leaves the view as it is. The return timer's
        // task calls this.
        if (point != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
            baiduMap.animateMapStatus(update, 200);
        }
    }

    /**
     * 轨迹
     *
     * @param location
     */
    private void drawCarTrack(TraceLocation location) {
        // Keeps at most three pending positions: when a fourth arrives, the oldest is dropped. For
        // example, [A,B,C] plus D becomes [B,C,D], so a slow animation skips stale points instead
        // of lagging further behind. A move event is then posted for carMove.
        queue.offer(location);
        if (queue.size() >= 4) {
            queue.poll();
        }
        System.out.println("yyyy=====drawCarTrack" + queue);
        CarMoveEvent carMsg = new CarMoveEvent("move");
        EventBus.getDefault().post(carMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void carMove(CarMoveEvent carMoveEvent) {
        // Runs on the main thread. While an animation is in progress the event is ignored; the
        // animation's finish callback posts another event to continue with the queue.
        if (carMoveEvent != null && "move".equals(carMoveEvent.getName())) {
            if (!isDrawDriverOverLay) {
                //司机位置移动
                dealCarMove();
            }
        }
    }

    /**
     * 司机位置移动
     */
    private void dealCarMove() {
        // Takes the oldest queued position. The first position ever both seeds location and places
        // the car marker, then measures as distance 0 and returns without animating.
        if (queue.size() >= 1) {
            TraceLocation locationNew = queue.poll();
            if (locationNew != null) {
                if (location == null) {
                    location = locationNew;
                }

                // The marker and the mover are set up once per marker; after a map clear marker is
                // null and this block runs again.
                if (marker == null) {
                    double latitude = locationNew.getLatitude();
                    double longitude = locationNew.getLongitude();
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.car_ico);
                    OverlayOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).rotate(2f).icon(bitmap).zIndex(100);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    Double param = 100d;
                    if (MarkMoveUtil2.getMarkMoveUtil() != null) {
                        MarkMoveUtil2.getMarkMoveUtil().setInfo(param, mMapView, marker, this);
                        MarkMoveUtil2.getMarkMoveUtil().setListener(new MarkMoveUtil2.MoveListener() {
                            @Override
                            public void finish() {
                                // finish clears the in-progress flag and posts a new move event,
                                // so the next queued point gets animated.
                                isDrawDriverOverLay = false;
                                CarMoveEvent carMsg = new CarMoveEvent("move");
                                EventBus.getDefault().post(carMsg);
                            }

                            @Override
                            public void isMoving(LatLng ll1, LatLng ll2) {
                                List<LatLng> li = new ArrayList<>();
                                li.add(ll1);
                                isDrawDriverOverLay = true;
                            }
                        });
                    }
                }

                // Moves shorter than 5, in the units CommonUtil.getDistance returns, are dropped
                // without updating location. Small steps therefore add up against the last
                // animated point: for example, two 3-unit steps in one direction measure 3 and
                // then 6, and only the second is animated.
                double distance = CommonUtil.getDistance(location.getLatitude(), location.getLongitude(), locationNew.getLatitude(),
                        locationNew.getLongitude());

                if (distance < 5) {
                    return;
                }

                // The flag is set before starting, so carMove ignores events until finish clears
                // it. location then advances to the new point, which becomes the next start.
                isDrawDriverOverLay = true;
                LatLng point1 = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng point2 = new LatLng(locationNew.getLatitude(), locationNew.getLongitude());
                MarkMoveUtil2.getMarkMoveUtil().setPoints(point1, point2);
                MarkMoveUtil2.getMarkMoveUtil().moveLooper();
                location = locationNew;
            }
        }
    }

    /**
     * 广播数据处理
     */
    private void dealBroadcast(Context context, Intent intent) {
        // Reads the message type and its JSON payload from the broadcast extras.
        MsgType type = (MsgType) intent.getExtras().get("type");
        String msg = intent.getStringExtra("baseMsg");
        switch (type) {
            case USER_TRACK:
                String track = intent.getStringExtra("track");
                double distance = intent.getDoubleExtra("distance", 0);
                // Track payloads are parsed only when non-empty and paired with a non-zero
                // distance.
                if (track != null && !track.isEmpty() && distance != 0) {
                    List<LatLng> ll = new Gson().fromJson(track,
                            new TypeToken<ArrayList<LatLng>>() {
                            }.getType());
                }
                break;

            case LOCATION:              //司机或乘客位置信息
                LocationMsg locationMsg = new Gson().fromJson(msg, LocationMsg.class);
                // Messages are accepted when no order is loaded yet or when they carry this
                // order's id.
                if ((orderId == null) || (orderId != null && orderId.equals(locationMsg.getOrderId()))) {
                    LatLng point = new LatLng(locationMsg.getLatitude(),
                            locationMsg.getLongitude());
                    // The latest position from either party becomes the return timer's target.
                    latLng_now = point;
                    // cdType 2 marks a driver position. The route nodes are rebuilt, the route and
                    // trip figures refreshed, and the point queued for the car animation.
                    if (locationMsg.getCdType() == 2) {//司机位置
                        driverNode = PlanNode.withLocation(point);
                        sNode = PlanNode.withLocation(startPoint);
                        eNode = PlanNode.withLocation(endPoint);

                        showTravelRoute();

                        showTravelData();

                        pointList.add(point);
                        TraceLocation location = new TraceLocation();
                        location.setLongitude(locationMsg.getLongitude());
                        location.setLatitude(locationMsg.getLatitude());
                        location.setSpeed(locationMsg.getSpeed());
                        location.setDirection(locationMsg.getDirection());
                        drawCarTrack(location);
                    } else {
                        // Any other cdType is the passenger. The old passenger marker is always
                        // removed; a new one is drawn only before arrival is confirmed (state
                        // below 10), so from state 10 on none shows.
                        removePassengerOverlay();
                        if (state < 10) {
                            passengerOl = setMap(point, R.mipmap.ico_person_location);
                        }
                    }
                }
                break;

            // A pushed order end sends the same travelEnd request as sliding in state 15.
            case ORDER_END:            //订单完成
                travelEnd();
                break;

            default:
                break;
        }
    }

    /**
     * Both stay -1 until the first route result; updateOrderInfo shows nothing while either is
     * still -1.
     */
    private int mapDistance = -1;
    private int mapTime = -1;
    private void showTravelRoute() {
        // Chooses search endpoints by state. State 1 and state-5 bookings not yet departed route
        // pickup to destination. State-5 instant orders and departed bookings route driver to
        // pickup. States 10 and 15 route driver to destination, and other states search nothing.
        // Results arrive later in the searchForCar listener.
        if (reRoute || firstFlg == 0) {
            switch (state) {
                case 1://已为您定好司机，请注意接单
                    searchForCar.drivingSearch(new DrivingRoutePlanOption().from(sNode)
                            .to(eNode)
                            .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //起点终点
                    break;
                case 5:
                    if (orderType == 1) {
                        searchForCar.drivingSearch(new DrivingRoutePlanOption().from(driverNode)
                                .to(sNode)
                                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //司机到起点
                    } else {
                        if (gotoPickUp == 0) {//未前往接乘客
                            searchForCar.drivingSearch(new DrivingRoutePlanOption().from(sNode)
                                    .to(eNode)
                                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //起点终点
                        } else if (1 == gotoPickUp) {//已前往接乘客
                            searchForCar.drivingSearch(new DrivingRoutePlanOption().from(driverNode)
                                    .to(sNode)
                                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //司机到起点
                        }
                    }
                    break;
                case 10://确认到达
                    searchForCar.drivingSearch(new DrivingRoutePlanOption().from(driverNode)
                            .to(eNode)
                            .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //司机到终点
                    break;
                case 15://开始代驾
                    searchForCar.drivingSearch(new DrivingRoutePlanOption().from(driverNode)
                            .to(eNode)
                            .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));     //司机到终点
                    break;
                default:
                    break;
            }
        }
    }

    private void showTravelData() {
        // States 1, 5 and 10 refresh the estimate through the handler. The search just issued
        // answers later, so the figures shown come from the previous route result. State 15 asks
        // the server for live trip figures instead.
        if (state == 1) {
            handler.sendEmptyMessage(HandlerType.SET_ORDER_INFO.ordinal());
        } else if (state == 5) {
            handler.sendEmptyMessage(HandlerType.SET_ORDER_INFO.ordinal());
        } else if (state == 10) {//司机已到达上车地点
            handler.sendEmptyMessage(HandlerType.SET_ORDER_INFO.ordinal());
        } else if (state == 15) {//行程中
            getInTravelInfo();
        }
    }

    /**
     * @desc 显示倒计时数据
     */
    private void showCountdownData() {
        Long currentTime = System.currentTimeMillis();
        // Does nothing while a countdown already runs or outside state 10. Instant orders get 15
        // minutes from status10 in updateTimeList; for example, arrival 5 minutes ago leaves
        // 600000 ms. A status10 of 0 refetches the order instead.
        if (waitTimer == null) {
            try {
                if (state == 10) {
                    if (orderType == 1) {
                        // 即时单
                        JSONObject timeObject = tabOrderObject.getJSONObject("updateTimeList");
                        if (!TextUtils.isEmpty(timeObject.toString())) {
                            StatusBean statusBean = gson.fromJson(timeObject.toString(),
                                    StatusBean.class);
                            if (!TextUtils.isEmpty(statusBean.toString())) {
                                time = statusBean.getStatus10();
                                // status10 is the time the order entered state 10; until the
                                // server has one, the order is loaded again.
                                if (time == 0) {
                                    driverGetOrderInfo();
                                } else {
                                    Date cont = new Date(time + (15 * 60 * 1000));
                                    contTimeSet = cont.getTime() - currentTime;
                                    btnTravelPrice.setText("");
                                    handler.sendEmptyMessage(HandlerType.SET_COUNT_DOWN.ordinal());
                                }
                            }
                        }
                    } else if (orderType == 2) {
                        // 预约单
                        JSONObject timeObject = tabOrderObject.getJSONObject("updateTimeList");
                        // Booking orders count from the later of status10 and the appointment
                        // time.
                        StatusBean statusBean = gson.fromJson(timeObject.toString(), StatusBean.class);
                        if (statusBean.getStatus10() > appointmentTime) {
                            driverCancelTime = statusBean.getStatus10();
                        } else {
                            driverCancelTime = appointmentTime;
                        }
                        Date cont = new Date(driverCancelTime + (15 * 60 * 1000));
                        // If that moment has passed, the rest of its 15 minutes is counted down
                        // now. Otherwise the estimated price stays shown, and a full 900000 ms
                        // countdown is posted to start exactly when that moment arrives.
                        if (driverCancelTime <= currentTime) {
                            contTimeSet = cont.getTime() - currentTime;
                            handler.sendEmptyMessage(HandlerType.SET_COUNT_DOWN.ordinal());
                        } else {
                            contTimeSet = (long) (15 * 60 * 1000);
                            Long stTime = driverCancelTime - currentTime;
                            showExpAmount();
                            handler.sendEmptyMessageDelayed(HandlerType.SET_COUNT_DOWN.ordinal(), stTime);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接驾时间为倒计时
     */
    private void countDownTime(long mTime) {
        // Under one second left shows the cancel action at once. For bookings, more than 903000 ms
        // (15 min 3 s) left keeps the estimated price and starts no timer. Otherwise a 1 s
        // CountDownTimer shows the remaining time and turns into the cancel action at the end. For
        // example, the delayed 900000 ms booking message counts down, and 500 ms shows cancel
        // immediately.
        if (mTime < 1000L) {//最后一秒，取消订单
            showCancelOrderDialog();
        } else if (mTime > 903000L && orderType == 2) {
            //预约单显示预估价
            showExpAmount();
        } else {
            btnTravelPrice.setText("");
            if (mTime > 0L) {
                clearTimer();
                // Ticks every second with the time left formatted by DateUtils.timeText, keeping
                // the button unclickable until the end.
                waitTimer = new CountDownTimer(mTime, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnTravelPrice.setText(DateUtils.timeText(millisUntilFinished));
                        btnTravelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                        btnTravelPrice.setClickable(false);
                    }

                    @Override
                    public void onFinish() {//取消订单
                        showCancelOrderDialog();
                    }
                }.start();
            }
        }
    }

    private void clearTimer() {
        // Cancels and forgets the countdown, so showCountdownData may create a new one.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * 司机已出发去接乘客
     */
    private void driverGotoPickUpPassengers() {
        // 司机已出发去接乘客参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("orderId", orderId);
        HttpHelper.writeAppLog("driverGotoPickUpPassengers===orderId===" + orderId);
        // The progress dialog shows until the server replies.
        waitDialog.show();
        VolleyRequestUtil.requestPost(mContext, "https://ride.example/appdev/rest/api/travel/mobile/driverGotoPickUpPassengers", "", maps, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        AppUtils.toast(getString(R.string.text_pick_up_success));
                        // On success state stays 5 but gotoPickUp becomes 1, so the next slide
                        // reports arrival. The map is cleared and redrawn with firstFlg 0, so the
                        // next route result reframes it.
                        gotoPickUp = 1;
                        tvTravelTitle.setText(getString(R.string.text_pick_up_title));
                        tvTravelSend.setText(getString(R.string.text_arrive_location));
                        waitDialog.dismiss();
                        firstFlg = 0;
                        pointList.clear();
                        mBaiduMap.clear();
                        marker = null;
                        dealMap();
                        removePassengerOverlay();
                    } else {
                        AppUtils.toast(result.getString("message"));
                        LogUtils.i("driverGotoPickUpPassengers===else===message===" + result.getString("message"));
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    driverGotoPickUpPassengersError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("driverGotoPickUpPassengers===error===" + error.toString());
                driverGotoPickUpPassengersError();
                waitDialog.dismiss();
            }
        });
    }

    /**
     * 司机到了,车辆停好到达乘客约定地点
     */
    private void driverArrived() {
        // The arrival time is CurrentLocation.locTime scaled by 1000. It is sent with the current
        // coordinates, and the same value becomes startStamp on success.
        Long startTimeCheck = CurrentLocation.locTime * 1000L;

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("orderId", orderId);
        maps.put("driverArriveTime", String.valueOf(startTimeCheck));
        maps.put("arrived_location_lon", String.valueOf(CurrentLocation.longitude));
        maps.put("arrived_location_lat", String.valueOf(CurrentLocation.latitude));
        HttpHelper.writeAppLog("driverArrived===arrivedLocationLon=" + String.valueOf(CurrentLocation.longitude) + "===arrivedLocationLat===" + String.valueOf(CurrentLocation.latitude));
        arrivedDialog.show();
        VolleyRequestUtil.requestPost(this, "https://ride.example/appdev/rest/api/travel/mobile/driverArrived", "", maps, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        // For bookings the wait window starts at the later of now and the
                        // appointment. For instant orders appointmentTime is null and
                        // driverCancelTime keeps its value.
                        long nowTime = System.currentTimeMillis();
                        if (appointmentTime != null && nowTime > appointmentTime) {
                            driverCancelTime = nowTime;
                        } else if (appointmentTime != null && nowTime <= appointmentTime) {
                            driverCancelTime = appointmentTime;
                        }
                        AppUtils.toast(getString(R.string.text_arrive_success));
                        // initShowTime loads the order timestamp, but the next line replaces it
                        // with the arrival time.
                        initShowTime();
                        startStamp = startTimeCheck;
                        tvTravelTitle.setText(getString(R.string.text_arrive_location));
                        tvTravelSend.setText(getString(R.string.text_have_received));
                        arrivedDialog.dismiss();
                        // Moving to state 10 and clearing the map makes dealMap redraw the markers
                        // and start the wait countdown.
                        state = 10;
                        firstFlg = 0;
                        pointList.clear();
                        mBaiduMap.clear();
                        marker = null;
                        dealMap();
                        removePassengerOverlay();
                    } else {
                        AppUtils.toast(result.getString("message"));
                        arrivedDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    driverArrivedError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("driverArrived===error===" + error.toString());
                driverArrivedError();
                arrivedDialog.dismiss();
            }
        });
    }

    /**
     * 司机取消订单
     */
    private void setCancelDriver() {
        // On success the driver is taken to the cancellation screen with orderKey driverCancelTag,
        // and this screen finishes. A server refusal only shows its message.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", LocationApplication.uid);
        maps.put("orderId", orderId);

        VolleyRequestUtil.requestPost(mContext, "https://ride.example/appdev/rest/api/travel/mobile/setCancleDriver", "===", maps,
                new BaseVolleyListenerInterface(mContext) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                AppUtils.toast(result.getString("message"));
                                if (cancelDialog != null) {
                                    cancelDialog.dismiss();
                                }
                                Intent intent = new Intent(mContext, TravelCancelActivity.class);
                                Bundle cancelBundle = new Bundle();
                                cancelBundle.putString("orderKey", "driverCancelTag");
                                cancelBundle.putString("orderId", orderId);
                                intent.putExtras(cancelBundle);
                                startActivity(intent);
                                finish();
                            } else {
                                AppUtils.toast(result.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setCancelDriverError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("setCancelDriver===error===" + error.toString());
                        setCancelDriverError();
                    }
                });
    }

    /**
     * 已经上车开始代驾
     */

    public void travelStar() {
        // Sends the fix position and time as the trip's real start. On success the state becomes
        // 15, which stops the wait countdown in dealMap and makes later driver updates fetch live
        // trip figures.
        Long startTimeCheck = CurrentLocation.locTime * 1000L;
        // 接受乘客和司机所在地点参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", LocationApplication.uid);
        maps.put("orderId", orderId);
        maps.put("start_poinit_location_real_lon", String.valueOf(CurrentLocation.longitude));
        maps.put("start_poinit_location_real_lat", String.valueOf(CurrentLocation.latitude));
        maps.put("start_time", String.valueOf(startTimeCheck));
        HttpHelper.writeAppLog("travelStar===startPointLocationRealLon=" + String.valueOf(CurrentLocation.longitude) + "=startPointLocationRealLat=" + String.valueOf(CurrentLocation.latitude));

        startDialog.show();
        VolleyRequestUtil.requestPost(this, "https://ride.example/appdev/rest/api/travel/mobile/travelStar", "", maps, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    // On success the map is cleared and redrawn with firstFlg 0, so the
                    // driver-to-destination route reframes the camera.
                    if (errorCode == 0) {
                        AppUtils.toast(getString(R.string.text_travel_start_success));
                        initShowTime();
                        startStamp = startTimeCheck;
                        tvTravelTitle.setText(getString(R.string.text_during_trip));
                        tvTravelSend.setText(getString(R.string.text_reach_destination));
                        startDialog.dismiss();
                        state = 15;
                        firstFlg = 0;
                        pointList.clear();
                        mBaiduMap.clear();
                        marker = null;
                        dealMap();
                        removePassengerOverlay();
                    } else {
                        AppUtils.toast(result.getString("message"));
                        startDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    travelStartError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("travelStar===error===" + error.toString());
                travelStartError();
                startDialog.dismiss();
            }
        });
    }

    /**
     * 代驾完成
     */

    public void travelEnd() {
        // Reports the end position, the time and the last known driven distance. Reached by
        // sliding in state 15 or by an ORDER_END push.
        Long startTimeCheck = CurrentLocation.locTime * 1000L;
        // 接受乘客和司机所在地点参数
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", LocationApplication.uid);
        maps.put("orderId", orderId);
        maps.put("end_poinit_location_real_lon", String.valueOf(CurrentLocation.longitude));
        maps.put("end_poinit_location_real_lat", String.valueOf(CurrentLocation.latitude));
        maps.put("end_time", String.valueOf(startTimeCheck));
        // The kilometre value is converted to metres before the cast, so only the fraction of a
        // metre is dropped. For example, 3.7 gives 3700.
        maps.put("total_distance", (int) (totalDistance2 * 1000) + "");
        HttpHelper.writeAppLog("travelEnd===endPointLocationRealLon=" + String.valueOf(CurrentLocation.longitude) + "=endPointLocationRealLat=" + String.valueOf(CurrentLocation.latitude) + "=totalDistance=" + (int) (totalDistance2 * 1000));
        endDialog.show();
        VolleyRequestUtil.requestPost(this, "https://ride.example/appdev/rest/api/travel/mobile/travelEnd", "", maps, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        AppUtils.toast(getString(R.string.text_travel_end_success));
                        // Clears the application-wide order and passenger ids, so they no longer
                        // name this order.
                        LocationApplication.orderId = "";
                        LocationApplication.passengerId = "";
                        clearTimer();
                        LogUtils.i("travelEnd===success===" + result.toString());
                        endDialog.dismiss();
                        Intent intent = new Intent(mContext, DetailsChargesActivity.class);
                        Bundle endBundle = new Bundle();
                        endBundle.putString("orderKey", "travelTag");
                        endBundle.putString("orderId", orderId);
                        endBundle.putInt("orderFlag", orderFlag);
                        intent.putExtras(endBundle);
                        startActivity(intent);
                        // Asks every subscriber named MapNavActivity to close, including other
                        // instances, before this one finishes.
                        AppCommon appCommon = new AppCommon.Builder().setOperation(AppCommon.CLOSE_ACTIVITY).setRequestCloseName(MapNavActivity.class.getSimpleName()).build();
                        EventBus.getDefault().post(appCommon);
                        finish();
                    } else {
                        AppUtils.toast(result.getString("message"));
                        endDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    travelEndError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("travelEnd===error===" + error.toString());
                travelEndError();
                endDialog.dismiss();
            }
        });
    }

    /**
     * @desc 取消订单弹框
     */
    private void showCancelOrderDialog() {
        // Turns the price button into a red, clickable cancel action. Each click builds a new
        // confirm dialog whose positive button calls setCancelDriver.
        btnTravelPrice.setText("");
        btnTravelPrice.setClickable(true);
        btnTravelPrice.setText(getString(R.string.text_cancel_order));
        btnTravelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        btnTravelPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    cancelDialog = new AuthDialog(mContext);
                    cancelDialog.builder().
                            setTitle(getString(R.string.text_cancel_hint))
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setCancelDriver();
                                }
                            });
                    cancelDialog.show();
                }
            }
        });
    }

    /**
     * @desc 显示客服电话
     */
    private void showServicePhoneDialog() {
        // Confirmation dialog for the fixed service number shown as its title; the positive button
        // hands that number to PermissionUtil.callPhone with request code 1.
        serviceDialog = new AuthDialog(mContext);
        serviceDialog.builder().
                setTitle(String.valueOf("4000000000"))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获得dial权限
                        PermissionUtil.callPhone(MapNavActivity.this, String.valueOf("4000000000"), 1);
                    }
                });
    }

    /**
     * @desc 联系乘客功能
     */
    private void showPassengerPhoneData() {
        // Picks the contact dialog by substitutionFlag: 0 calls the order's user and 1 the
        // substitution user. Both dialogs are built in setOrderData, so they exist only after
        // order data arrives.
        if (0 == substitutionFlag) {
            userDialog.show();
        } else if (1 == substitutionFlag) {
            substitutionDialog.show();
        }
    }

    /**
     * @desc 本人联系方式
     */
    private void showUserPhoneDialog() {
        // Built once order data is loaded; its call button dials username with request code 2.
        userDialog = new AuthDialog(mContext);
        userDialog.builder().
                setTitle(username)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获得dial权限
                        PermissionUtil.callPhone(MapNavActivity.this, username, 2);
                    }
                });
    }

    /**
     * @desc 代驾联系方式
     */
    private void showSubstitutionPhoneDialog() {
        // Built once order data is loaded; its call button dials substitutionUsername with request
        // code 3.
        substitutionDialog = new AuthDialog(mContext);
        substitutionDialog.builder().
                setTitle(substitutionUsername)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获得dial权限
                        PermissionUtil.callPhone(MapNavActivity.this, substitutionUsername, 3);
                    }
                });
    }

    /**
     * @desc 联系司机（呼叫代驾）
     */
    private void showCallingPhoneDialog() {
        // Built only for substitution orders that carry a username; its call button uses request
        // code 4.
        callingDialog = new AuthDialog(mContext);
        callingDialog.builder().
                setTitle(username)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获得dial权限
                        PermissionUtil.callPhone(MapNavActivity.this, username, 4);
                    }
                });
    }

    /**
     * 前往接乘客等待弹框
     */
    private void showWaitDialog() {
        // Cancelable, so the driver can dismiss it while the request keeps running.
        waitDialog = new HintDialog(mContext);
        waitDialog.builder().setTitle(getString(R.string.text_pick_up)).setCancelable(true);
    }

    /**
     * 到达上车地点弹框
     */
    private void showArrivedDialog() {
        arrivedDialog = new HintDialog(mContext);
        arrivedDialog.builder().setTitle(getString(R.string.text_arrive_location)).setCancelable(true);
    }

    /**
     * 司机开始代驾的dialog
     */
    private void showStartDialog() {
        startDialog = new HintDialog(mContext);
        startDialog.builder().setTitle(getString(R.string.text_have_received)).setCancelable(true);
    }

    /**
     * 结束订单弹框
     */
    private void showEndDialog() {
        endDialog = new HintDialog(mContext);
        endDialog.builder().setTitle("正在结束订单").setCancelable(true);
    }

    private void initShowTime() {
        // Reloads startStamp from the order's timestamp; a missing order or key leaves the old
        // value in place.
        try {
            startStamp = tabOrderObject.getLong("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOrderInfo() {
        try {
            // Distances below 100 m show as 100 m and 100 to 999 m as exact metres. Longer ones
            // show whole kilometres by integer division, formatted with two decimals: 2500 becomes
            // 2 and shows 2.00. Times under 60 s show 1 minute; longer ones show whole minutes, so
            // 150 s shows 2.
            if (mapDistance == -1 || mapTime == -1) {
                return;
            } else {
                String distanceStr = getString(R.string.text_travel_distance);
                if (mapDistance < 100) {
                    tvTravelExpMileage.setText(distanceStr + "100" + getString(R.string.text_meter));
                } else if (mapDistance >= 100 && mapDistance < 1000) {
                    tvTravelExpMileage.setText(distanceStr + String.valueOf(mapDistance) + getString(R.string.text_meter));
                } else {
                    tvTravelExpMileage.setText(distanceStr +
                            secondFormat.format(Integer.parseInt(String.valueOf(mapDistance / 1000))) + getString(R.string.text_mileage));
                }
                String estimatedStr = getString(R.string.text_travel_time);
                if (mapTime < 60) {
                    tvTravelExpTime.setText(estimatedStr + "1" + getString(R.string.text_minutes));
                } else {
                    tvTravelExpTime.setText(estimatedStr + String.valueOf(mapTime / 60) + getString(R.string.text_minutes));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 显示预估总价
     */
    private void showExpAmount() {
        try {
            // A zero or missing estimate leaves the button text unchanged.
            double expAmount = tabOrderObject.getDouble("exp_amount");
            if (expAmount != 0) {
                btnTravelPrice.setText(getString(R.string.text_estimated_price) + String.valueOf(Double.parseDouble(String.valueOf(expAmount))) + getString(R.string.text_yuan));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableString mString = null;
    private SpannableString spannableString = null;

    private void showAddress() {
        String goString = getString(R.string.text_go_with);
        // States 15 and 0 show the destination; all others show the pickup point. Each is prefixed
        // with text_go_with, or replaced by a placeholder when the address is empty. The colour
        // span runs from the second character to the end, leaving the first character uncoloured.
        if (state == 15 || state == 0) {
            if (!TextUtils.isEmpty(endAddress)) {
                spannableString = new SpannableString(goString + endAddress);
            } else {
                spannableString = new SpannableString(getString(R.string.text_end_point));
            }
            spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#0b3484")), 1, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTravelEndLocation.setText(spannableString);
            btnTravelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
        } else {
            if (!TextUtils.isEmpty(startAddress)) {
                mString = new SpannableString(goString + startAddress);
            } else {
                mString = new SpannableString(getString(R.string.text_start_point));
            }
            mString.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#0b3484")), 1, mString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTravelEndLocation.setText(mString);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_GMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    populateAutoComplete();
                }
                break;
            }
        }
    }

    private void driverGetOrderInfo() {
        // 查询点击订单的详细信息参数
        Map<String, String> maps = new HashMap<String, String>();
        // Requests the order named by intentOrderId. It is called at start, on each onResume of an
        // active order, and from showCountdownData when status10 is 0.
        maps.put("orderId", intentOrderId);
        VolleyRequestUtil.requestPost(this, "https://ride.example/appdev/rest/api/travel/mobile/driverGetOrderInfo", "",
                maps, new BaseVolleyListenerInterface(mContext) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                // On success it stores orderId, the passenger id, state and
                                // timestamp, and publishes both ids on LocationApplication. A
                                // missing object or an exception only shows the error toast and
                                // leaves earlier data in place.
                                dataObject = result.getJSONObject("data");
                                if (dataObject != null) {
                                    tabOrderObject = dataObject
                                            .getJSONObject("orderInfo");
                                    if (tabOrderObject != null) {
                                        orderId = tabOrderObject.getString("id");
                                        LocationApplication.orderId = orderId;
                                        connectUser = tabOrderObject
                                                .getString("passenger_id");
                                        LocationApplication.passengerId = connectUser;

                                        state = tabOrderObject.getInt("order_status");
                                        initShowTime();
                                        // setOrderData then builds the screen through the handler
                                        // on the main thread.
                                        handler.sendEmptyMessage(HandlerType.GET_ORDER_DATA_SUCCESS.ordinal());
                                    } else {
                                        driverGetOrderInfoError();
                                    }
                                } else {
                                    driverGetOrderInfoError();
                                }
                            } else {
                                handler.sendEmptyMessage(HandlerType.GET_ORDER_DATA_FAIL.ordinal());
                                driverGetOrderInfoError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            driverGetOrderInfoError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("driverGetOrderInfo===error===" + error.toString());
                        handler.sendEmptyMessage(HandlerType.GET_ORDER_DATA_FAIL.ordinal());
                        driverGetOrderInfoError();
                    }
                });
    }

    private void setOrderData() {
        try {
            // Location arrays hold longitude at index 0 and latitude at index 1, so they are
            // swapped into LatLng(lat, lon).
            startPointLocationLon = Double.valueOf(tabOrderObject
                    .getJSONArray("start_poinit_location").get(0).toString());
            startPointLocationLat = Double.valueOf(tabOrderObject
                    .getJSONArray("start_poinit_location").get(1).toString());
            endPointLocationLon = Double.valueOf(tabOrderObject
                    .getJSONArray("end_point_location").get(0).toString());
            endPointLocationLat = Double.valueOf(tabOrderObject
                    .getJSONArray("end_point_location").get(1).toString());
            startPoint = new LatLng(startPointLocationLat, startPointLocationLon);// 起点
            endPoint = new LatLng(endPointLocationLat, endPointLocationLon);// 终点

            orderType = tabOrderObject.getInt("order_type");
            orderType2 = tabOrderObject.getInt("order_type2");
            gotoPickUp = tabOrderObject.getInt("gotoPickUp");
            startStamp = tabOrderObject.getLong("timestamp");
            startAddress = tabOrderObject.getString("start_poinit");
            endAddress = tabOrderObject.getString("end_point");

            // appointment_time is read only for booking orders; instant orders keep
            // appointmentTime as it was.
            if (orderType == 2) {
                appointmentTime = Long.valueOf(tabOrderObject.get("appointment_time").toString());
            }
            // dealMap runs after the points and types are set, because its markers and labels
            // depend on them. An exception anywhere in this block stops the rest, including
            // building the contact dialogs.
            dealMap();
            tvTravelInfoStartPoint.setText(startAddress);
            tvTravelInfoEndPoint.setText(endAddress);
            String timeStr = getString(R.string.text_scheduled_boarding_time);
            if (orderType == 2) {
                ln_travel_time.setVisibility(View.VISIBLE);
                tvTravelInfoStartTime.setText(timeStr + DateUtils.getMinTime(new Date(appointmentTime)));
                tvTravelInfoOrderType.setText(getString(R.string.text_booking_car));
            } else if (orderType == 1) {
                tvTravelInfoOrderType.setText(getString(R.string.text_instant_car));
            }
            showPlaneAndStationData();
            showTravelInfoData();
            showUserPhoneDialog();
            showSubstitutionPhoneDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 飞机或站
     */
    private void showPlaneAndStationData() {
        try {
            // Only booking orders show this panel. order_type2 1 or 2 shows flightNo with the
            // plane icons; 3 or 4 shows station with the train icons, both with the appointment
            // time. Other values leave the panel hidden.
            if (orderType == 2) {
                if (orderType2 == 1 || orderType2 == 2) {
                    llTravelStationInfo.setVisibility(View.VISIBLE);
                    // 飞机
                    Glide.with(mContext).load(R.drawable.icon_air_gray).into(ivTravelStationType);
                    tvTravelStationNumber.setText(tabOrderObject.getString("flightNo"));
                    tvTravelStationTime.setText(DateUtils.getMinTime(new Date(appointmentTime)));
                    ivTravelIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.icon_send_air).into(ivTravelIcon);
                } else if (orderType2 == 3 || orderType2 == 4) {
                    // 站
                    llTravelStationInfo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.ic_train).into(ivTravelStationType);
                    tvTravelStationNumber.setText(tabOrderObject.getString("station"));
                    tvTravelStationTime.setText(DateUtils.getMinTime(new Date(appointmentTime)));
                    ivTravelIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.icon_send_station).into(ivTravelIcon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 显示行程信息
     */
    private void showTravelInfoData() {
        // 头像显示，姓名
        try {
            // substitutionFlag 0 shows the user's tail number and logo. 1 shows the substitution
            // user's instead, reveals the driver-contact row and builds callingDialog.
            substitutionFlag = tabOrderObject.getInt("substitutionFlag");
            if (substitutionFlag == 0) {
                // 乘客
                username = tabOrderObject.getString("username");
                if (!TextUtils.isEmpty(username)) {
                    // The tail is the last four characters, so abcdefgh keeps efgh. A name shorter
                    // than four characters throws into the catch below, and the shown tail stays
                    // as before.
                    tailNumberStr = username.substring(username.length() - 4,
                            username.length());
                }
                String userLogo = tabOrderObject.getString("user_logo");
                if (!TextUtils.isEmpty(userLogo)) {
                    Glide.with(mContext).load(TextUtils.isEmpty(userLogo) ? Integer.valueOf(R.drawable.ic_user_header)
                            : "https://ride.example/ecarPic" + userLogo).into(civTravel);
                }
            } else if (substitutionFlag == 1) {
                // 代驾
                username = tabOrderObject.getString("username");
                if (!TextUtils.isEmpty(username)) {
                    // 联系司机乘客电话
                    showCallingPhoneDialog();
                }

                substitutionUsername = tabOrderObject.getString("substitutionUsername");
                if (!TextUtils.isEmpty(substitutionUsername)) {
                    tailNumberStr = substitutionUsername.substring(substitutionUsername.length() - 4, substitutionUsername.length());
                }
                String substitutionUserLogo = tabOrderObject.getString("substitution_user_logo");
                if (!TextUtils.isEmpty(substitutionUserLogo)) {
                    Glide.with(mContext).load(TextUtils.isEmpty(substitutionUserLogo) ? Integer.valueOf(R.drawable.ic_user_header)
                            : "https://ride.example/ecarPic" + substitutionUserLogo).into(civTravel);
                }
                llTravelGenerationInfo.setVisibility(View.VISIBLE);
                tvTravelContactDriver.setText(getString(R.string.text_contact_driver));
            }
            tvTravelTailNumber.setText(getString(R.string.text_tail_number) + tailNumberStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInTravelInfo() {
        // 行程中时间里程及总价
        Map<String, String> maps = new HashMap<String, String>();
        // Fetches live driven time, cost and distance in state 15; each driver LOCATION message in
        // that state calls it.
        maps.put("uid", connectUser);
        maps.put("orderId", intentOrderId);
        VolleyRequestUtil.requestPost(mContext, "https://ride.example/appdev/rest/api/travel/mobile/getInTravelInfo", "", maps, new BaseVolleyListenerInterface(mContext) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("getInTravelInfo===success===" + result.toString());
                        String drivenStr = getString(R.string.text_driven);
                        String mileStr = getString(R.string.text_mileage);
                        costObject = result.getJSONObject("data");
                        if (costObject != null) {
                            String driveTimeStr = costObject.getString("drivedTimeStr");
                            if (!TextUtils.isEmpty(driveTimeStr)) {
                                tvTravelExpTime.setText("，" + drivenStr + driveTimeStr);
                            }
                            String totalCost = costObject.getString("totalCost");
                            if (!TextUtils.isEmpty(totalCost)) {
                                btnTravelPrice.setText(secondFormat.format(Double.valueOf(totalCost)) + getString(R.string.text_yuan));
                            }
                            // The driven distance is kept for travelEnd as well as shown.
                            totalDistance2 = costObject.getDouble("total_distance2");
                            tvTravelExpMileage.setText(drivenStr + secondFormat.format(Double.parseDouble(String.valueOf(totalDistance2))) + mileStr);
                        }
                    } else {
                        LogUtils.i("getInTravelInfo===else===" + result.toString());
                        inTravelError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    inTravelError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getInTravelInfo===error===" + error.toString());
                inTravelError();
            }
        });
    }

    @OnClick({R.id.btn_travel_navigate, R.id.btn_travel_finish, R.id.iv_travel_contact, R.id.tv_travel_title_contact, R.id.tv_travel_contact_driver})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_travel_finish:
                thisFinish();
                break;
            case R.id.tv_travel_title_contact:
                serviceDialog.show();
                break;
            case R.id.btn_travel_navigate:
                // Navigation targets the pickup point up to state 10 and the destination from
                // state 15 on; for example, state 5 navigates to startPoint. run is called
                // directly, so it executes on the current thread.
                endLocation = state <= 10 ? startPoint : endPoint;
                new MutliThread().run();
                break;
            case R.id.iv_travel_contact:
                showPassengerPhoneData();
                break;
            case R.id.tv_travel_contact_driver:
                callingDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back always goes through thisFinish, closing the push client and receivers instead of
        // taking the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            thisFinish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 关闭连接和接收器后退出
     */
    private void thisFinish() {
        // Closes the push connection only if it is open, unregisters receivers and stops the
        // countdown before finishing. If any step throws, the exception is logged and finish is
        // not reached.
        try {
            if (PushClient.isOpen()) {
                PushClient.close();
            }
            closeReceiver();
            clearTimer();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeReceiver() {
        // Each receiver is nulled after unregistering, so a later call (thisFinish, then
        // onDestroy) does not unregister it twice, which would throw.
        if (orderAssignReceiver != null) {
            unregisterReceiver(orderAssignReceiver);
            orderAssignReceiver = null;
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 开启Socket
     */
    private void initSocket() {
        // Opens the push client only if it is not already open.
        if (!PushClient.isOpen()) {
            PushClient.start();
        }
    }

    class DriverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Handles the broadcast through runOnUiThread, so the map and view changes in
            // dealBroadcast run on the UI thread.
            MapNavActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dealBroadcast(context, intent);
                }
            });
        }
    }


    /**
     * 检测GPS是否开启
     */
    private void checkGps() {
        // When GPS is off, a non-cancelable dialog sends the driver to the system location
        // settings; the screen keeps loading meanwhile.
        if (!NetUtil.checkGpsOpen(mContext)) {
            new AuthDialog(mContext).builder()
                    .setTitle(getString(R.string.text_open_gps))
                    .setPositiveButton(getString(R.string.text_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            }).setCancelable(false).show();
        }
    }

    private class OrderAssignReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MsgType type = (MsgType) intent.getExtras().get("type");
            String msg = intent.getStringExtra("baseMsg");
            // Only ORDER_CANCEL is handled, and only for the order on screen. Confirming the
            // non-cancelable notice opens TravelCancelActivity with orderCancelTag and cancelFlag
            // 6, then finishes this screen.
            switch (type) {
                case ORDER_CANCEL:
                    // 乘客取消订单推送
                    OrderCancelMsg orderCancelMsg = new Gson().fromJson(msg,
                            OrderCancelMsg.class);
                    if (orderCancelMsg.getOrderId().equals(orderId)) {
                        new AuthDialog(mContext).builder()
                                .setTitle(getString(R.string.text_user_cancel))
                                .setPositiveButton(getString(R.string.text_confirm),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(
                                                        mContext,
                                                        TravelCancelActivity.class);
                                                Bundle myBundle = new Bundle();
                                                myBundle.putString("orderKey",
                                                        "orderCancelTag");
                                                myBundle.putString("orderId", orderId);
                                                myBundle.putInt("cancelFlag", 6);
                                                intent.putExtras(myBundle);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }).setCancelable(false).show();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * @desc 司机订单详细信息错误
     */
    private void driverGetOrderInfoError() {
        // Shown on every failure path of driverGetOrderInfo, alongside any GET_ORDER_DATA_FAIL
        // message.
        AppUtils.toast(getString(R.string.text_travel_error));
    }

    /**
     * @desc 司机已出发接到乘客错误
     */
    private void driverGotoPickUpPassengersError() {
        AppUtils.toast(getString(R.string.text_pick_up_error));
    }

    /**
     * @desc 司机到站错误
     */
    private void driverArrivedError() {
        AppUtils.toast(getString(R.string.text_arrived_error));
    }

    /**
     * @desc 司机取消订单错误
     */
    private void setCancelDriverError() {
        AppUtils.toast(getString(R.string.text_cancel_error));
    }

    /**
     * @desc 代驾开始错误
     */
    public void travelStartError() {
        AppUtils.toast(getString(R.string.text_start_error));
    }

    /**
     * @desc 代驾结束错误
     */
    public void travelEndError() {
        AppUtils.toast(getString(R.string.text_end_error));
    }

    /**
     * @desc 实时行程费用错误
     */
    public void inTravelError() {
        AppUtils.toast(getString(R.string.text_in_travel_error));
    }

    // 车辆marker移动动画进行中标记
    private boolean isDrawDriverOverLay = false;

    /**
     * @desc 存放信息
     */
    private class ThisHandler extends Handler {

        private MapNavActivity activity;

        public ThisHandler(MapNavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                // msg.what must be a HandlerType ordinal, or the array lookup throws.
                // GET_ORDER_DATA_SUCCESS builds the screen, SET_COUNT_DOWN starts the countdown
                // from contTimeSet, and SET_ORDER_INFO refreshes the estimate.
                HandlerType type = HandlerType.values()[msg.what];
                switch (type) {
                    case GET_ORDER_DATA_SUCCESS:
                        // 司机请求订单数据成功
                        activity.setOrderData();
                        break;

                    case SET_COUNT_DOWN:
                        countDownTime(contTimeSet);
                        break;

                    case SET_ORDER_INFO:
                        updateOrderInfo();
                        break;

                    case SET_ADDRESS:
                        showAddress();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
