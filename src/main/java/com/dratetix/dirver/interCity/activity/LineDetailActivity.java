/*
 * Shows one inter-city line: it fetches the line's stations from the server on every resume,
 * titles the screen with the line name, fills the station list, puts start, end and station
 * markers on a Baidu map, and asks RoutePlanSearch for a driving route through the stations in
 * order. The search answers asynchronously through the listener set in iniView, and that listener
 * draws the first returned route as an overlay. mapDialog is shown in addMarker and closed either
 * by makeOrder when there are too few stations or by the route callback, so addMarker must run
 * before makeOrder.
 */
package com.dratetix.dirver.interCity.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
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
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.adapter.SiteAdapter;
import com.dratetix.dirver.interCity.intCityBean.LineInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.StationListBean;
import com.dratetix.dirver.interCity.utils.LatLngUtlis;
import com.dratetix.dirver.interCity.view.MyDrivingRouteOverlay;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LineDetailActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recyclerView;                          //站点列表
    @BindView(R.id.mapview)
    MapView map_view;                                   //地图控件
    private ProgressDialog dialog;                      //窗口加载控件
    private BaiduMap map_baiDu;                         //百度地图
    /**
     * Created in iniView and released in onDestroy; every driving search goes through this one
     * instance, so every result arrives at the single listener set in iniView.
     */
    private RoutePlanSearch mSearch = null;             //搜索模块
    private LineInfoWraper wraper;                      //获取线路返回参数包装
    private ProgressDialog mapDialog;                   //百度地图加载
    private MyDrivingRouteOverlay routeOverlay = null;  // 线路覆盖物
    /**
     * Built once in iniView from a layout and reused for every station marker, so the layout is
     * not inflated again per station.
     */
    private BitmapDescriptor stationMarkIcon;
    /**
     * Overwritten in onCreate from the "lineId" and "classId" intent extras; getStringExtra gives
     * null when an extra is absent, and that null is then put into the request map as is.
     */
    private String lineId = "";
    private String classId = "";
    /**
     * SiteAdapter is built with this very list object, so updates clear and refill it in place
     * instead of assigning a new list.
     */
    private List<StationListBean> stationList = new ArrayList<>();
    private SiteAdapter siteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linedetail);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setNavBtn(R.drawable.ic_back, "", 0, "");
        lineId = getIntent().getStringExtra("lineId");
        classId = getIntent().getStringExtra("classId");
        iniView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches the line
        // again and repeats the title, marker, route and list updates.
        driverGetLineInfo();
    }

    private void iniView() {
        // Each dialog is created and dismissed at once so that later code can simply call show()
        // and dismiss() on an existing instance.
        dialog = ProgressDialog.show(this, "", "获取数据中...");
        dialog.dismiss();
        mapDialog = ProgressDialog.show(this, "", "线路获取中...");
        mapDialog.dismiss();

        View stationIconView = View.inflate(this, R.layout.layout_map_icon_position, null);
        stationMarkIcon = BitmapDescriptorFactory.fromView(stationIconView);

        setMap();
        map_baiDu.setMyLocationEnabled(true);
        mSearch = RoutePlanSearch.newInstance();
        siteAdapter = new SiteAdapter(stationList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(siteAdapter);
        // Only the driving callback does any work, because makeOrder only ever issues
        // drivingSearch; the other route types are left empty.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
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
                // A null result or any error code shows the "no result" toast; the checks below
                // then decide separately whether to draw a route and whether to close mapDialog.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(LineDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                }
                if (result == null) {
                    mapDialog.dismiss();
                    return;
                }
                // On the ambiguous-address error neither drawing nor dismissing happens in this
                // callback, so mapDialog stays as it was.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                } else {
                    // Only the first returned route is drawn; zoomToSpan then fits the map view to
                    // that route. Other errors or an empty route list still reach the dismiss
                    // below.
                    if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines().size() > 0) {
                        RouteLine<DrivingRouteLine.DrivingStep> line = result.getRouteLines().get(0);
                        routeOverlay = new MyDrivingRouteOverlay(map_baiDu, LineDetailActivity.this);
                        routeOverlay.setData(result.getRouteLines().get(0));
                        routeOverlay.addToMap();
                        routeOverlay.zoomToSpan();
                    }
                    mapDialog.dismiss();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
    }

    private void setMap() {
        // 移除地图默认附带的子控件
        map_view.removeViewAt(1);
        map_view.removeViewAt(2);
        map_view.showScaleControl(false);// 隐藏比例尺
        map_view.showZoomControls(false);
        map_baiDu = map_view.getMap();
        map_baiDu.getUiSettings().setRotateGesturesEnabled(false);//取消旋转
    }

    /**
     * 获取线路信息
     */
    private void driverGetLineInfo() {
        // The request body carries only the two ids read from the intent in onCreate.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lineId", lineId);
        hashMap.put("classId", classId);
        dialog.show();
        VolleyRequestUtil.addRequestPost(this, "http://api.example/appdev/rest/api/pooling/class/driverGetLineInfo", "", hashMap,
                new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dialog.dismiss();
                        // Any exception while parsing or using the response, such as a missing
                        // data object or station list, ends here and is reported only as the
                        // generic data warning toast.
                        try {
                            wraper = JsonUtils.fromJsonToO(result.toString(), LineInfoWraper.class);
                            // errorCode 0 is the success case; any other value shows the server's
                            // message and leaves the map and list untouched.
                            if (wraper.getErrorCode() == 0) {
                                setTitle(wraper.getData().getLineInfo().getLineName());
                                // addMarker runs before makeOrder because it shows mapDialog,
                                // which makeOrder or the route callback later dismisses.
                                addMarker(wraper.getData().getLineInfo().getStationList());
                                makeOrder(wraper.getData().getLineInfo().getStationList());
                                stationList.clear();
                                stationList.addAll(wraper.getData().getLineInfo().getStationList());
                                siteAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToast(wraper.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dialog.dismiss();
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * 地图添加点
     *
     * @param stationBeanList
     */
    private void addMarker(List<StationListBean> stationBeanList) {
        mapDialog.show();
        View startIconView = new View(this);
        // The view has no content, so its size comes only from these 17 by 22 dp layout params,
        // converted to pixels; the end icon uses the same size.
        startIconView.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dip2px(this, 17), AppUtils.dip2px(this, 22)));
        startIconView.setBackgroundResource(R.mipmap.icon_start);
        BitmapDescriptor startView = BitmapDescriptorFactory.fromView(startIconView);
        View endIconView = new View(this);
        endIconView.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dip2px(this, 17), AppUtils.dip2px(this, 22)));
        endIconView.setBackgroundResource(R.mipmap.icon_end);
        BitmapDescriptor endView = BitmapDescriptorFactory.fromView(endIconView);

        // Example with 3 stations: index 0 gets the start icon and index 2 the end icon, both at
        // zIndex 200, and all three also get the station icon at zIndex 100, so the endpoints
        // carry two markers with start or end on top. With one station only the start branch runs,
        // since the first test wins.
        for (int i = 0; i < stationBeanList.size(); i++) {
            LatLng info = LatLngUtlis.listForLatLng(stationBeanList.get(i).getStationLocation());
            OverlayOptions overlayOptions;
            if (i == 0) {
                overlayOptions = new MarkerOptions().position(info).icon(startView).zIndex(200);
                map_baiDu.addOverlay(overlayOptions);
            } else if (i == stationBeanList.size() - 1) {
                overlayOptions = new MarkerOptions().position(info).icon(endView).zIndex(200);
                map_baiDu.addOverlay(overlayOptions);
            }
            overlayOptions = new MarkerOptions()
                    .position(info)
                    .icon(stationMarkIcon)
                    .zIndex(100);
            map_baiDu.addOverlay(overlayOptions);
        }
    }

    /**
     * 线路规划
     *
     * @param list
     */
    private void makeOrder(List<StationListBean> list) {
        PlanNode stNode = null;
        PlanNode enNode = null;
        List<PlanNode> planNodeList = new ArrayList<>();
        // At least two stations are needed; a null, empty or one-station list skips the search,
        // closes mapDialog and shows a "no planning points" toast.
        if (list != null && list.size() >= 2) {
            // With exactly two stations there are no waypoints, so passBy later gets the empty
            // planNodeList.
            if (list.size() == 2) {
                LatLng start = LatLngUtlis.listForLatLng(list.get(0).getStationLocation());
                LatLng end = LatLngUtlis.listForLatLng(list.get(1).getStationLocation());
                stNode = PlanNode.withLocation(start);
                enNode = PlanNode.withLocation(end);
            } else if (list.size() > 2) {
                LatLng start = LatLngUtlis.listForLatLng(list.get(0).getStationLocation());
                LatLng end = LatLngUtlis.listForLatLng(list.get(list.size() - 1).getStationLocation());
                stNode = PlanNode.withLocation(start);
                enNode = PlanNode.withLocation(end);
                // Waypoints are the stations between the ends, taken from a copy so the server
                // list itself is not shortened. Example: 5 stations give from station 0, passBy
                // stations 1, 2 and 3, to station 4.
                List<StationListBean> newlist = new ArrayList<>();
                newlist.addAll(list);
                newlist.remove(0);
                newlist.remove(newlist.size() - 1);
                for (int i = 0; i < newlist.size(); i++) {
                    LatLng latLng = LatLngUtlis.listForLatLng(newlist.get(i).getStationLocation());
                    PlanNode planNode = PlanNode.withLocation(latLng);
                    planNodeList.add(planNode);
                }
            }
            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
            // The request is asynchronous; its answer comes back to onGetDrivingRouteResult, which
            // draws the route and closes mapDialog.
            drivingRoutePlanOption.from(stNode).passBy(planNodeList).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            mSearch.drivingSearch(drivingRoutePlanOption);
        } else {
            mapDialog.dismiss();
            Toast.makeText(this, "没有路线规划点", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Only the left title-bar button does anything, closing this screen; other components are
        // ignored.
        switch (component) {
            case LEFT:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search module and the map; map_view also gets onResume and onPause
        // forwarded so the map follows the activity lifecycle.
        mSearch.destroy();
        map_view.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

}
