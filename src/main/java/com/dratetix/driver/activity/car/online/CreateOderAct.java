/*
 * Builds and submits a ride request between a start and an end point, shaping the screen by the
 * type passed in the intent: "CZC" taxi, "ZC" and "JSJ" single-project calls, or "KC", a one-tap
 * call that can cover several service projects. The map navigation callbacks supply the expected
 * mileage and time, which trigger a cost query. Its price list fills the grid for "KC" or the
 * horizontal list for "ZC"/"JSJ", or supplies the first project for "CZC". Click handlers and
 * popups collect booking time, note, tip, passenger and project choice into fields, and
 * toCreateOrderClick sends them as JSON. The created order opens OrderActivity, and this screen
 * closes when that returns.
 */
package com.dratetix.driver.activity.car.online;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.NaviLatLng;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.adapter.QuickCarAdapter;
import com.dratetix.driver.activity.car.adapter.ZhuancheAdapter;
import com.dratetix.driver.activity.car.intercity.AddPassengerAct;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.map.MapNaviUtil;
import com.dratetix.driver.map.MapUtil;
import com.dratetix.driver.model.ServicePriceModel;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.view.NoScrollGridView;
import com.dratetix.driver.view.popup.SelectCarPopup;
import com.dratetix.driver.view.popup.TaxiPopup;
import com.dratetix.driver.view.popup.ThankFreePopup;
import com.dratetix.driver.view.popup.TimePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateOderAct extends TFBaseActivity implements MapNaviUtil.onMapNaviAllPoints, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ZhuancheAdapter.onItemClick {
    @ViewInject(id = R.id.mapView)
    private MapView mapView;

    @ViewInject(click = "toCreateOrderClick", id = R.id.ll_create_order)
    private LinearLayout ll_create_order;

    @ViewInject(id = R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(id = R.id.gv_kuaiche)
    private NoScrollGridView gv_kuaiche;

    @ViewInject(id = R.id.tv_main_name)
    private TextView tv_main_name;

    @ViewInject(id = R.id.tv_desc_name)
    private TextView tv_desc_name;

    @ViewInject(id = R.id.tv_change_carType, click = "toCarTypeClick")
    private TextView tv_change_carType;

    @ViewInject(id = R.id.tv_start_time, click = "toStartTimeClick")
    private TextView tv_start_time;

    @ViewInject(id = R.id.tv_thank_free, click = "toThankFreeClick")
    private TextView tv_thank_free;

    @ViewInject(id = R.id.ll_taxi)
    private LinearLayout ll_taxi;

    @ViewInject(id = R.id.tv_select_passenger, click = "toSelectPassengerClick")
    private TextView tv_select_passenger;

    @ViewInject(id = R.id.cb_dabiao)
    private CheckBox cb_dabiao;

    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;

    private CarImpl carImpl;

    private MapUtil mapUtil;

    private QuickCarAdapter quickCarAdapter;

    /**
     * Request type from the intent, compared against "CZC", "ZC", "JSJ" and "KC" throughout; any
     * other value leaves the layout as inflated and is sent unchanged to the cost query.
     */
    private String type;

    private double startLat;

    private double startLon;

    private double endLat;

    private double endLon;

    private String startAddress;

    private String endAddress;

    /**
     * Sent as jsjFlag, and only for "JSJ" requests.
     */
    private int jsjType;

    /**
     * 2 when the checkbox is checked, 1 otherwise; it starts at 1 to match the unchecked box and
     * is sent only for taxi requests.
     */
    private int dabiaoFlag = 1;

    /**
     * expTime and expMileage stay 0 until the route length and time callback fires, so an order
     * created before then sends zeros.
     */
    private int expTime;

    private int expMileage;

    /**
     * Empty or null means an immediate request; a value makes the order an appointment. startWeek
     * is only handed back to the time popup.
     */
    private String startTime;
    private String startWeek;

    /**
     * Tip picked in the popup; it reopens the popup on the same value and is sent as tipAmount for
     * taxi requests. It is null until a tip is picked.
     */
    private String thankFree;

    /**
     * A non-empty passengerPhone marks the order as called on someone else's behalf; the name
     * travels with it.
     */
    private String passengerName;

    private String passengerPhone;

    private String notes;

    /**
     * Price models from the latest cost query. The field is replaced on each result, so the
     * ZhuancheAdapter built on the initial empty list is refreshed through setServicePriceModels,
     * not through this reference.
     */
    private List<ServicePriceModel> list = new ArrayList<>();

    /**
     * Projects combined into the one-tap call. Each "ALL" result appends its first two models, and
     * the car popup replaces the whole list.
     */
    private List<ServicePriceModel> selectList = new ArrayList<>();

    /**
     * Project names joined with "+" by getOnKeyName and shown under the main title.
     */
    private String onKeyCarName = "";

    /**
     * Projects sent with the order, comma-separated when there are several. It is written by the
     * one-tap join, the "快车" grid item, a list card or the first taxi project, and whichever ran
     * last wins.
     */
    private String serviceProjects = "";

    private ZhuancheAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_order;
    }

    @Override
    protected void initData() {
        setTitleName("确认用车");
        startLat = getIntent().getExtras().getDouble("startLat");
        startLon = getIntent().getExtras().getDouble("startLon");
        endLat = getIntent().getExtras().getDouble("endtLat");
        endLon = getIntent().getExtras().getDouble("endLon");
        startAddress = getIntent().getExtras().getString("startAddress");
        endAddress = getIntent().getExtras().getString("endAddress");
        type = getIntent().getExtras().getString("Type");
        jsjType = getIntent().getExtras().getInt("JSJ_TYPE");
        carImpl = new CarImpl(this);
        // MapView needs its onCreate call before the map is used, so it comes ahead of
        // MapUtil.init.
        mapView.onCreate(savedInstanceState);
        mapUtil = new MapUtil();
        mapUtil.init(mapView, this);
        mapUtil.setOnMapClickListener(null);
        quickCarAdapter = new QuickCarAdapter(this);
        gv_kuaiche.setAdapter(quickCarAdapter);
        gv_kuaiche.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        showViewForType();
        cb_dabiao.setOnCheckedChangeListener(this);
        adapter = new ZhuancheAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(this);
    }

    /**
     * Sets titles and visibility once per type. Taxi shows the taxi options and turns the car-type
     * button into a note button. "ZC"/"JSJ" hide the project switcher and tip. "KC" shows the
     * combined title and the switcher. An unknown type changes nothing.
     */
    private void showViewForType() {
        if (type.equals("CZC")) {
            tv_main_name.setText("呼叫出租车");
            tv_desc_name.setVisibility(View.GONE);
            tv_change_carType.setText("捎话>");
            ll_taxi.setVisibility(View.VISIBLE);
            return;
        }

        if (type.equals("ZC") || type.equals("JSJ")) {
            tv_main_name.setText("呼叫快车");
            tv_desc_name.setText("");
            tv_desc_name.setVisibility(View.GONE);
            tv_change_carType.setVisibility(View.GONE);
            tv_thank_free.setVisibility(View.GONE);
            return;
        }

        if (type.equals("KC")) {
            tv_main_name.setText("确认呼叫");
            tv_desc_name.setText("快车+出租车");
            tv_change_carType.setVisibility(View.VISIBLE);
            tv_thank_free.setVisibility(View.GONE);
        }
    }

    /**
     * Queries estimated prices for the planned route using the current time, city and district;
     * "KC" asks for "ALL" service types so the one-tap call can combine projects.
     */
    private void getExpCost(int expMileage, int expTime) {
        String types = type;
        if (type.equals("KC")) {
            types = "ALL";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", DateUtils.getCurrentTimeSecond());
        params.put("serviceType", types);
        params.put("expMileage", expMileage);
        params.put("expTime", expTime);
        params.put("city", TFApplication.getInstance().getLocalCity());
        params.put("district", TFApplication.getInstance().getLocalDistrict());
        ILog.p("PARAMS", JSON.toJSONString(params), ILog.HIGH_LEVEL);
        // types may be reassigned above, so the callback captures this effectively final copy.
        String finalTypes = types;
        carImpl.getExpCost(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data == null) {
                    return;
                }
                // The parsed list replaces the field, so later clicks and popups read this result.
                list = JSON.parseArray(data.getServicePriceList(), ServicePriceModel.class);
                if (finalTypes.equals("ALL")) {
                    // Order matters. On the first result selectList is still empty, so the one-tap
                    // price falls back to the first model's price. getOnKeyCarData then fills
                    // selectList, and getOnKeyName shows the combined names.
                    quickCarAdapter.setData(setQuickCarList(list));
                    getOnKeyCarData(list);
                    getOnKeyName();
                } else if (finalTypes.equals("ZC") || finalTypes.equals("JSJ")) {
                    adapter.setServicePriceModels(list);
                } else if (finalTypes.equals("CZC")) {
                    // A taxi request uses the first returned project; an empty list leaves
                    // serviceProjects unchanged.
                    if (list.size() > 0) {
                        serviceProjects = "" + list.get(0).getServiceProject();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onNaviAllPointSucceedCallBack(List<NaviLatLng> points) {
        mapUtil.drawLine(points);
    }

    @Override
    public void onNaviAllPointFailedCallBack() {
        showToast("路径规划失败");
    }

    /**
     * Keeps the route figures for the order request and fetches prices for them.
     */
    @Override
    public void onNaviAllLengthAndTimeLatLng(int allLength, int allTime, NaviLatLng end) {
        expMileage = allLength;
        expTime = allTime;
        getExpCost(allLength, allTime);
    }

    /**
     * Builds the grid: entry 0 is the one-tap call, priced from the first selected project, or
     * from the first model if nothing is selected, else left without a price. It is followed by at
     * most the first "快车" entry.
     */
    private List<ServicePriceModel> setQuickCarList(List<ServicePriceModel> models) {
        List<ServicePriceModel> cars = new ArrayList<>();
        // Each grid entry is a fresh model, so setting its name and price leaves the models in the
        // price list untouched.
        ServicePriceModel servicePriceModel = new ServicePriceModel();
        if (selectList.size() > 0) {
            servicePriceModel.setPriceStr(selectList.get(0).getPriceStr());
        } else if (models.size() > 0) {
            servicePriceModel.setPriceStr(models.get(0).getPriceStr());
        }
        servicePriceModel.setServiceProjectName("一键叫车");
        cars.add(servicePriceModel);
        for (ServicePriceModel model : models) {
            if (!model.getServiceProjectName().equals("快车")) {
                continue;
            }
            ServicePriceModel model1 = new ServicePriceModel();
            model1.setPriceStr(model.getPriceStr());
            model1.setServiceProjectName(model.getServiceProjectName());
            cars.add(model1);
            break;
        }
        return cars;
    }

    /**
     * Appends the first two models, or fewer if the list is shorter, to selectList; for example, a
     * result of three models adds entries 0 and 1.
     */
    private void getOnKeyCarData(List<ServicePriceModel> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i < 2) {
                selectList.add(list.get(i));
            }
        }
    }

    /**
     * Joins the selected projects for the one-tap call: names with "+" and projects with ",", then
     * strips the trailing separator. For example, 快车 (project 1) and 出租车 (project 2) give "快车+出租车"
     * and "1,2". The empty check keeps substring(0, -1) from throwing.
     */
    private void getOnKeyName() {
        if (selectList.size() == 0) {
            return;
        }
        onKeyCarName = "";
        serviceProjects = "";
        for (ServicePriceModel model : selectList) {
            onKeyCarName += (model.getServiceProjectName() + "+");
            serviceProjects += (model.getServiceProject() + ",");
        }
        onKeyCarName = onKeyCarName.substring(0, onKeyCarName.length() - 1);
        serviceProjects = serviceProjects.substring(0, serviceProjects.length() - 1);
        tv_desc_name.setText(onKeyCarName);
    }

    /**
     * Grid item 0 is the one-tap call and restores the combined title and project set. Any other
     * item is the single "快车" entry, so serviceProjects becomes that project alone, found by name
     * in the full price list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        quickCarAdapter.setSelectIndex(position);
        if (position == 0) {
            tv_change_carType.setVisibility(View.VISIBLE);
            tv_desc_name.setVisibility(View.VISIBLE);
            tv_main_name.setText("确认呼叫");
            getOnKeyName();
        } else {
            tv_change_carType.setVisibility(View.GONE);
            tv_desc_name.setVisibility(View.GONE);
            tv_main_name.setText("呼叫快车");
            tv_desc_name.setText("");
            for (ServicePriceModel model : list) {
                if (model.getServiceProjectName().equals("快车")) {
                    serviceProjects = "" + model.getServiceProject();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map helper set up in initData.
        mapUtil.clear();
    }

    /**
     * The popup opens on the current choice; an empty result clears it and restores the
     * placeholder, so the order is immediate again.
     */
    public void toStartTimeClick(View view) {
        TimePopup popup = new TimePopup(this, startTime,startWeek);
        popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnSelectShopCallBack((time, week) -> {
            if (TextUtils.isEmpty(time)) {
                startTime = null;
                startWeek = null;
                tv_start_time.setText("出发时间>");
                return;
            }
            startTime = time;
            startWeek = week;
            tv_start_time.setText(time + ">");
        });
    }

    /**
     * One button serves two roles. For taxi requests it picks a note, sent as notes. Otherwise it
     * edits the projects in the one-tap call: the chosen list replaces selectList before the names
     * and project string are rebuilt.
     */
    public void toCarTypeClick(View view) {
        if (type.equals("CZC")) {
            TaxiPopup popup = new TaxiPopup(this);
            popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popup.setOnSelectShopCallBack(index -> {
                if (TextUtils.isEmpty(index)) {
                    notes = "";
                    tv_change_carType.setText("捎话>");
                } else {
                    notes = index;
                    tv_change_carType.setText(index + ">");
                }
            });
        } else {
            SelectCarPopup popup = new SelectCarPopup(this, list, selectList);
            popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popup.setOnSelectCarCallBack(list -> {
                selectList = new ArrayList<>();
                selectList = list;
                getOnKeyName();
            });
        }
    }

    /**
     * The chosen tip is shown with 元 and kept both for the next opening and for the taxi request.
     */
    public void toThankFreeClick(View view) {
        ThankFreePopup popup = new ThankFreePopup(this, thankFree);
        popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnSelectShopCallBack(time -> {
            tv_thank_free.setText(time + "元");
            thankFree = time;
        });
    }

    /**
     * Passes the current passenger to AddPassengerAct; the answer returns in onActivityResult
     * under request 1001.
     */
    public void toSelectPassengerClick(View view) {
        getExtras().putString("Name", passengerName);
        getExtras().putString("Phone", passengerPhone);
        startActivityForResult(AddPassengerAct.class, 1001);
    }

    /**
     * The fields common to every type are always sent; "JSJ" adds jsjFlag, and "CZC" adds the
     * note, the flag and the tip.
     */
    public void toCreateOrderClick(View view) {
        Map<String, Object> params = new HashMap<>();
        // A chosen start time makes this appointmentType 2 with appointmentTime; otherwise the
        // type is 1 and no time is sent.
        if (!TextUtils.isEmpty(startTime)) {
            params.put("appointmentTime", startTime);
            params.put("appointmentType", 2);
        } else {
            params.put("appointmentType", 1);
        }
        params.put("city", TFApplication.getInstance().getLocalCity());
        params.put("district", TFApplication.getInstance().getLocalDistrict());
        params.put("expMileage", expMileage);
        params.put("expTime", expTime);
        if (type.equals("JSJ")) {
            params.put("jsjFlag", jsjType);
        }

        if (type.equals("CZC")) {
            params.put("notes", notes);      //备注
            params.put("dabiaoFlag", dabiaoFlag);
            params.put("tipAmount", thankFree);   //小费
        }
        params.put("pickupAddress", startAddress);
        params.put("pickupLocationLat", startLat);
        params.put("pickupLocationLon", startLon);
        params.put("sendAddress", endAddress);
        params.put("sendLocationLat", endLat);
        params.put("sendLocationLon", endLon);

        // Substitution is decided by the phone alone; when a phone is present, name and phone are
        // sent together.
        if (TextUtils.isEmpty(passengerPhone)) {
            params.put("substitutionFlagStr", 0);   // 是否代叫 0是非 1是
        } else {
            params.put("substitutionFlagStr", 1);
            params.put("substitutionRealname", passengerName);
            params.put("substitutionUsername", passengerPhone);
        }
        params.put("serviceProjects", serviceProjects);
        ILog.p("PARAMS", JSON.toJSONString(params), ILog.HIGH_LEVEL);
        carImpl.createOnlineOrder(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // The new order id goes into the shared extras for OrderActivity; request 1002
                // lets onActivityResult close this screen when that activity returns.
                getExtras().putString("orderId", data.getOrderId());
                startActivityForResult(OrderActivity.class, 1002);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returns from passenger entry. A result without extras clears the passenger,
        // so the order goes out as a normal call; otherwise name and phone are taken over. Request
        // 1002 returns from the created order.
        if (requestCode == 1001) {
            if (data.getExtras() == null) {
                tv_select_passenger.setText(passengerPhone + "代人叫车>");
                passengerName = null;
                passengerPhone = null;
                return;
            }
            passengerPhone = data.getExtras().getString("Phone");
            passengerName = data.getExtras().getString("Name");
            tv_select_passenger.setText(passengerPhone + ">");
        } else if (requestCode == 1002) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dabiaoFlag = isChecked ? 2 : 1;
    }

    /**
     * Picking a card in the horizontal list makes that single project the one sent with the order.
     */
    @Override
    public void onItemClick(int position, ServicePriceModel model) {
        adapter.setSelectIndex(position);
        serviceProjects = "" + model.getServiceProject();
    }
}
