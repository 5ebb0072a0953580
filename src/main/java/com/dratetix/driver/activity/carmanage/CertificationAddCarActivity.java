/*
 * Lets a driver add a car or edit one and submit it for review, collecting travel-card and
 * transport-card data from child screens plus model, color and service choices. Startup runs in
 * order: initData reads the mode and car id, loads the parameter lists, builds the service grid,
 * then loads the car detail. The detail's flag decides whether any field can be changed. Child
 * results come back through onActivityResult into bundles and flags that onSubmit checks and packs
 * into one JSON request.
 */
package com.dratetix.driver.activity.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.DriverCertificationActivity;
import com.dratetix.driver.activity.carmanage.adapter.ServiceTypeAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.base.baseadapter.BaseRecyclerAdapter;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.CarDetail;
import com.dratetix.driver.model.CarParamModel;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.popup.CarColorPopup;
import com.dratetix.driver.view.popup.CarPeopleNumPopup;
import com.dratetix.driver.view.popup.CarTypePopup;
import com.dratetix.driver.view.popup.ProvincePopup;
import com.dratetix.driver.view.popup.ProvincePopup1;
import com.dratetix.driver.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 编辑、添加车辆
 */
public class CertificationAddCarActivity extends TFBaseActivity {

    /**
     * 新增司机车辆
     */
    public static final int UI_TYPE_ADD = 1;
    /**
     * 编辑司机的车辆信息
     */
    public static final int UI_TYPE_EDIT = 2;


    /**
     * Shows the travel-card review state, set from the loaded detail and again after an upload
     * returns.
     */
    @ViewInject(id = R.id.tv_certification_travel_card)
    private TextView tv_certification_travel_card;


    /**
     * Shows the transport-card review state, updated the same way as the travel-card label.
     */
    @ViewInject(id = R.id.tv_certification_transport_card)
    private TextView tv_certification_transport_card;

    /**
     * 行驶证
     */
    @ViewInject(click = "onClickTravelCard", id = R.id.rl_travel_card)
    private RelativeLayout rl_travel_card;

    /**
     * 道路运输证
     */
    @ViewInject(click = "onClickTransportCard", id = R.id.rl_driver_card)
    private RelativeLayout rl_driver_card;

    /**
     * Mode from the launching intent, UI_TYPE_ADD or UI_TYPE_EDIT; -1 when the extra is absent, in
     * which case no car detail is ever requested.
     */
    int ui_type;

    /**
     * Car to edit; in add mode it can be null or empty, and then requests and the submit map leave
     * carId out.
     */
    String carId;

    /**
     * Detail from the server, null until getDriverCarDetail succeeds; the transport-card handler
     * ignores taps until then.
     */
    CarDetail beanCertificationCar;

    //车牌号
    @ViewInject(id = R.id.tv_car_num)
    private TextView tv_car_num;

    //载客数
    @ViewInject(id = R.id.tv_people_num)
    private TextView tv_people_num;

    //车型品牌名称
    @ViewInject(id = R.id.tv_car_brand)
    private TextView tv_car_brand;

    //车辆颜色
    @ViewInject(id = R.id.tv_car_color)
    private TextView tv_car_color;

    //保存
    @ViewInject(click = "onSubmit", id = R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Tapping the color row opens the shared color popup, but only when editing is allowed.
     */
    @ViewInject(id = R.id.rl_car_color, click = "showCarColorPopup")
    private RelativeLayout rl_car_color;

    /**
     * Grid of selectable service projects, filled from serviceList once the parameter lists
     * arrive.
     */
    @ViewInject(id = R.id.rv_service_type)
    private RecyclerView rv_service_type;


    /**
     * Anchor view the color popup is shown against at the bottom of the screen.
     */
    @ViewInject(id = R.id.root)
    private LinearLayout root;

    ServiceTypeAdapter adapter;
    /**
     * Tapping the brand row opens the car model picker with modelList.
     */
    @ViewInject(click = "toCarModel", id = R.id.rl_car_brand)
    private RelativeLayout rl_car_brand;
    private CarTypePopup carTypePopup;


    private CarPeopleNumPopup carPeopleNumPopup;
    /**
     * Created lazily on first use and reused, so its select callback is registered once.
     */
    private CarColorPopup carColorPopup;

    //依次是：服务列表，颜色列表，载客数列表，车型列表
    private List<CarParamModel.ServiceListBean.ProjectsBean> serviceList = new ArrayList<>();

    /**
     * Color names from the parameter list, handed to the color popup.
     */
    private List<String> colorList = new ArrayList<>();
    private List<String> peopleNumList = new ArrayList<>();
    /**
     * Car models from the parameter list, passed to the model picker as a Serializable extra.
     */
    private List<CarParamModel.ModelListBean> modelList = new ArrayList<>();


    /**
     * Result bundle from the transport-card screen; sent back to that screen on reopening and read
     * by onSubmit.
     */
    Bundle bundleTransportCard;
    /**
     * Result bundle from the travel-card screen; its pictures and recognised text go into the
     * submit request.
     */
    Bundle bundleTravelCard;

    /**
     * Model id sent as carModelId; set from the loaded detail in edit mode and replaced when the
     * model picker returns.
     */
    private String selectModelId;

    //车辆颜色
    private String carColor;
    private String carModel;
    private String seats;
    private String registerDate;
    private ProvincePopup1 provincePopup1;
    private ProvincePopup provincePopup;
    private String serviceProject;
    private List<String> provinceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_add_car;
    }

    @Override
    protected void initData() {
        setTitleName("车辆信息");
        // Mode and car id must be read before getCarParamList, because its callback branches on
        // them.
        ui_type = getIntent().getIntExtra("ui_type", -1);
        carId = getIntent().getStringExtra("carId");

        // The detail is loaded only after the lists arrive, so saved services can be ticked in an
        // already filled serviceList.
        getCarParamList();
    }

    /**
     * Set only when a card screen returns its result in this session, not from the loaded detail.
     */
    boolean finishUploadTravelCard = false;
    boolean finishUploadTransportCard = false;

    private void initServiceType() {
        adapter = new ServiceTypeAdapter(serviceList, this);
        // Three service items per row.
        rv_service_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_service_type.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // Taps do nothing unless the server allowed editing, so the grid stays read-only
                // otherwise.
                if (!submitDisable) {
                    return;
                }
                CarParamModel.ServiceListBean.ProjectsBean bean = (CarParamModel.ServiceListBean.ProjectsBean) data;
                bean.setChecked(!bean.isChecked());

                // Counts after the toggle, so the limit is tested on the new selection.
                int count = 0;
                for (int i = 0; i < serviceList.size(); i++) {
                    if (serviceList.get(i).isChecked()) {
                        count++;
                    }
                }

                // With MAX_SERVICE at 5, checking a sixth item gives a count of 6, so that item is
                // unchecked again and a toast shows.
                if (count > MAX_SERVICE) {
                    bean.setChecked(false);
                    showToast("服务类型不可超过" + MAX_SERVICE + "个");
                }
                // Refreshes the whole grid, covering both the toggle and a reverted one.
                adapter.notifyDataSetChanged();

                setOKButtonState();


            }
        });
    }

    //行驶证认证
    public void onClickTravelCard(View view) {
        //检查token有效性
        if (!TFApplication.checkTokenStatus())
            return;
        // Returns early when the token check fails, without opening the screen.
        Intent intent = new Intent(CertificationAddCarActivity.this, TravelCardActivity.class);
        intent.putExtra("beanCertificationCar", beanCertificationCar);
        // Passes the earlier result bundle, null before the first upload, so the screen can show
        // what was entered.
        intent.putExtra("bundle", bundleTravelCard);
        startActivityForResult(intent, 4);
    }

    //道路运输证认证
    public void onClickTransportCard(View view) {
        // Ignores taps until the car detail has loaded.
        if (beanCertificationCar == null) {
            return;
        }
        // When the permit state number is 1 and no travel-card result has come back yet, the
        // transport screen is blocked and the user is asked to upload the travel card first.
        if (beanCertificationCar.getPermitStateNo() == 1 && !finishUploadTravelCard) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传行驶证照片！");
            return;
        }
        Intent intent = new Intent(CertificationAddCarActivity.this, TransportCardActivity.class);
        intent.putExtra("beanCertificationCar", beanCertificationCar);
        intent.putExtra("bundle", bundleTransportCard);
        intent.putExtra("carPlateNumber", tv_car_num.getText().toString());
        // Request code 5 routes the reply to the transport branch of onActivityResult.
        startActivityForResult(intent, 5);
    }

    /**
     * 获取小车所有参数列表
     */
    private void getCarParamList() {
        // Every list is added to, not replaced, so a second call would duplicate entries.
        CarImpl carImpl = new CarImpl(this);
        carImpl.getParamList(new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Each list is added only when present in the response, so a missing list
                    // leaves the field empty.
                    CarParamModel data = JsonUtils.fromJsonToO(result, CarParamModel.class);

                    if (data.getAllProjects() != null) {
                        serviceList.addAll(data.getAllProjects());
                    }

                    if (data.getColorList() != null) {
                        colorList.addAll(data.getColorList());
                    }

                    if (data.getModelList() != null) {
                        modelList.addAll(data.getModelList());
                    }

                    //数据备选加载完毕，初始化服务类型
                    initServiceType();

                    // Add mode requests with an empty id, so only the progress and the editable
                    // flag are used; edit mode passes the car id.
                    switch (ui_type) {
                        case UI_TYPE_ADD:
                            //新建车辆信息，仅获取认证进度信息，和车辆参数：是否通过、提交按钮是否可用
                            getDriverCarDetail("");
                            break;
                        case UI_TYPE_EDIT:
                            getDriverCarDetail(carId);
                            break;
                        default:
                    }

                }

            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    //获取司机车辆详情
    private void getDriverCarDetail(String carId) {
        // carId goes in only when non-empty; the uid of the cached user is always sent.
        Map<String, String> map = new HashMap<>();
        if (carId != null && !"".equals(carId)) {
            map.put("carId", carId);
        }

        map.put("uid", AppCache.getUserId(mActivity));

        CarImpl carImpl = new CarImpl(this);
        carImpl.getDriverCarDetail(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Keeps the whole detail; the card screens receive it as an extra.
                CarDetail data = JsonUtils.fromJsonToO(result, CarDetail.class);

                CertificationAddCarActivity.this.beanCertificationCar = data;

                // Only the value 1 allows editing; this one field gates the submit button and
                // every edit handler in this screen.
                submitDisable = data.getSubmitDisable() == 1;
                tv_submit.setEnabled(submitDisable);

                ILog.p(" data.getSubmitDisable() =======" + data.getSubmitDisable());


                //行驶证
                DriverCertificationActivity.setCertificationState(tv_certification_travel_card, data.getPermitStateNo());

                //运输证
                DriverCertificationActivity.setCertificationState(tv_certification_transport_card, data.getTransStateNo());

                // Only edit mode fills the form from the detail; add mode keeps it blank.
                if (ui_type != UI_TYPE_ADD) {
                    String carPlateNumber = data.getCarPlateNumber();
                    tv_car_num.setText(carPlateNumber);

                    tv_car_brand.setText(data.getCarModelName());
                    selectModelId = data.getCarModelId();
                    tv_car_color.setText(data.getCarColor());
                    tv_people_num.setText(data.getSeats() + "人");

                    String savedProject = data.getServiceProject();
                    // A null saved value gives an empty list, so nothing is ticked; "a,b" gives
                    // ["a","b"].
                    List<String> savedProjects = savedProject == null ? new ArrayList<String>() : Arrays.asList(savedProject.split(","));
                    for (int i = 0; i < serviceList.size(); i++) {
                        // Every service item whose project is among the saved comma-joined
                        // ones is checked.
                        if (savedProjects.contains(serviceList.get(i).getServiceProject())) {
                            serviceList.get(i).setChecked(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }


            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }


    /**
     * Does nothing when editing is not allowed.
     */
    public void toCarModel(View view) {
        if (!submitDisable) {
            return;
        }

        // The model list goes into the base activity's extras before the picker starts.
        getExtras().putSerializable("modelList", (Serializable) modelList);
        startActivityForResult(CarModelActivity.class, 9001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //车型
        if (requestCode == 9001) {
            // A cancelled pick or a missing intent leaves the current model untouched.
            if (resultCode == RESULT_OK && data != null) {
                carModel = data.getStringExtra("selectName");
                selectModelId = data.getStringExtra("selectModelId");
                tv_car_brand.setText(carModel);
                setOKButtonState();
            }
            // Returns so request 9001 never reaches the card branches below.
            return;
        }


        // Result code 1 carries a card bundle back; result code 2 only triggers a reload of the
        // car detail.
        if (resultCode == 1) {
            //上传行驶证
            if (requestCode == 4) {
                // Marks the travel card done, which unblocks the transport card and the submit
                // check.
                finishUploadTravelCard = true;
                bundleTravelCard = data.getBundleExtra("bundle");
                //上传行驶证照片 判断参数
                DriverCertificationActivity.setCertificationState(tv_certification_travel_card, 5);

                //根据照片，识别的 参数
                tv_car_num.setText(bundleTravelCard.getString("name"));
                // The plate and seat labels are filled from the returned bundle's "name" and
                // "number" entries.
                tv_people_num.setText(bundleTravelCard.getString("number"));
            }
            //上传道路运输证
            else if (requestCode == 5) {
                finishUploadTransportCard = true;
                // Its presence later decides whether transport data is added to the submit
                // request.
                bundleTransportCard = data.getBundleExtra("bundle");
                //上传道路运输证 判断参数
                DriverCertificationActivity.setCertificationState(tv_certification_transport_card, 5);
            }
            setOKButtonState();

        } else if (resultCode == 2) {

            // Reloads with the field carId, which in add mode can be null, so the request then
            // carries only the uid.
            getDriverCarDetail(carId);

        }
    }

    /**
     * Returns early when editing is not allowed, before any popup is built.
     */
    public void showCarColorPopup(View view) {
        if (!submitDisable) {
            return;
        }

        if (carColorPopup == null) {
            carColorPopup = new CarColorPopup(mActivity, colorList);

            carColorPopup.setPopSelectCallBack(new CarColorPopup.PopSelectCallBack() {
                @Override
                public void onSelect(int position, String select) {
                    carColor = select;
                    tv_car_color.setText(select);
                    setOKButtonState();
                }
            });
        }

        // Shown at the bottom centre of root with no offset.
        carColorPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called after each selection; it only turns the submit button off when editing is not allowed
     * and leaves it as is otherwise.
     */
    private void setOKButtonState() {
        if (!submitDisable) {
            tv_submit.setEnabled(false);
            return;
        }


    }

    /**
     * Starts false, so every edit handler ignores input until the detail response sets it.
     */
    boolean submitDisable;

    /**
     * 保存
     *
     * @param view
     */
    public void onSubmit(View view) {
        // Checks run in order, travel card, services, brand, color, and the first failure shows
        // its toast and stops.
        boolean enableOk = submitDisable;

        if (!finishUploadTravelCard) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传行驶证照片！");
            return;
        }

        // Any single checked item clears the flag.
        boolean isNotSelectedService = true;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).isChecked()) {
                isNotSelectedService = false;
            }
        }

        if (isNotSelectedService) {
            ToastUtil.showToast(TFApplication.mContext, "请先选择服务类型！");
            return;
        }

        // Checks the label text, so a brand filled from the loaded detail also passes.
        if (StringUtils.isEmpty(tv_car_brand.getText().toString())) {
            ToastUtil.showToast(TFApplication.mContext, "请先选择车辆品牌！");
            return;
        }

        if (StringUtils.isEmpty(tv_car_color.getText().toString())) {
            ToastUtil.showToast(TFApplication.mContext, "请先选择车辆颜色！");
            return;
        }

        tv_submit.setEnabled(enableOk);


        // The travel-card bundle cannot be null here, because finishUploadTravelCard was checked
        // above.
        Map<String, Object> map = new HashMap<>();
        map.put("permitPhoto1", bundleTravelCard.getString("pic1"));
        map.put("permitPhoto2", bundleTravelCard.getString("pic2"));

        map.put("wordsResult1", bundleTravelCard.getString("wordsResult1"));
        map.put("wordsResult2", bundleTravelCard.getString("wordsResult2"));

        // Edit mode sends carId; in add mode it is left out.
        if (!StringUtils.isEmpty(carId)) {
            map.put("carId", carId);
        }
        map.put("carModelId", selectModelId);
        map.put("carColor", tv_car_color.getText().toString());

        // Joins the checked projects with commas: "a" and "b" give "a,b," and the last character
        // is cut to leave "a,b".
        String strServiceProject = "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).isChecked()) {
                sb.append(serviceList.get(i).getServiceProject());
                sb.append(",");
            }
        }
        // At least one item is checked by the earlier test, so the buffer is never empty and the
        // cut is in range.
        strServiceProject = sb.toString().substring(0, sb.toString().length() - 1);

        map.put("serviceProject", strServiceProject);


        // Transport data goes in only when that card came back in this session, as one JSON
        // string; if building it throws, the field is left out and the submit still goes ahead.
        if (finishUploadTransportCard) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("transportPic", bundleTransportCard.getString("transportPic"));
                jsonObject.put("carPic", bundleTransportCard.getString("carPic"));
                jsonObject.put("ownerName", bundleTransportCard.getString("ownerName"));
                jsonObject.put("carPlateNumber", bundleTransportCard.getString("carPlateNumber"));
                jsonObject.put("certificate", bundleTransportCard.getString("certificate"));
                jsonObject.put("transAgency", bundleTransportCard.getString("transAgency"));
                jsonObject.put("transArea", bundleTransportCard.getString("transArea"));
                jsonObject.put("transDateStart", bundleTransportCard.getString("transDateStart"));
                jsonObject.put("transDateStop", bundleTransportCard.getString("transDateStop"));
                map.put("credentialsTransInfo", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The map is sent as one JSON string; success and failure each show a toast.
        AccountImpl driverImpl = new AccountImpl(this);
        driverImpl.submitCarReviewStage2(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(TFApplication.getContext(), "提交成功");

                // Tells the caller the car was submitted before this screen closes.
                setResult(RESULT_OK);

                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(TFApplication.getContext(), message);
            }
        });
    }

    @Override
    public void onBack(View view) {
        // With editing not allowed nothing can be lost, so back closes at once.
        if (!submitDisable) {
            finish();
            return;
        }

        // When editing is allowed, back asks for confirmation first.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
        twoButtonDialog.setTitleText("信息未提交审核");
        twoButtonDialog.setMsgText("若离开此页面，最新编辑的内容将丢失");
        twoButtonDialog.setOkButton("确定");
        twoButtonDialog.setCancelButton("取消");
        twoButtonDialog.show();
        // Only the confirm button closes the screen; cancel keeps it open.
        twoButtonDialog.setDialogInterface(() -> finish());
    }

    /**
     * Cap on checked service items, enforced in the grid's click handler.
     */
    private static final int MAX_SERVICE = 5;//服务最大上线
}
