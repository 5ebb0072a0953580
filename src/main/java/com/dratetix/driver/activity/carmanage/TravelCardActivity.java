/*
 * Shows a car's driving license photos and either submits them to the server or returns them to
 * the caller for local saving. initData sets the screen type and relabels the detail rows to seat
 * count and plate number. getCardInfo then fills the form from bundleLocal when present, or else
 * from accountAction.getPermitInfo. onClickOk validates only the photo tags. With allowSubmit 2 it
 * submits the pictures and word results; with 1 it returns them, plus the displayed plate and seat
 * count, in a Bundle whose keys getCardInfo reads back.
 */
package com.dratetix.driver.activity.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.BaseCertificationActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationTravel;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * activity-行驶证认证信息界面
 */
public class TravelCardActivity extends BaseCertificationActivity {

    @ViewInject(id = R.id.iv_certification_pic_bg_front)
    private ImageView iv_certification_pic_bg_front;

    @ViewInject(id = R.id.iv_certification_pic_bg_back)
    private ImageView iv_certification_pic_bg_back;

    @ViewInject(id = R.id.tv_card_type)
    private TextView tv_card_type;
    
    @ViewInject(id = R.id.tv_name_title)
    private TextView tv_name_title;

    /**
     * Plate number for the card detail, taken from the local Bundle's "name" key or from the
     * server.
     */
    private String carNumber;
    /**
     * Seat count with "人" appended for display, so 5 becomes "5人".
     */
    private String seats;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_card;
    }


    @Override
    protected void initData() {
        // Set before super.initData() so that the base initialization sees screen type 4.
        typeSubActivity = 4;
        super.initData();
        setTitleName("行驶证信息");
        // The layout's detail labels are overwritten here so the two rows read as seat count and
        // plate number.
        tv_card_type.setText("核定载人数");
        tv_name_title.setText("车牌号");
        iv_certification_pic_bg_front.setImageDrawable(getDrawable(R.mipmap.bg_travel_card_front));
        iv_certification_pic_bg_back.setImageDrawable(getDrawable(R.mipmap.bg_travel_card_back));
        hideCardDetail();
        // A local edit forces state 5; otherwise the car's permit state decides the reupload
        // state.
        if (bundleLocal != null) {
            setReuploadByState(5);
        } else {
            setReuploadByState(beanCertificationCar.getPermitStateNo());
        }
        getCardInfo();
    }

    private void getCardInfo() {
        if (bundleLocal != null) {
            //本地页面回显
            allowSubmit = bundleLocal.getInt("allowSubmit", 0);
            imageTravel1 = bundleLocal.getString("pic1", "");
            imageTravel2 = bundleLocal.getString("pic2", "");
            resultTravelport1 = bundleLocal.getString("wordsResult1", "");
            resultTravelport2 = bundleLocal.getString("wordsResult2", "");
            carNumber = bundleLocal.getString("name", "");
            // Restores the suffix that onClickOk strips, so a stored "5" shows as "5人"; a missing
            // key yields just "人".
            seats = bundleLocal.getString("number", "") + "人";
            setPhoto2ImageView(5, imageTravel1);
            setPhoto2ImageView(6, imageTravel2);
            // Restored data marks both photos present without checking the stored strings, which
            // lets onClickOk pass its photo checks.
            iv_front.setTag("1");
            iv_back.setTag("1");
            if (allowSubmit == 2) {
                bt_ok.setText("提交");
            } else {
                bt_ok.setText("确定");
            }
            showCardDetail(carNumber,seats);
            //设置按钮状态
            bt_ok.setEnabled(checkOkBtnEnable());
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            String carId = beanCertificationCar.getCarId();
            params.put("carId", carId == null ? "" : carId);
            accountAction.getPermitInfo(JSON.toJSONString(params), new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    BeanCertificationTravel beanCertificationTravel = JsonUtils.fromJsonToO(data, BeanCertificationTravel.class);
                    //设置图片地址
                    setPhoto2ImageView(5, beanCertificationTravel.getPermitPhoto1());
                    setPhoto2ImageView(6, beanCertificationTravel.getPermitPhoto2());
                    allowSubmit = beanCertificationTravel.getAllowSubmit();
                    if (allowSubmit == 2) {
                        bt_ok.setText("提交");
                    } else {
                        bt_ok.setText("确定");
                    }
                    // The suffix is appended to whatever getSeats returns before the emptiness
                    // check below.
                    seats = beanCertificationTravel.getSeats() + "人";
                    carNumber = beanCertificationTravel.getCarPlateNumber();
                    // If either value is empty the detail rows stay hidden; otherwise both are
                    // shown.
                    if (StringUtils.isEmpty(carNumber) || StringUtils.isEmpty(seats)) {
                        hideCardDetail();
                    } else {
                        //有行驶证信息
                        showCardDetail(carNumber,seats);
                    }
                    //设置按钮状态
                    bt_ok.setEnabled(checkOkBtnEnable());
                }

                @Override
                public void onFailure(String errorEvent) {
                    // On failure only a toast appears, and the button state is left as it was.
                    ToastUtil.showToast(TFApplication.getContext(), errorEvent);
                }
            });
        }
    }

    /**
     * 确定
     */
    @Override
    public void onClickOk(View v) {
        // Only the two photo tags are checked; the plate and seat count are not validated before
        // sending.
        if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传行驶证主页照片！");
        } else if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传行驶证副页照片！");
        } else {
            switch (allowSubmit) {
                case 2:
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("carId", beanCertificationCar.getCarId());
                    params.put("pic1", imageTravel1);
                    params.put("pic2", imageTravel2);
                    params.put("wordsResult1", resultTravelport1);
                    params.put("wordsResult2", resultTravelport2);
                    AccountImpl accountImpl = new AccountImpl(TravelCardActivity.this);
                    accountImpl.commitCredentialsForPermit(JSON.toJSONString(params), new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showToast(TFApplication.getContext(), "提交成功");
                            // Result 2 marks a server submit, while result 1 below returns a local
                            // Bundle to the caller.
                            setResult(2);
                            finish();
                        }

                        @Override
                        public void onFailure(String errorEvent) {
                            ToastUtil.showToast(TFApplication.getContext(), errorEvent);
                        }
                    });
                    break;
                case 1:
                    //修改前编辑资料用的（保存到本地）
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("allowSubmit", allowSubmit);
                    bundle.putString("pic1", imageTravel1);
                    bundle.putString("pic2", imageTravel2);
                    bundle.putString("wordsResult1", resultTravelport1);
                    bundle.putString("wordsResult2", resultTravelport2);
                    // The plate comes from the tv_name view rather than the carNumber field, so it
                    // holds whatever the view currently shows.
                    bundle.putString("name", tv_name.getText().toString());
                    // Removes "人" so only the count is stored. For example, "5人" becomes "5"
                    // and "12人" becomes "12".
                    bundle.putString("number", tv_number.getText().toString().replace("人", ""));
                    intent.putExtra("bundle", bundle);
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
    }
}
