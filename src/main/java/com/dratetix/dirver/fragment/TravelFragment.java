/*
 * Shows the driver one finished trip: it fetches the order and its payment detail, fills the
 * summary and fee views, draws the driven route on a Baidu map and keeps polling the payment
 * status. onCreateView sets up the order page (index 1) or the amount page (index 2). Both call
 * driverGetOrderInfo, whose reply starts getUserPayDetail and posts SET_END_INFO through
 * ThisHandler so that setData runs. setData reads the times and coordinates, then calls initMap,
 * which leads to setNodeData, setHistoryTrackRequest and queryHistoryTrack. The paged track
 * listener then either draws the corrected track or falls back to a driving route search, answered
 * in onGetDrivingRouteResult. getUserPayDetail starts a single background thread that repeats the
 * request every five seconds and posts pay_status to mHandler until onDestroy stops it.
 */
package com.dratetix.dirver.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.orders.OrdersActivity;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.activity.travel.DetailsChargesActivity;
import com.dratetix.dirver.activity.travel.TravelDetailsActivity;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.DetailPaymentAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.OrderPayItemListBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.CommonUtil;
import com.dratetix.dirver.utils.DateUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.view.CircleImageView;
import com.dratetix.dirver.view.AuthDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单fragment
 */
public class TravelFragment extends Fragment implements OnGetRoutePlanResultListener {
    /**
     * Views injected by ButterKnife.bind in onCreateView. They are null before that call, so
     * nothing that touches them may run earlier.
     */
    @BindView(R.id.civ_travel_end)
    CircleImageView civTravelEnd;
    @BindView(R.id.tv_travel_end_order_type)
    TextView tvTravelEndOrderType;
    @BindView(R.id.tv_travel_complete_type)
    TextView tvTravelCompleteType;
    @BindView(R.id.ln_travel_time)
    LinearLayout ln_travel_time;
    @BindView(R.id.tv_travel_end_start_time)
    TextView tvTravelEndStartTime;
    @BindView(R.id.tv_travel_end_start_point)
    TextView tvTravelEndStartPoint;
    @BindView(R.id.tv_travel_end_end_point)
    TextView tvTravelEndEndPoint;
    @BindView(R.id.tv_travel_end_tail_number)
    TextView tvTravelEndTailNumber;
    @BindView(R.id.tv_travel_contact)
    TextView tvTravelContact;
    @BindView(R.id.tv_travel_contact_service)
    TextView tvTravelContactService;
    @BindView(R.id.ll_end_content)
    LinearLayout llEndContent;
    @BindView(R.id.btn_end_finish)
    Button btnEndFinish;
    @BindView(R.id.ll_end_include)
    LinearLayout llEndInclude;
    @BindView(R.id.rv_detail_payment)
    RecyclerView rvDetailPayment;
    @BindView(R.id.btn_travel_order_amount)
    Button btnTravelOrderAmount;
    @BindView(R.id.rl_end_title)
    RelativeLayout rlEndTitle;
    @BindView(R.id.tv_end_title)
    TextView tvEndTitle;
    @BindView(R.id.detail_ll)
    LinearLayout detailLl;
    @BindView(R.id.tv_travel_payment)
    TextView tvTravelPayment;
    @BindView(R.id.tv_travel_pay_status)
    TextView tvTravelPayStatus;
    @BindView(R.id.detail_bottom_ll)
    LinearLayout detailBottomLl;
    @BindView(R.id.end_total_rl)
    RelativeLayout endTotalRl;
    @BindView(R.id.details_total_rl)
    RelativeLayout detailsTotalRl;
    @BindView(R.id.btn_travel_continue_receiver)
    Button btnTravelContinueReceiver;
    @BindView(R.id.tv_travel_complete_contact)
    TextView tvTravelCompleteContact;
    @BindView(R.id.iv_travel_end_icon)
    ImageView ivTravelEndIcon;
    /**
     * Countdown that greys out the passenger contact view when the call window closes.
     * canCallPassenger creates it and onDestroy cancels it.
     */
    CountDownTimer mTimer;
    /**
     * The whole "data" object of the order-info reply. tabOrderObject is its "orderInfo" child,
     * which setData and showFinishData read every order field from.
     */
    JSONObject dataObject;
    JSONObject tabOrderObject;
    /**
     * Launch arguments. tripIndex picks the page setup (1 order, 2 amount). tripId is sent as the
     * order id in both requests. tripKey decides whether the order page fetches and whether
     * orderFlag is forwarded. tripFlag picks which screens the continue button closes.
     */
    private int tripIndex;
    private String tripId;
    private String tripKey;
    private int tripFlag;

    /**
     * Created in onCreate, before any request can reply, so the order-info callback can always
     * post SET_END_INFO or DETAIL_INDEX to it.
     */
    private ThisHandler handler;

    private DetailPaymentAdapter paymentAdapter;
    /**
     * Parts of the getUserPayDetail reply. jsonObject is "data". payObject is its "tabPay"
     * (order_amount and pay_status). orderObject is its "tabOrder"; whether it is present decides
     * if updateData is posted.
     */
    private JSONObject jsonObject;
    private JSONObject payObject;
    private JSONObject orderObject;
    /**
     * order_type: 1 shows the instant-car text, 2 shows the booking text plus the boarding time.
     * order_type2: 1 or 2 shows the air icon, 3 or 4 the station icon, any other value shows no
     * icon.
     */
    private int orderType, orderType2;
    private AuthDialog serviceDialog;
    private AuthDialog userDialog;
    private AuthDialog substitutionDialog;
    /**
     * The usernames become the titles and dialed numbers of the call dialogs. tailNumberStr is
     * shown after the tail-number label.
     */
    private String username, substitutionUsername, tailNumberStr;
    /**
     * 0 uses the passenger's own name and logo fields, 1 uses the substitution fields. Any other
     * value leaves the passenger views and dialogs unset.
     */
    private int substitutionFlag;

    /**
     * Order start and end in epoch milliseconds, and their difference. endDuration stays 0 unless
     * both times are nonzero.
     */
    private long startTimeLong, endTimeLong, endDuration;
    /**
     * Coordinates parsed in showFinishData from JSON arrays that hold longitude first and latitude
     * second.
     */
    private double startPointLocationRealLat, startPointLocationRealLon, endPointLocationRealLat, endPointLocationRealLon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler keeps this fragment so it can call setData and updateData on the thread the
        // handler belongs to.
        handler = new ThisHandler(this);
        // The arguments are read back from the Bundle so the values set in getInstance survive
        // recreation of the fragment, where only the setArguments data is restored.
        Bundle args = getArguments();
        if (args != null) {
            tripIndex = args.getInt("index");
            tripId = args.getString("orderId");
            tripKey = args.getString("orderKey");
            tripFlag = args.getInt("orderFlag");
        }
    }

    /**
     * Fills both the argument Bundle and the fields. The fields hold the values at once; the
     * Bundle lets onCreate restore them after recreation.
     */
    public static TravelFragment getInstance(int index, String orderId, String orderKey, int orderFlag) {
        TravelFragment sf = new TravelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        sf.tripIndex = index;
        bundle.putString("orderId", orderId);
        sf.tripId = orderId;
        bundle.putString("orderKey", orderKey);
        sf.tripKey = orderKey;
        bundle.putInt("orderFlag", orderFlag);
        sf.tripFlag = orderFlag;
        sf.setArguments(bundle);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, container, false);
        // Binding must come before initPageData, which immediately changes the visibility and text
        // of bound views.
        ButterKnife.bind(this, view);


        // Starts the asynchronous order request before initView runs. The reply handlers later use
        // mMapView, mSearch and gson, which initView assigns.
        initPageData();

        initView(view);

        return view;
    }

    private void initPageData() {
        // An index other than 1 or 2 gets neither page setup and sends no request.
        if (1 == tripIndex) {
            showOrderPageData();
        } else if (2 == tripIndex) {
            showAmountPageData();
        }
    }

    private void initView(View view) {

        // The customer-service dialog is built once here and shown from two click targets in
        // clicked.
        showServicePhoneDialog();

        // Used by updateData to turn the payment item array into beans.
        gson = new Gson();

        mMapView = (MapView) view.findViewById(R.id.map_view_travel);

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Registers this fragment so that results of drivingSearch arrive in
        // onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);

        /**
         * 做地图手势冲突处理
         */
        initClickView();

    }

    private void initClickView() {
        // Each listener below returns true, so every touch on these overlay panels is consumed and
        // never reaches the map view underneath.
        rlEndTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        llEndContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        llEndInclude.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        detailLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        detailBottomLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化地图，并设置部分属性
     */
    private void initMap() {

        // Hides the map's own zoom and scale widgets, since the map only shows the finished route.
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图的默认地图缩放比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(u);

        // trackApp supplies the trace client that queryHistoryTrack sends its request through.
        trackApp = (LocationApplication) getActivity().getApplication();

        // The listener is built only once, so later initMap calls reuse the same callback object.
        if (null == trackListener) {
            initOnTrackListener();
        }

        // 去掉百度logo
        View child = mMapView.getChildAt(1);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.5f);
        mBaiduMap.setMapStatus(msu);
        // The type check means the child is only hidden when index 1 is an ImageView or
        // ZoomControls; any other child stays untouched.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // Must run after mBaiduMap is assigned, because setNodeData adds markers and moves the
        // camera.
        setNodeData();

    }

    private void setNodeData() {
        // LatLng takes latitude first, while the stored arrays had longitude at index 0; the
        // fields already hold the values split apart.
        LatLng startLatlng = new LatLng(startPointLocationRealLat, startPointLocationRealLon);
        LatLng endLatlng = new LatLng(endPointLocationRealLat, endPointLocationRealLon);

        // startTime and endTime still hold the previous query bounds. If they differ, each bound
        // is pulled one second inward: a 10,500 ms start and 20,400 ms end give 11 and 19. If they
        // are equal (both 0 before the first query), the values are only truncated, giving 10 and
        // 20.
        if (startTime != endTime) {
            startTime = startTimeLong / 1000 + 1;
            endTime = endTimeLong / 1000 - 1;
        } else {
            startTime = startTimeLong / 1000;
            endTime = endTimeLong / 1000;
        }

        // Plain start and end markers are drawn first so the trip is visible even without a track.
        // The mBaiduMap.clear in drawHistoryTrack removes them when a track gets drawn.
        setMap(startLatlng, R.mipmap.icon_start);
        setMap(endLatlng, R.mipmap.icon_end);


        // The plan nodes are kept for the fallback driving searches in the track listener and in
        // drawHistoryTrack.
        sNode = PlanNode.withLocation(startLatlng);
        eNode = PlanNode.withLocation(endLatlng);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startLatlng);
        builder.include(endLatlng);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

        // The track query is started only after startTime and endTime have been set above.
        setHistoryTrackRequest();
    }

    /**
     * 初始化OnTrackListener
     */
    private void initOnTrackListener() {
        // Handles the replies to queryHistoryTrack. Only onHistoryTrackCallback does any work;
        // each call handles one page.
        trackListener = new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {

                // total counts the points across all pages, not only this reply.
                int total = response.getTotal();

                showTimeData();

                // A nonzero status means the query failed. The message is only logged, so the map
                // keeps just the endpoint markers.
                if (0 != response.getStatus()) {
                    LogUtils.e(response.getMessage());
                } else {
                    if (total == 0) {
                        // With no recorded points, a distance-first driving route from start to
                        // end is searched instead. onGetDrivingRouteResult draws it.
                        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(sNode).to(eNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
                    } else {
                        List<TrackPoint> points = response.getTrackPoints();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                // Points that CommonUtil.isZeroPoint flags are dropped. The rest
                                // are converted to map LatLng and appended to trackPoints, which
                                // gathers points across pages.
                                if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                                    trackPoints.add(CommonUtil.convertTrace2Map(trackPoint.getLocation()));
                                }
                            }
                        }

                        // Each page holds up to 5000 points. For a total of 12,000: after page 1,
                        // 12,000 > 5,000, so page 2 is requested; after page 2, 12,000 > 10,000,
                        // so page 3; after page 3, 12,000 > 15,000 is false, so the gathered
                        // points are drawn with this last reply's distance.
                        if (total > pageIndex * 5000) {
                            historyTrackRequest.setPageIndex(++pageIndex);
                            queryHistoryTrack();
                        } else {
                            drawHistoryTrack(trackPoints, response.getDistance());
                        }
                    }
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
            }
        };
    }


    private void setHistoryTrackRequest() {
        try {
            // Correction options: radius threshold 20, driving transport mode, denoise, vacuate
            // and map matching. setProcessed(true) below asks the service to apply them.
            ProcessOption processOption = new ProcessOption();
            processOption.setRadiusThreshold(20);
            processOption.setTransportMode(TransportMode.driving);
            processOption.setNeedDenoise(true);
            processOption.setNeedVacuate(true);
            processOption.setNeedMapMatch(true);

            historyTrackRequest.setSupplementMode(SupplementMode.driving);
            // Points come newest first. drawHistoryTrack reverses the list so that index 0 is the
            // oldest point.
            historyTrackRequest.setSortType(SortType.desc);
            // Output is requested in bd09ll coordinates before CommonUtil.convertTrace2Map turns
            // each point into a map LatLng.
            historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
            historyTrackRequest.setProcessed(true);
            historyTrackRequest.setProcessOption(processOption);

            // A fresh list for each query run, so the pages of this run are not mixed with points
            // from earlier ones.
            trackPoints = new ArrayList<>();

            queryHistoryTrack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询纠偏后的历史轨迹
     */
    private void queryHistoryTrack() {
        // The entity is the current uid. The service id is set only when the application reports a
        // nonzero one; an exception while reading it is printed and the query goes ahead anyway.
        historyTrackRequest.setEntityName(LocationApplication.uid);
        try {
            if (0 != LocationApplication.getInstance().getServiceId()) {
                historyTrackRequest.setServiceId(LocationApplication.getInstance().getServiceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bounds are the seconds computed in setNodeData. The page index is written on every
        // call, so the increment in the listener takes effect on the next page request.
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        historyTrackRequest.setProcessed(true);
        historyTrackRequest.setPageIndex(pageIndex);
        historyTrackRequest.setPageSize(5000);
        // Asynchronous: the reply arrives in trackListener.onHistoryTrackCallback.
        trackApp.getClient().queryHistoryTrack(historyTrackRequest, trackListener);
    }


    /**
     * 构造轨迹线使用的自定义纹理列表
     *
     * @return 纹理列表
     */
    public List<BitmapDescriptor> getCustomTextureList() {
        // A single texture loaded from the app assets. Every polyline segment refers to it through
        // index 0.
        List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"));

        return customTextureList;
    }

    /**
     * 绘制历史轨迹专题图层
     *
     * @param points
     * @param distance
     */
    private void drawHistoryTrack(final List<LatLng> points, double distance) {
        showTimeData();

        // The distance is truncated to int, so anything under 1 counts as zero. In that case a
        // driving route is searched from end to start, the reverse of the listener's fallback, and
        // the collected points are not drawn.
        if (((int) distance) == 0) {
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(eNode).to(sNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        } else {
            // A lone point is duplicated so that the list holds two entries and can form a line.
            if (points.size() == 1) {
                points.add(points.get(0));
            }

            if (null == points || points.size() == 0) {
                trackApp.getmHandler().obtainMessage(0, "当前查询无轨迹点").sendToTarget();
                resetMarker();
            } else if (points.size() > 1) {
                // The reversal turns newest-first into oldest-first: index 0 is the earliest point
                // and the last index is the latest.
                Collections.reverse(points);

                // Removes the endpoint markers placed by setNodeData before the track overlays are
                // added.
                mBaiduMap.clear();

                LatLng cLatLng = points.get(0);
                LatLng dLatLng = points.get(points.size() - 1);

                // The camera box spans only the first and last points, so a track that bulges
                // beyond them can reach past the view.
                LatLngBounds bounds = new LatLngBounds.Builder().include(cLatLng).include(dLatLng).build();

                msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);

                // bmEnd holds icon_start and bmStart holds icon_end. With the positions below,
                // icon_start sits on points[0], the earliest point, and icon_end on the latest.
                bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
                bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);

                // 添加起点图标
                startMarker = new MarkerOptions().position(points.get(points.size() - 1)).icon(bmStart).zIndex(9).draggable(true);

                // 添加终点图标
                endMarker = new MarkerOptions().position(points.get(0)).icon(bmEnd).zIndex(9).draggable(true);

                // 添加路线（轨迹）
                List<Integer> textureIndexs = new ArrayList<>();
                // One texture index per point, all 0, matching the single texture from
                // getCustomTextureList.
                for (LatLng latLng : points) {
                    textureIndexs.add(0);
                }

                // polyline is a static field, so the last built track options are shared by every
                // instance of this fragment class.
                polyline = new PolylineOptions().width(20).dottedLine(true).focus(true).points(points).textureIndex(textureIndexs)
                        .customTextureList(getCustomTextureList());
                // addMarker draws only the options built here. resetMarker nulls them on the empty
                // path so that nothing stale is drawn.
                addMarker();
            }
        }
    }

    private void showTimeData() {
        // The field is divided by 1000 and the result is formatted into hours, minutes and seconds
        // with the string resources. For example, 45 gives 45 seconds, 125 gives 2 minutes 5
        // seconds, and 3725 gives 1 hour 2 minutes 5 seconds.
        endDuration = (int) endDuration;
        endDuration = endDuration / 1000;
        String timeStr;
        if (endDuration < 60) {
            timeStr = endDuration + getString(R.string.text_second);
        } else if (endDuration < 60 * 60) {
            timeStr = endDuration / 60 + getString(R.string.text_minutes) + endDuration % 60 + getString(R.string.text_second);
        } else {
            timeStr =
                    endDuration / 3600 + getString(R.string.text_trace_hours) + endDuration % 3600 / 60 + getString(R.string.text_minutes) + endDuration % 3600 % 60 + getString(R.string.text_second);
        }
    }


    /**
     * 添加地图覆盖物
     */
    protected void addMarker() {
        // 更新地图状态
        if (null != msUpdate) {
            // Animates over 2000 ms to the track bounds. Each overlay is added only if
            // drawHistoryTrack built it.
            mBaiduMap.animateMapStatus(msUpdate, 2000);
        }

        // 添加起点图标
        if (null != startMarker) {
            mBaiduMap.addOverlay(startMarker);
        }

        // 添加终点图标
        if (null != endMarker) {
            mBaiduMap.addOverlay(endMarker);
        }

        // 添加路线（轨迹）
        if (null != polyline) {
            mBaiduMap.addOverlay(polyline);
        }
    }

    /**
     * 重置浏览覆盖物
     */
    private void resetMarker() {
        // Clearing these keeps a later addMarker call from redrawing an old track.
        startMarker = null;
        endMarker = null;
        polyline = null;
    }

    private void setMap(LatLng point, int ico) {
        //定义Maker坐标点
        OverlayOptions option = null;
        try {
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(ico);
            //构建MarkerOption，用于在地图上添加Marker
            option = new MarkerOptions().position(point).icon(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Only driving routes are ever requested, so the other route result callbacks are left empty.
     */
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
        try {
            // Only the first route line is drawn. Any exception while reading the result is
            // printed and leaves the map unchanged.
            if (result.getRouteLines().size() > 0) {
                if (result.getRouteLines().size() > 0) {
                    //创建DrawOverlayRoute对象
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                    //设置有关驾车路线的data
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    //在地图上绘制DrivingRouteOverlay
                    overlay.addToMap();
                    //将地图视角缩至驾车线路最佳视野，尽量多的显示路线
                    overlay.zoomToSpan();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * 地图上路线绘制
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        /**
         * Driving route overlay whose start and terminal markers use the null_trans resource and
         * whose intermediate nodes use up_white, so the route shows no extra start or end icons.
         */
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.null_trans);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.null_trans);
        }

        @Override
        public BitmapDescriptor getNodeMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.up_white);
        }
    }

    /**
     * Turns msg.what back into a HandlerType by ordinal, so senders must post HandlerType values
     * via ordinal(). A what outside the enum's range makes the array lookup throw.
     */
    private static class ThisHandler extends android.os.Handler {
        private TravelFragment fragment;

        public ThisHandler(TravelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                HandlerType handlerType = HandlerType.values()[msg.what];
                switch (handlerType) {
                    case SET_END_INFO:
                        fragment.setData();
                        break;
                    case DETAIL_INDEX:
                        fragment.updateData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * running keeps the polling loop alive; thread is the single poller that getUserPayDetail
     * starts.
     */
    private boolean running;
    private Thread thread;
    /**
     * Without an explicit looper, this handler is tied to the thread that constructs the fragment.
     * Message 0 carries payStatus in its Bundle: 1 shows the completed text, any other value shows
     * unpaid, and both end with ")".
     */
    public Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://更新TextView的值
                    try {
                        int payStatus = msg.getData().getInt("payStatus", 0);
                        tvTravelPayStatus.setText(1 == payStatus ? getString(R.string.text_pay_status) + getString(R.string.text_completed) + ")" : getString(R.string.text_pay_status) + getString(R.string.text_unpaid) + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        // The polling thread is stopped first so it no longer posts status updates or starts
        // requests. Then the countdown, map view and route search are released.
        stopThread();
        if (mTimer != null)
            mTimer.cancel();
        if (mMapView != null)
            mMapView.onDestroy();
        if (mSearch != null)
            mSearch.destroy();
        super.onDestroy();
    }

    private void stopThread() {
        try {
            if (thread != null) {
                // running is cleared before the interrupt. The interrupt wakes the thread from its
                // 5 s sleep, the catch inside the loop swallows the InterruptedException, and the
                // loop condition then sees false and ends.
                running = false;
                thread.interrupt();
                thread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts tripId. On errorCode 0 with both "data" and "orderInfo", it starts the payment request
     * and posts SET_END_INFO. Every other outcome, including parse exceptions and network errors,
     * shows the travel error toast.
     */
    private void driverGetOrderInfo() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("orderId", tripId);
        VolleyRequestUtil.requestPost(getActivity(), "http://api.example/appdev/rest/api/travel/mobile/driverGetOrderInfo", "", maps, new BaseVolleyListenerInterface(getActivity()) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    LogUtils.i("driverGetOrderInfo===success===" + result.toString());
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        dataObject = result.getJSONObject("data");
                        if (null != dataObject) {
                            tabOrderObject = result.getJSONObject("data").getJSONObject("orderInfo");
                            if (null != tabOrderObject) {
                                // The payment request starts before setData is posted. The two
                                // then run on their own, and either may finish first.
                                getUserPayDetail();
                                handler.sendEmptyMessage(HandlerType.SET_END_INFO.ordinal());
                            } else {
                                driverGetOrderInfoError();
                            }
                        } else {
                            driverGetOrderInfoError();
                        }
                    } else {
                        driverGetOrderInfoError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    driverGetOrderInfoError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("driverGetOrderInfo===error===" + error.toString());
                driverGetOrderInfoError();
            }
        });
    }

    private Gson gson;

    private void updateData() {
        try {
            // The amount is formatted with two decimals, so 12.5 becomes "12.50". The same text
            // goes into the summary line and into the button, which adds the yuan suffix.
            double orderAmount = payObject.getDouble("order_amount");
            tvTravelPayment.setText(getString(R.string.text_order_payment) + mFormat.format(orderAmount));

            btnTravelOrderAmount.setText(getString(R.string.text_order_payment) + mFormat.format(orderAmount) + getString(R.string.text_yuan));

            // The item array is parsed by Gson into OrderPayItemListBean objects. The first call
            // creates the adapter with that list; later calls only call notifyDataSetChanged.
            JSONArray orderPayArray = jsonObject.getJSONArray("orderPayItemList");
            if (!TextUtils.isEmpty(orderPayArray.toString())) {

                List<OrderPayItemListBean> orderPayItemListBeans = gson.fromJson(orderPayArray.toString(), new TypeToken<List<OrderPayItemListBean>>() {
                }.getType());
                if (null == paymentAdapter) {
                    paymentAdapter = new DetailPaymentAdapter(getActivity(), orderPayItemListBeans);
                    rvDetailPayment.setAdapter(paymentAdapter);
                } else {
                    paymentAdapter.notifyDataSetChanged();
                }
            } else {
                getUserPayDetailError();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            // Any missing key makes a getter throw. The catch then skips every view update after
            // the failing line, so the map and passenger info depend on these fields being
            // present.
            orderType = tabOrderObject.getInt("order_type");
            orderType2 = tabOrderObject.getInt("order_type2");

            // 行程完成信息
            showFinishData();

            // showFinishData must run before initMap, because setNodeData reads the coordinates
            // and times it parses.
            initMap();

            // virtualNumberTime is treated as an epoch-millisecond deadline after which the
            // passenger can no longer be called.
            canCallPassenger(tabOrderObject.getLong("virtualNumberTime"));

            tvTravelEndOrderType.setText(orderType == 1 ? getString(R.string.text_instant_car) : getString(R.string.text_booking_car));
            tvTravelCompleteType.setText(AppUtils.getTravelOrderType(orderType, orderType2));
            // Only booking orders reveal the time row, filled from the parsed start_time.
            if (orderType == 2) {
                ln_travel_time.setVisibility(View.VISIBLE);
                tvTravelEndStartTime.setText(getString(R.string.text_boarding_time) + DateUtils.getMinTime(new Date(startTimeLong)));
            }
            tvTravelEndStartPoint.setText(tabOrderObject.getString("start_poinit"));
            tvTravelEndEndPoint.setText(tabOrderObject.getString("end_point"));

            // 乘客信息
            substitutionFlag = tabOrderObject.getInt("substitutionFlag");
            // The tail number and call dialog are set only when the chosen name is non-empty;
            // otherwise the contact dialog stays unbuilt.
            if (substitutionFlag == 0) {
                username = tabOrderObject.getString("username");
                if (!TextUtils.isEmpty(username)) {
                    showUserPhoneDialog();
                    tailNumberStr = tabOrderObject.getString("usernameEnd");
                    tvTravelEndTailNumber.setText(getString(R.string.text_tail_number) + tailNumberStr);
                }

                String userLogo = tabOrderObject.getString("user_logo");
                if (!TextUtils.isEmpty(userLogo)) {
                    // Loads the passenger photo from the relative path in user_logo, appended to a
                    // fixed image base address.
                    Glide.with(getActivity()).load(TextUtils.isEmpty(userLogo) ? R.drawable.ic_user_header : "http://api.example/ecarPic" + userLogo).into(civTravelEnd);
                }

            } else if (1 == substitutionFlag) {
                username = tabOrderObject.getString("username");
                substitutionUsername = tabOrderObject.getString("substitutionUsername");
                if (!TextUtils.isEmpty(substitutionUsername)) {
                    showSubstitutionPhoneDialog();
                    tailNumberStr = tabOrderObject.getString("usernameEnd");
                    tvTravelEndTailNumber.setText(getString(R.string.text_tail_number) + tailNumberStr);
                }

                String substitutionUserLogo = tabOrderObject.getString("substitution_user_logo");
                if (!TextUtils.isEmpty(substitutionUserLogo)) {
                    Glide.with(getActivity()).load(TextUtils.isEmpty(substitutionUserLogo) ? R.drawable.ic_user_header : "http://api.example/ecarPic" + substitutionUserLogo).into(civTravelEnd);
                }
            }

            // order_type2 1 or 2 loads the air icon and 3 or 4 the station icon. Other values
            // leave the icon view as it was.
            if (1 == orderType2 || 2 == orderType2) {
                ivTravelEndIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.drawable.icon_send_air).into(ivTravelEndIcon);
            } else if (3 == orderType2 || 4 == orderType2) {
                ivTravelEndIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.drawable.icon_send_station).into(ivTravelEndIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the contact view once mTime has passed. With a deadline 90,000 ms ahead, a 90 s
     * countdown runs with 1 s ticks that do nothing, then onFinish greys the view. A deadline
     * already past disables the view at once.
     */
    private void canCallPassenger(long mTime) {
        Date date = new Date();
        long localTime = date.getTime();
        long countTime = mTime - localTime;
        if (countTime > 0) {
            mTimer = new CountDownTimer(countTime, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // getContext is null once the fragment is detached, so a countdown that ends
                    // later skips the view update.
                    if (null != getContext()) {
                        tvTravelContact.setEnabled(false);
                        tvTravelContact.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
                        tvTravelContact.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.order_end_passenger_gray), null, null, null);
                    }
                }
            };
            mTimer.start();
        } else {
            tvTravelContact.setEnabled(false);
            tvTravelContact.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
            tvTravelContact.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.order_end_passenger_gray), null, null, null);
        }
    }

    private void showFinishData() {
        try {
            startTimeLong = tabOrderObject.getLong("start_time");
            endTimeLong = tabOrderObject.getLong("end_time");
            String startPointLocationReal = tabOrderObject.getString("start_poinit_location_real");
            String endPointLocationReal = tabOrderObject.getString("end_point_location_real");

            // For a JSON null, org.json's getString returns the text "null", so both that text and
            // a Java null fall back to the planned location. The array holds longitude then
            // latitude: "[10.5,20.25]" gives lon 10.5 and lat 20.25.
            if (startPointLocationReal != null && !"null".equals(startPointLocationReal)) {
                Double[] x = new Gson().fromJson(tabOrderObject.getString("start_poinit_location_real"), Double[].class);
                startPointLocationRealLon = x[0];
                startPointLocationRealLat = x[1];
            } else {
                Double[] x = new Gson().fromJson(tabOrderObject.getString("start_poinit_location"), Double[].class);
                startPointLocationRealLon = x[0];
                startPointLocationRealLat = x[1];
            }

            if (endPointLocationReal != null && !"null".equals(endPointLocationReal)) {
                Double[] x = new Gson().fromJson(tabOrderObject.getString("end_point_location_real"), Double[].class);
                endPointLocationRealLon = x[0];
                endPointLocationRealLat = x[1];
            } else {
                Double[] x = new Gson().fromJson(tabOrderObject.getString("end_point_location"), Double[].class);
                endPointLocationRealLon = x[0];
                endPointLocationRealLat = x[1];
            }

            // If either time is zero, endDuration keeps the value it already had.
            if (0 != startTimeLong && 0 != endTimeLong) {
                endDuration = endTimeLong - startTimeLong;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the payment detail for uid and tripId. On success it posts DETAIL_INDEX when
     * tabOrder exists and reports pay_status to mHandler; every failure shows the pay error toast.
     */
    public void getUserPayDetail() {
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        maps.put("order_id", tripId);
        VolleyRequestUtil.requestPost(getActivity(), "http://api.example/appdev/rest/api/travel/mobile/getUserPayDetail", "", maps, new BaseVolleyListenerInterface(getActivity()) {

            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        jsonObject = result.getJSONObject("data");
                        if (null != jsonObject) {
                            payObject = jsonObject.getJSONObject("tabPay");
                            if (null != payObject) {
                                orderObject = jsonObject.getJSONObject("tabOrder");

                                if (null != orderObject) {
                                    handler.sendEmptyMessage(HandlerType.DETAIL_INDEX.ordinal());
                                }

                                // Set on each successful reply so the polling loop keeps running
                                // until stopThread clears it.
                                running = true;

                                // mFlag is true only until the first successful reply, so at most
                                // one polling thread is ever created. Later replies, including
                                // those the thread itself triggers, only post the status message.
                                if (mFlag) {
                                    mFlag = false;
                                    thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each cycle posts the current pay_status, sleeps 5 s
                                            // and sends a new request whose reply replaces
                                            // payObject. A status change therefore shows up after
                                            // about one cycle.
                                            while (running) {
                                                try {
                                                    android.os.Message message = new android.os.Message();
                                                    Bundle bundle = new Bundle();
                                                    message.what = 0;//告诉主线程执行任务
                                                    bundle.putInt("payStatus", payObject.getInt("pay_status"));
                                                    message.setData(bundle);
                                                    mHandler.sendMessage(message);//执行任务

                                                    Thread.sleep(5 * 1000);//线程暂停5s

                                                    getUserPayDetail();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    thread.start();
                                } else {
                                    android.os.Message message = new android.os.Message();
                                    Bundle bundle = new Bundle();
                                    message.what = 0;//告诉主线程执行任务
                                    bundle.putInt("payStatus", payObject.getInt("pay_status"));
                                    message.setData(bundle);
                                    mHandler.sendMessage(message);//执行任务
                                }
                            } else {
                                getUserPayDetailError();
                            }
                        } else {
                            getUserPayDetailError();
                        }
                    } else {
                        LogUtils.i("getUserPayDetail===message===" + result.getString("message"));
                        getUserPayDetailError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getUserPayDetailError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getUserPayDetail===error===" + error.toString());
                getUserPayDetailError();
            }
        });
    }

    /**
     * Builds the dialog for a fixed service number. Each call site passes its own int to
     * PermissionUtil.callPhone: 1 for service, 2 for passenger, 3 for substitution.
     */
    private void showServicePhoneDialog() {

        serviceDialog = new AuthDialog(getActivity());
        serviceDialog.builder()
                .setTitle(String.valueOf("4000000000"))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.callPhone(getActivity(), String.valueOf("4000000000"), 1);
                    }
                });
    }

    /**
     * Shows the dialog that matches substitutionFlag. The dialog exists only if setData found a
     * non-empty name; otherwise the exception is printed and nothing is shown.
     */
    private void showPassengerPhoneData() {
        try {
            if (substitutionFlag == 0) {
                userDialog.show();
            } else if (1 == substitutionFlag) {
                substitutionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUserPhoneDialog() {
        try {
            // username serves as both the dialog title and the number that is dialed.
            userDialog = new AuthDialog(getActivity());
            userDialog.builder()
                    .setTitle(username)
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.callPhone(getActivity(), username, 2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSubstitutionPhoneDialog() {
        try {
            // Same layout as the passenger dialog, but substitutionUsername is both the title and
            // the number that is dialed.
            substitutionDialog = new AuthDialog(getActivity());
            substitutionDialog.builder()
                    .setTitle(substitutionUsername)
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.callPhone(getActivity(), substitutionUsername, 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True until the first successful payment reply starts the polling thread.
     */
    private boolean mFlag = true;

    private void showOrderPageData() {
        // Order page: shows the end-trip title and the total block and hides the service contact.
        // The order request is sent only when tripKey is "travelTag" or "finishTag".
        endTotalRl.setVisibility(View.VISIBLE);
        detailsTotalRl.setVisibility(View.GONE);
        tvEndTitle.setText(getString(R.string.text_end_trip));
        tvTravelCompleteContact.setVisibility(View.GONE);
        if ("travelTag".equals(tripKey) || "finishTag".equals(tripKey)) {
            driverGetOrderInfo();
        }
    }

    private void showAmountPageData() {

        // Amount page: shows the completed title, the detail totals and the service contact. The
        // list's layout manager is set before updateData supplies any adapter.
        endTotalRl.setVisibility(View.GONE);
        detailsTotalRl.setVisibility(View.VISIBLE);
        tvEndTitle.setText(getString(R.string.text_completed));
        tvTravelCompleteContact.setVisibility(View.VISIBLE);
        rvDetailPayment.setLayoutManager(new LinearLayoutManager(getActivity()));

        driverGetOrderInfo();
    }

    @OnClick({R.id.btn_travel_continue_receiver, R.id.tv_travel_contact, R.id.tv_travel_contact_service, R.id.tv_travel_pay_status, R.id.btn_end_finish, R.id.tv_travel_complete_contact})
    public void clicked(View v) {
        // One Intent is built for every click, but only the pay-status case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // tripFlag 1 closes this screen, the charges detail screen and, if they exist, the
            // order list and person center screens. Flag 2 closes only the first two. The other
            // screens are reached through their static mInstance fields.
            case R.id.btn_travel_continue_receiver:
                //点击“继续接单”后关闭相关页面
                if (tripFlag == 1) {
                    //关闭订单页面
                    getActivity().finish();

                    //关闭明细页
                    DetailsChargesActivity.mInstance.finish();

                    //关闭订单列表页
                    try {
                        // Each close is in its own try, so a missing instance does not stop the
                        // remaining closes.
                        OrdersActivity.mInstance.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //关闭个人页
                    try {
                        PersonCenterActivity.mInstance.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tripFlag == 2) {
                    //关闭订单页面
                    getActivity().finish();

                    //关闭明细页
                    DetailsChargesActivity.mInstance.finish();
                }
                break;
            case R.id.tv_travel_contact:
                showPassengerPhoneData();
                break;
            case R.id.tv_travel_contact_service:
                serviceDialog.show();
                break;
            case R.id.tv_travel_pay_status:
                // Opens the detail screen for tripId, forwards orderFlag only for the two known
                // keys, then finishes this screen.
                intent.setClass(getActivity(), TravelDetailsActivity.class);
                intent.putExtra("order_id", tripId);
                if ("travelTag".equals(tripKey) || "finishTag".equals(tripKey)) {
                    intent.putExtra("orderFlag", tripFlag);
                }
                startActivity(intent);//点击支付状态，进入详情页面
                getActivity().finish();//跳转后销毁当前页面
                break;
            case R.id.btn_end_finish:
                getActivity().finish();
                break;
            case R.id.tv_travel_complete_contact:
                serviceDialog.show();
                break;
        }
    }

    /**
     * Shared failure path for every outcome of the order request other than success.
     */
    private void driverGetOrderInfoError() {
        AppUtils.toast(getString(R.string.text_travel_error));
    }

    public void getUserPayDetailError() {
        AppUtils.toast(getString(R.string.text_pay_error));
    }

    private RoutePlanSearch mSearch;
    private MapView mMapView = null;
    /**
     * Marker bitmaps assigned in drawHistoryTrack.
     */
    private BitmapDescriptor bmStart; // 起点图标
    private BitmapDescriptor bmEnd; // 终点图标
    private BaiduMap mBaiduMap;

    private MarkerOptions startMarker = null;
    private MarkerOptions endMarker = null;
    /**
     * Static, so every instance of this fragment class shares it.
     */
    public static PolylineOptions polyline = null;

    private static MarkerOptions markerOptions = null;

    protected OnTrackListener trackListener = null;

    /**
     * One request object reused for every page. setHistoryTrackRequest sets its options, and
     * queryHistoryTrack sets its bounds and page on each call.
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    private LocationApplication trackApp = null;
    /**
     * Holds the converted points of all pages until drawHistoryTrack receives them.
     */
    private List<LatLng> trackPoints = new ArrayList<>();

    private MapStatusUpdate msUpdate = null;

    private PlanNode sNode = null;
    private PlanNode eNode = null;

    /**
     * One-based page number. The track listener increments it before each follow-up page request.
     */
    private int pageIndex = 1;

    /**
     * Always two decimals, so 3 becomes "3.00".
     */
    private DecimalFormat mFormat = new DecimalFormat("0.00");

    /**
     * Track query bounds in seconds, derived from startTimeLong and endTimeLong in setNodeData.
     */
    private long startTime;
    private long endTime;

    /**
     * Message codes for ThisHandler. A code's ordinal is its msg.what, so reordering the constants
     * changes which method a posted message calls.
     */
    private enum HandlerType {
        SET_END_INFO, DETAIL_INDEX
    }
}
