/*
 * Runs a form where a driver adds a new car or edits an existing one and submits it for review.
 * initData first loads the service, colour and model lists, then loads the car detail. In edit
 * mode that detail fills every field and stored value. In add mode it only supplies the plate
 * prefixes. Popups and the model screen write each choice into a field and its label. Image picks
 * go through imageType, onActivityResult and uploadFile, which stores the returned URL. onSubmit
 * needs every value to be non-empty, then joins the plate prefix to the number and posts the map.
 */
package com.dratetix.driver.activity.carmanage;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.CarDetail;
import com.dratetix.driver.model.CarParamModel;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.util.GlideUtil;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.UpperCaseTransform;
import com.dratetix.driver.view.popup.CarColorPopup;
import com.dratetix.driver.view.popup.CarPeopleNumPopup;
import com.dratetix.driver.view.popup.CarTypePopup;
import com.dratetix.driver.view.popup.DatePopup;
import com.dratetix.driver.view.popup.ImagePopup;
import com.dratetix.driver.view.popup.ProvincePopup;
import com.dratetix.driver.view.popup.ProvincePopup1;
import com.dratetix.driver.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加（编辑）车辆
 */
public class AddCarActivity extends TFBaseActivity {

    /**
     * Anchor view for every popup shown at the bottom of the screen.
     */
    @ViewInject(id = R.id.root)
    private RelativeLayout root;
    @ViewInject(id = R.id.tv_car_color)
    private TextView tv_car_color;
    @ViewInject(id = R.id.tv_car_name)
    private TextView tv_car_name;
    @ViewInject(id = R.id.tv_register_date)
    private TextView tv_register_date;
    @ViewInject(id = R.id.tv_people_num)
    private TextView tv_people_num;
    @ViewInject(id = R.id.tv_service_type)
    private TextView tv_service_type;
    @ViewInject(id = R.id.et_car_num)
    private EditText et_car_num;
    @ViewInject(id = R.id.tv_tip)
    private TextView tv_tip;

    @ViewInject(click = "drivingLicense1", id = R.id.driving_license_1)
    private ImageView driving_license_1;
    @ViewInject(click = "drivingLicense2", id = R.id.driving_license_2)
    private ImageView driving_license_2;
    @ViewInject(click = "transportLicense", id = R.id.transport_license)
    private ImageView transport_license;
    @ViewInject(click = "carPhoto", id = R.id.car_photo)
    private ImageView car_photo;
    @ViewInject(click = "toCarModel", id = R.id.rl_car_name)
    private RelativeLayout rl_car_name;
    @ViewInject(click = "selectColor", id = R.id.rl_car_color)
    private RelativeLayout rl_car_color;
    @ViewInject(click = "selectPeopleNum", id = R.id.rl_people_num)
    private RelativeLayout rl_people_num;
    @ViewInject(click = "selectDate", id = R.id.rl_register_date)
    private RelativeLayout rl_register_date;
    @ViewInject(click = "selectService", id = R.id.rl_service_type)
    private RelativeLayout rl_service_type;
    @ViewInject(click = "selectProvince", id = R.id.tv_province)
    private TextView tv_province;

    @ViewInject(click = "onSubmit", id = R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Each popup is built on first use and then reused, so its list and selection callback are
     * fixed when it is constructed.
     */
    private CarTypePopup carTypePopup;
    private CarColorPopup carColorPopup;
    private CarPeopleNumPopup carPeopleNumPopup;
    private DatePopup datePopup;
    private ProvincePopup provincePopup;
    private ImagePopup imagePopup;

    /**
     * provinceList is filled from the detail's plate-head list, colorList from the parameter
     * response, and peopleNumList only ever holds the two fixed entries added in initData.
     */
    private List<String> provinceList, colorList, peopleNumList;
    private List<CarParamModel.ServiceListBean> serviceList;
    private List<CarParamModel.ModelListBean> modelList;

    /**
     * These hold the current selections that onSubmit sends. seats keeps only the number, without
     * the "人" suffix, for example "7".
     */
    private String carModel, carColor, serviceProject, seats, registerDate;

    /**
     * Sent as carModelId. It is set either by the model screen's result or by the edit-mode
     * detail.
     */
    private String selectModelId;

    private boolean isAdd = true;//是否为新增

    private String carId;//车辆id（编辑时）

    /**
     * Set by the image click handler before the picker opens, and read in onActivityResult to
     * choose which slot the upload fills. Only the most recent tap counts.
     */
    private int imageType;//上传图片类型：0-行驶证（正），1-行驶证（副），2-车辆运输证，3-车辆照片

    private ProvincePopup1 provincePopup1;

    /******图片********/
    private String permitPhoto1 = "", permitPhoto2 = "", transportPic = "", carPic = "";

    /**
     * Used only for image uploads. The four photo URL fields start as "" and so fail the submit
     * checks until they are filled.
     */
    private AccountImpl accountImpl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initData() {
        // Edit mode is requested by passing "add" as false. A missing extra means add mode.
        isAdd = getIntent().getBooleanExtra("add", true);

        accountImpl = new AccountImpl(this);

        setTitleName("添加车辆");
        et_car_num.setTransformationMethod(new UpperCaseTransform());
        modelList = new ArrayList<>();
        serviceList = new ArrayList<>();
        colorList = new ArrayList<>();
        peopleNumList = new ArrayList<>();
        provinceList = new ArrayList<>();
        peopleNumList.add("5人");
        peopleNumList.add("7人");

        // The parameter lists are fetched in both modes and are appended to once, here.
        getCarParamList();

        // Edit mode shows the tip right away and loads the given car. Add mode passes "", so the
        // request carries only uid and is used to get plate prefixes.
        if (!isAdd) {
            tv_tip.setVisibility(View.VISIBLE);
            carId = getIntent().getStringExtra("carId");
            getDriverCarDetail(carId);
        } else {
            getDriverCarDetail("");
        }
    }

    //选择车型品牌
    public void toCarModel(View view) {
        // The model list is handed over as it stands now. If the parameter request has not yet
        // returned, the list is empty. Request code 9001 is matched in onActivityResult.
        getExtras().putSerializable("modelList", (Serializable) modelList);
        startActivityForResult(CarModelActivity.class, 9001);
    }

    //选择车牌前缀
    public void selectProvince(View view) {
        showProvincePopup1();
    }

    //选择车颜色
    public void selectColor(View view) {
        showCarColorPopup();
    }

    //选择服务类型
    public void selectService(View view) {
        showCarTypePopup();
    }

    //选择核载人数
    public void selectPeopleNum(View view) {
        showCarPeopleNumPopup();
    }

    //选择注册日期
    public void selectDate(View view) {
        showDatePopup();
    }

    //上传行驶证（正）
    public void drivingLicense1(View view) {
        // imageType has to be set before selectImage so the later result goes to slot 0.
        imageType = 0;
        selectImage();
    }

    //上传行驶证（副）
    public void drivingLicense2(View view) {
        imageType = 1;
        selectImage();
    }

    //上传车辆运输证
    public void transportLicense(View view) {
        imageType = 2;
        selectImage();
    }

    //上传车辆照片
    public void carPhoto(View view) {
        imageType = 3;
        selectImage();
    }

    //提交审核
    public void onSubmit(View view) {
        // Checks run in this order and stop at the first gap, with a toast. The UpperCaseTransform
        // changes only what is displayed, so this reads the text as it was typed.
        String carNmu = et_car_num.getText().toString().trim();
        if (StringUtils.isEmpty(carNmu)) {
            showToast("请输入牌照号");
            return;
        }
        if (StringUtils.isEmpty(selectModelId)) {
            showToast("请选择车辆品牌");
            return;
        }
        if (StringUtils.isEmpty(carColor)) {
            showToast("请选择车辆颜色");
            return;
        }
        if (StringUtils.isEmpty(serviceProject)) {
            showToast("请选择服务类型");
            return;
        }
        if (StringUtils.isEmpty(seats)) {
            showToast("请选择核载人数");
            return;
        }
        if (StringUtils.isEmpty(registerDate)) {
            showToast("请选择注册日期");
            return;
        }
        // In edit mode the photo URLs come from the detail, so existing photos pass this check
        // without being uploaded again.
        if (StringUtils.isEmpty(permitPhoto1)) {
            showToast("请上传行驶证(正)");
            return;
        }
        if (StringUtils.isEmpty(permitPhoto2)) {
            showToast("请上传行驶证(副)");
            return;
        }
        if (StringUtils.isEmpty(transportPic)) {
            showToast("请上传车辆运输证");
            return;
        }
        if (StringUtils.isEmpty(carPic)) {
            showToast("请上传车辆照片(正面)");
            return;
        }

        // The prefix shown in tv_province is put in front, for example "A" and "12345" give
        // "A12345". In add mode that prefix is the first head from the detail unless the user
        // picked another.
        carNmu = tv_province.getText().toString() + carNmu;

        Map<String, String> map = new HashMap<>();
        map.put("carColor", carColor);
        map.put("carModelId", selectModelId);
        map.put("carPic", carPic);
        map.put("carPlateNumber", carNmu);
        map.put("carRegisterDate", registerDate);
        map.put("permitPhoto1", permitPhoto1);
        map.put("permitPhoto2", permitPhoto2);
        map.put("seats", seats);
        map.put("serviceProject", serviceProject);
        map.put("transportPic", transportPic);
        map.put("uid", AppCache.getUserId(mActivity));

        // carId is added only in edit mode, so an add request has no carId key.
        if (carId != null && !"".equals(carId))
            map.put("carId", carId);

        submitCarReview(map);
    }

    //获取车型、颜色等列表
    private void getCarParamList() {
        CarImpl impl = new CarImpl(this);
        // Results are appended and never cleared, which relies on this running once per screen.
        impl.getParamList(new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    CarParamModel model = JsonUtils.fromJsonToO(data, CarParamModel.class);
                    serviceList.addAll(model.getServiceList());
                    colorList.addAll(model.getColorList());
                    modelList.addAll(model.getModelList());
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    //获取司机车辆详情
    private void getDriverCarDetail(String carId) {
        Map<String, String> map = new HashMap<>();
        // An empty or null carId is left out of the request, so only uid is sent.
        if (carId != null && !"".equals(carId))
            map.put("carId", carId);
        map.put("uid", AppCache.getUserId(mActivity));
        CarImpl impl = new CarImpl(this);
        impl.getDriverCarDetail(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty or unparsable response leaves detail null, and both branches then keep
                // the screen as it is.
                CarDetail detail = JsonUtils.fromJsonToO(data, CarDetail.class);
                // Add mode uses the detail only for the plate prefixes, and it preselects the
                // first one.
                if (isAdd) {
                    if (detail != null) {
                        List<String> headList= detail.getCarPlateHeadList();
                        if (headList!=null&&!headList.isEmpty()){
                            tv_province.setText(headList.get(0));
                        }
                        provinceList.clear();
                        if (headList != null) {
                            provinceList.addAll(headList);
                        }
                    }
                } else if (detail != null) {
                    //首字为省份简称，其余为车牌号
                    String s = detail.getCarPlateNumber();
                    // The first character is the prefix and the rest is the number, for example
                    // "A12345" gives "A" and "12345".
                    String s1 = s.substring(0, 1);
                    String num = s.substring(1);
                    tv_province.setText(s1);
                    et_car_num.setText(num);
                    tv_car_name.setText(detail.getCarModelName());
                    tv_car_color.setText(detail.getCarColor());
                    // The label matches the one the service popup builds, "type-project".
                    tv_service_type.setText(detail.getServiceTypeStr() + "-" + detail.getServiceProjectName());
                    tv_people_num.setText(detail.getSeats() + "人");
                    tv_register_date.setText(detail.getCarRegisterDate() == null ? "" : detail.getCarRegisterDate());
                    //审核状态为2或4时显示未通过原因
                    if (detail.getCarAuthState() == 2||detail.getCarAuthState() == 4) {
                        String msg = detail.getNote() == null ? "" : detail.getNote();
                        tv_tip.setText("审核未通过原因：" + msg);
                        tv_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_tip.setVisibility(View.GONE);
                    }

                    GlideUtil.getInstance().loadRoundImage(detail.getPermitPhoto1(), driving_license_1);
                    GlideUtil.getInstance().loadRoundImage(detail.getPermitPhoto2(), driving_license_2);
                    GlideUtil.getInstance().loadRoundImage(detail.getTransportPic(), transport_license);
                    GlideUtil.getInstance().loadRoundImage(detail.getCarPic(), car_photo);

                    // The list is cleared before refilling, so the province popup, which holds
                    // this same list, sees only the latest heads.
                    provinceList.clear();
                    if (detail.getCarPlateHeadList() != null) {
                        provinceList.addAll(detail.getCarPlateHeadList());
                    }
                    // Storing the detail's values lets an unchanged edit pass every onSubmit check
                    // without reselecting.
                    carModel = detail.getCarModelName();
                    carColor = detail.getCarColor();
                    selectModelId = detail.getCarModelId();
                    serviceProject = detail.getServiceProject();
                    seats = detail.getSeats() + "";
                    registerDate = detail.getCarRegisterDate();

                    permitPhoto1 = detail.getPermitPhoto1();
                    permitPhoto2 = detail.getPermitPhoto2();
                    transportPic = detail.getTransportPic();
                    carPic = detail.getCarPic();
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    //上传图片
    private void uploadFile(String path, int imageType) {
        // The switch reads the imageType parameter, so an upload fills the slot that was chosen
        // when the image was picked.
        accountImpl.uploadFile(true, path, new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // Any value other than 0 to 3 stores nothing.
                switch (imageType) {
                    case 0:
                        permitPhoto1 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(permitPhoto1, driving_license_1);
                        break;
                    case 1:
                        permitPhoto2 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(permitPhoto2, driving_license_2);
                        break;
                    case 2:
                        transportPic = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(transportPic, transport_license);
                        break;
                    case 3:
                        carPic = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(carPic, car_photo);
                        break;
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    //提交审核
    private void submitCarReview(Map<String, String> map) {
        // Logs the whole request map at error level before sending.
        Log.e(TAG, JSON.toJSONString(map));
        CarImpl impl = new CarImpl(this);
        impl.submitCarReview(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("提交审核成功");
                // The caller receives RESULT_OK only after a successful submit. On failure the
                // screen stays open with a toast.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    //核载人数
    private void showCarPeopleNumPopup() {
        // The popup and its callback are made only once. Later taps just show it again.
        if (carPeopleNumPopup != null) {
        } else {
            carPeopleNumPopup = new CarPeopleNumPopup(mActivity, peopleNumList);
            carPeopleNumPopup.setPopSelectCallBack(new CarPeopleNumPopup.PopSelectCallBack() {
                @Override
                public void onSelect(int position, String select) {
                    // The suffix is removed for the request, so "7人" becomes "7", while the label
                    // keeps "7人".
                    seats = select.replace("人", "");
                    tv_people_num.setText(select);
                }
            });
        }
        carPeopleNumPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //车颜色
    private void showCarColorPopup() {
        if (carColorPopup != null) {
        } else {
            carColorPopup = new CarColorPopup(mActivity, colorList);
            carColorPopup.setPopSelectCallBack(new CarColorPopup.PopSelectCallBack() {
                @Override
                public void onSelect(int position, String select) {
                    carColor = select;
                    tv_car_color.setText(select);
                }
            });
        }
        carColorPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //服务类型
    private void showCarTypePopup() {
        if (carTypePopup != null) {
        } else {
            // Logs the service list that the popup is built with.
            Log.e("showCarTypePopup", "----------->" + JSON.toJSONString(serviceList));
            carTypePopup = new CarTypePopup(mActivity, serviceList);
            carTypePopup.setPopSelectCallBack(new CarTypePopup.PopSelectCallBack() {
                @Override
                public void onSelect(int serviceTypePosition, int carTypePosition, CarParamModel.ServiceListBean serviceListBean, CarParamModel.ServiceListBean.ProjectsBean projectsBean) {
                    // Only the project's code is stored for submit. The service type itself is
                    // used only in the label.
                    serviceProject = projectsBean.getServiceProject();
                    tv_service_type.setText(serviceListBean.getServiceTypeStr() + "-" + projectsBean.getServiceProjectName());
                }
            });
        }
        carTypePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //日期选择
    private void showDatePopup() {
        if (datePopup != null) {
        } else {
            // The popup starts from the current time, and its callback stores the chosen date
            // string just as it is.
            datePopup = new DatePopup(mActivity, DateUtils.getCurrentTime(), true);
            datePopup.setOnSelectShopCallBack(new DatePopup.onSelectShopCallBack() {
                @Override
                public void onSelectCallback(String dateStr) {
                    registerDate = dateStr;
                    tv_register_date.setText(dateStr);
                }
            });
        }
        datePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //省份
    private void showProvincePopup() {
        if (provincePopup != null) {
        } else {
            // Drop-down variant of the prefix chooser. It is sized to tv_province's current width
            // and opens under it.
            provincePopup = new ProvincePopup(mActivity, provinceList);
            provincePopup.setPopSelectCallBack(new ProvincePopup.PopSelectCallBack() {
                @Override
                public void onSelect(int position, String select) {
                    tv_province.setText(select);
                }
            });
        }
        provincePopup.setWidth(tv_province.getWidth());
        provincePopup.showAsDropDown(tv_province);
    }

    //省份
    private void showProvincePopup1() {
        if (provincePopup1 != null) {
        } else {
            // Bottom-sheet prefix chooser used by selectProvince. Choosing only changes
            // tv_province's text, which onSubmit reads.
            provincePopup1 = new ProvincePopup1(mActivity, provinceList);
            provincePopup1.setPopSelectCallBack(new ProvincePopup1.PopSelectCallBack() {
                @Override
                public void onSelect(int position, String select) {
                    tv_province.setText(select);
                }
            });
        }

        provincePopup1.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for both request types.
        if (resultCode == RESULT_OK && data != null) {
            // 9001 is the code toCarModel uses. The model screen returns the name and the id as
            // extras.
            if (requestCode == 9001) {
                carModel = data.getStringExtra("selectName");
                selectModelId = data.getStringExtra("selectModelId");
                tv_car_name.setText(carModel);

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (StringUtils.isNotEmpty(list)) {
                    // Only the first picked item is used. The compressed path comes first, then on
                    // SDK 29 or higher the Android Q copy path, otherwise the original path.
                    String path = list.get(0).getCompressPath();
                    if (StringUtils.isEmpty(path)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            path = list.get(0).getAndroidQToPath();
                        } else {
                            path = list.get(0).getPath();
                        }
                    }
                    // Passes the imageType that the tapped slot's handler set.
                    uploadFile(path, imageType);
                }
            }
        }
    }

    //选择图片
    private void selectImage() {
        // The image popup is built once and reused. The picked image comes back through
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        if (imagePopup != null) {

        } else {
            imagePopup = new ImagePopup(mActivity);
        }
        imagePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
