/*
 * Shows the driver's licence photos and details as one step of certification, built on
 * BaseCertificationActivity, whose fields (bundleLocal, photo and words-result strings,
 * allowSubmit, iv_front, iv_back, bt_ok) it fills. If bundleLocal is present the data comes from
 * it; otherwise it is fetched from the server with getDriverLicenseInfo. A tag of "1" on the front
 * and back image views marks a photo as present, and onClickOk checks both tags before doing
 * anything else. allowSubmit decides what OK does: 2 posts the photos and results and ends with
 * result code 2, 1 returns them in a "bundle" extra with result code 1, and any other value does
 * nothing once the photo checks pass.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationDriverCard;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 驾驶证页面
 */

public class DriverCardActivity extends BaseCertificationActivity {

    @ViewInject(id = R.id.tv_card_type)
    private TextView tv_card_type;

    @ViewInject(id = R.id.iv_certification_pic_bg_front)
    private ImageView iv_certification_pic_bg_front;
    @ViewInject(id = R.id.iv_certification_pic_bg_back)
    private ImageView iv_certification_pic_bg_back;
    private String realname;
    private String idNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_card;
    }

    @Override
    protected void initData() {
        // Assigned before super.initData() runs, so that call already sees the value 2.
        typeSubActivity = 2;
        super.initData();
        setTitleName("驾驶证信息");
        tv_card_type.setText("驾驶证号");
        iv_certification_pic_bg_front.setImageDrawable(
                getDrawable(R.mipmap.bg_driver_card_front));
        iv_certification_pic_bg_back.setImageDrawable(
                getDrawable(R.mipmap.bg_driver_card_back));
        // The name and number area starts hidden and is shown again only once both values are
        // known.
        hideCardDetail();
       // Data handed back locally always uses state 5; otherwise the state comes from the server
       // record in beanCertificationDriver.
       if ( bundleLocal != null){
           setReuploadByState(5);
       }else {
           setReuploadByState(beanCertificationDriver.getDriverLicenseStateNo());
       }
       getCardInfo();
    }

    private void getCardInfo() {
        if (bundleLocal != null) {
            allowSubmit = bundleLocal.getInt("allowSubmit", 0);
            // These keys match the ones onClickOk writes into the returned bundle, so data passed
            // back and reopened reads the same values.
            imageDriving1 = bundleLocal.getString("pic1", "");
            imageDriving2 = bundleLocal.getString("pic2", "");
            resultDriving1 = bundleLocal.getString("wordsResult1", "");
            resultDriving2 = bundleLocal.getString("wordsResult2", "");
            realname = bundleLocal.getString("name", "");
            idNo = bundleLocal.getString("number", "");
            // The front photo goes to slot 2 and the back to slot 3, the same pairing the server
            // branch uses.
            setPhoto2ImageView(2, imageDriving1);
            setPhoto2ImageView(3, imageDriving2);
            // On the local path both tags are set to "1" without checking, even if the stored
            // photo strings are the empty default.
            iv_front.setTag("1");
            iv_back.setTag("1");
            if (allowSubmit == 2) {
                bt_ok.setText("提交");
            } else {
                bt_ok.setText("确定");
            }

            showCardDetail(realname,idNo);
            // Whether OK can be pressed is left to checkOkBtnEnable once all fields are filled.
            bt_ok.setEnabled(checkOkBtnEnable());
        } else {
            accountAction.getDriverLicenseInfo("", new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    BeanCertificationDriverCard bean = JsonUtils.fromJsonToO(data,
                            BeanCertificationDriverCard.class);
                    setPhoto2ImageView(2, bean.getLicensePhoto1());
                    setPhoto2ImageView(3, bean.getLicensePhoto2());
                    // On the server path a tag is set only when that photo URL is non-empty, so a
                    // missing photo blocks OK.
                    if ( !StringUtils.isEmpty(bean.getLicensePhoto1())){
                        iv_front.setTag("1");
                    }
                    if ( !StringUtils.isEmpty(bean.getLicensePhoto2())){
                        iv_back.setTag("1");
                    }
                    allowSubmit = bean.getAllowSubmit();
                    if (allowSubmit == 2) {
                        bt_ok.setText("提交");
                    } else {
                        bt_ok.setText("确定");
                    }
                    idNo = bean.getLicenseId();
                    realname = bean.getRealname();
                   // Both the name and the licence number must be non-empty for the details to
                   // show; if either is missing the area is hidden.
                   if ( !StringUtils.isEmpty(realname) && !StringUtils.isEmpty(idNo)){
                       showCardDetail(realname,idNo);
                   }else {
                       hideCardDetail();
                   }

                    bt_ok.setEnabled(checkOkBtnEnable());
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showToast(TFApplication.getContext(), message);
                }
            });
        }
    }

    @Override
    public void onClickOk(View view) {
        // The front photo is checked before the back, so when both are missing only the front
        // message appears.
        if (!(iv_front.getTag() != null && iv_front.getTag().toString().equals("1"))){
            showToast("请先上传驾驶证主页照片！");
            return;
        }else if (!(iv_back.getTag() != null && iv_back.getTag().toString().equals("1"))){
            showToast("请先上传驾驶证副页照片！");
            return;
        }
        // allowSubmit 1 hands the data back locally, 2 submits it to the server, and any other
        // value leaves OK with no effect.
        if (allowSubmit != 1) {
            if (allowSubmit == 2) {
                Map<String, Object> map = new HashMap<>();
                map.put("pic1", imageDriving1);
                map.put("pic2", imageDriving2);
                map.put("wordsResult1", resultDriving1);
                map.put("wordsResult2", resultDriving2);
                AccountImpl accountImpl = new AccountImpl(DriverCardActivity.this);
                accountImpl.commitCredentialsForDriverLicense(JSON.toJSONString(map),
                        new ActionCallbackListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast(TFApplication.getContext(), "提交成功");
                                // Result code 2 tells the caller the server submission went
                                // through, unlike code 1 from the local branch below.
                                setResult(2);
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.showToast(TFApplication.getContext(), message);
                            }
                        });
            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("allowSubmit", allowSubmit);
            bundle.putString("pic1", imageDriving1);
            bundle.putString("pic2", imageDriving2);
            bundle.putString("wordsResult1", resultDriving1);
            bundle.putString("wordsResult2", resultDriving2);
            // Name and number are taken from the text views, so what is displayed is what goes
            // back under "name" and "number".
            bundle.putString("name", tv_name.getText().toString());
            bundle.putString("number", tv_number.getText().toString());
            intent.putExtra("bundle", bundle);
            setResult(1, intent);
            finish();
        }
    }
}
