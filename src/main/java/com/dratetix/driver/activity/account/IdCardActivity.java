/*
 * Shows the driver's ID card front and back pictures, then either hands them back to the
 * certification screen or submits them to the server, depending on allowSubmit. initData sets
 * typeSubActivity, sets up the camera quality model and then loads data. It reads the locally
 * passed Bundle when there is one, or else asks the server. onClickOk requires both image views to
 * carry the tag "1" before acting on allowSubmit.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationIdCard;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份证认证
 */

public class IdCardActivity extends BaseCertificationActivity {

  private String realname;
  private String idNo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_id_card;
  }

  @Override
  public void onClickOk(View view) {
    // A picture counts as present only when its view's tag is the string "1".
    if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
      showToast("请先上传身份证人像面照片！");
      return;
    }

    if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
      showToast("请先上传身份证国徽面照片！");
      return;
    }

    /*
     * allowSubmit:1 单纯的保存信息返回上一页
     * allowSubmit:2 提交到后台
     */
    switch (allowSubmit) {
      // Value 0, also the default when a local Bundle lacks allowSubmit, makes the button do
      // nothing.
      case 0:
        break;
      // Result code 1 makes the certification screen store this Bundle; its keys are the ones
      // getIdCardInfo reads back and the parent's onSubmit sends.
      case 1:
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("allowSubmit", allowSubmit);
        bundle.putString("pic1", imageIdcard1);
        bundle.putString("pic2", imageIdcard2);
        bundle.putString("wordsResult1", resultIdcard1);
        bundle.putString("wordsResult2", resultIdcard2);
        bundle.putString("name", tv_name.getText().toString());
        bundle.putString("number", tv_number.getText().toString());
        intent.putExtra("bundle", bundle);
        setResult(1, intent);
        finish();
        break;
      // Sent with pictures and OCR results crossed, imageIdcard2 under pic1 and imageIdcard1 under
      // pic2; result code 2 makes the parent reload the server state.
      case 2:
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pic1", imageIdcard2);
        params.put("pic2", imageIdcard1);

        params.put("wordsResult1", resultIdcard2);
        params.put("wordsResult2", resultIdcard1);

        AccountImpl accountImpl = new AccountImpl(this);
        accountImpl.commitCredentialsForIdCard(JSON.toJSONString(params), new ActionCallbackListener<String>() {
          @Override
          public void onSuccess(String data) {
            ToastUtil.showToast(TFApplication.getContext(), "提交成功");
            setResult(2);
            finish();
          }

          @Override
          public void onFailure(String message) {
            ToastUtil.showToast(TFApplication.getContext(), message);
          }
        });
        break;
    }
  }

  @Override
  protected void initData() {
    // Assigned before the inherited initData runs, so any read there already sees 1.
    typeSubActivity = 1;
    super.initData();

    // 初始化本地质量控制模型
    CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
      @Override
      public void onError(int errorCode, Throwable e) {
        switch (errorCode) {
          case 10:
          case 11:
          case 12:
            break;
          default:
            String title2 = String.valueOf(errorCode);
            break;
        }
      }
    });

    setTitleName("身份证信息");
    hideCardDetail();
    // With a local Bundle the label state is STATE_UPLOADED; otherwise the ID state from
    // beanCertificationDriver decides.
    if (bundleLocal != null)
      setReuploadByState(DriverCertificationActivity.STATE_UPLOADED);
    else
      setReuploadByState(beanCertificationDriver.getIdCardStateNo());

    getIdCardInfo();
  }

  private void getIdCardInfo() {
    // The local path restores every field with empty-string defaults and returns without asking
    // the server.
    if (bundleLocal != null) {
      allowSubmit = bundleLocal.getInt("allowSubmit", 0);
      imageIdcard1 = bundleLocal.getString("pic1", "");
      imageIdcard2 = bundleLocal.getString("pic2", "");
      resultIdcard1 = bundleLocal.getString("wordsResult1", "");
      resultIdcard2 = bundleLocal.getString("wordsResult2", "");
      realname = bundleLocal.getString("name", "");
      idNo = bundleLocal.getString("number", "");

      setPhoto2ImageView(0, imageIdcard1);
      setPhoto2ImageView(1, imageIdcard2);

      // Tagging both views "1" lets onClickOk accept the restored pictures without a new capture.
      iv_front.setTag("1");
      iv_back.setTag("1");
      // Example: allowSubmit 2 labels the button "提交"; any other value gives "确定".
      if (allowSubmit == 2)
        bt_ok.setText("提交");
      else
        bt_ok.setText("确定");
      showCardDetail(realname, idNo);
      bt_ok.setEnabled(checkOkBtnEnable());
      return;
    }

    accountAction.getIdCardInfo("", new ActionCallbackListener<String>() {
      @Override
      public void onSuccess(String data) {
        BeanCertificationIdCard bean = JsonUtils.fromJsonToO(data, BeanCertificationIdCard.class);

        // Server picture 2 goes to slot 0 and picture 1 to slot 1, matching the crossed order used
        // when submitting.
        setPhoto2ImageView(0, bean.getIdNoPic2());
        setPhoto2ImageView(1, bean.getIdNoPic1());
        allowSubmit = bean.getAllowSubmit();
        if (allowSubmit == 2)
          bt_ok.setText("提交");
        else
          bt_ok.setText("确定");

        idNo = bean.getIdNo();
        realname = bean.getRealname();
        // Card details stay hidden when either the name or the number is empty.
        if (StringUtils.isEmpty(realname) || StringUtils.isEmpty(idNo))
          hideCardDetail();
        else
          showCardDetail(realname, idNo);

        bt_ok.setEnabled(checkOkBtnEnable());
      }

      @Override
      public void onFailure(String message) {
        ToastUtil.showToast(TFApplication.getContext(), message);
      }
    });
  }
}
