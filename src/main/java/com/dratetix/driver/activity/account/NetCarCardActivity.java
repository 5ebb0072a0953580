/*
 * Shows and collects one driver qualification certificate: a photo, the holder's name, the issuing
 * organization, the certificate number and four dates. Values come from one of two places. If the
 * base class supplies `bundleLocal`, they are restored from it; otherwise they are fetched from
 * the server with `getNetworkCarIssueInfo`. `allowSubmit` decides what OK does, after `onClickOk`
 * has checked the fields in a fixed order. At 1 it hands the values back to the caller in a result
 * bundle, using the same keys `getCardInfo` reads. At 2 it posts them as JSON to the server. At 0
 * the button stays disabled.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationNetCar;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.popup.DatePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 资格证上传页
 */
public class NetCarCardActivity extends BaseCertificationActivity implements TextWatcher {

    /**
     * Name passed in by the previous screen under "idcardName". When it is non-empty it replaces
     * the name from the bundle or the server.
     */
    String idcardNamePrevUI;

    @ViewInject(id = R.id.iv_certification_pic_bg_front)
    private ImageView iv_certification_pic_bg_front;
    @ViewInject(id = R.id.et_name)
    private EditText et_name;
    @ViewInject(id = R.id.et_organization)
    private EditText et_organization;
    @ViewInject(id = R.id.et_number)
    private EditText et_number;
    @ViewInject(id = R.id.tv_date_get, click = "onClickDate")
    private TextView tv_date_get;
    @ViewInject(id = R.id.tv_date_first, click = "onClickDate")
    private TextView tv_date_first;
    @ViewInject(id = R.id.tv_date_start, click = "onClickDate")
    private TextView tv_date_start;
    @ViewInject(id = R.id.tv_date_end, click = "onClickDate")
    private TextView tv_date_end;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_car_card;
    }

    @Override
    protected void initData() {
        // Assigned before `super.initData()` runs, so any use there sees 3 instead of the field's
        // earlier value.
        typeSubActivity = 3;

        super.initData();

        setTitleName("网约车资格证");

        iv_certification_pic_bg_front.setImageDrawable(getDrawable(R.mipmap.bg_net_car_card_front));

        // Only the organization and number edit texts and the four date views get this watcher;
        // `et_name` is not registered.
        et_organization.addTextChangedListener(this);
        et_number.addTextChangedListener(this);

        tv_date_get.addTextChangedListener(this);
        tv_date_first.addTextChangedListener(this);
        tv_date_start.addTextChangedListener(this);
        tv_date_end.addTextChangedListener(this);

        // Restored local values are shown with state 5 in place of the server's issue state.
        if (bundleLocal != null)
            setReuploadByState(5);
        else
        	setReuploadByState(beanCertificationDriver.getNetworkCarIssueStateNo());

        getCardInfo();
    }

    private void getCardInfo() {
        idcardNamePrevUI = getIntent().getStringExtra("idcardName");

        // The keys and defaults here mirror the bundle written by the temporary save in
        // `onClickOk`. A missing "allowSubmit" reads as 0, which leaves the OK button disabled.
        if (bundleLocal != null) {
            allowSubmit = bundleLocal.getInt("allowSubmit", 0);
            imageWork = bundleLocal.getString("pic1", "");
            String realname = bundleLocal.getString("realname", "");
            String networkCarIssueOrganization = bundleLocal.getString("networkCarIssueOrganization", "");
            String certificateNo = bundleLocal.getString("certificateNo", "");
            String networkCarIssueDate = bundleLocal.getString("networkCarIssueDate", "");
            String getNetworkCarProofDate = bundleLocal.getString("getNetworkCarProofDate", "");
            String networkCarProofOn = bundleLocal.getString("networkCarProofOn", "");
            String networkCarProofOff = bundleLocal.getString("networkCarProofOff", "");

            setPhoto2ImageView(4, imageWork);
            // Tag "1" is the marker `onClickOk` checks for an uploaded photo. On this path it is
            // set even when `imageWork` is an empty string.
            iv_front.setTag("1");

            setCardInfo(StringUtils.isEmpty(idcardNamePrevUI) ? realname : idcardNamePrevUI, networkCarIssueOrganization, certificateNo, networkCarIssueDate, getNetworkCarProofDate, networkCarProofOn, networkCarProofOff);

            // Button reads "提交" only for 2. Every other value, including 0, shows "确定".
            if (allowSubmit == 2)
                bt_ok.setText("提交");
            else
                bt_ok.setText("确定");

            // Enabled state depends only on `allowSubmit`, so it is refreshed right after
            // `allowSubmit` is assigned.
            bt_ok.setEnabled(checkOkBtnEnable());
        } else
            accountAction.getNetworkCarIssueInfo("", new ActionCallbackListener<String>() {

                @Override
                public void onSuccess(String data) {
                    // Server JSON is parsed into the certificate bean. Its fields fill the same
                    // views the bundle path fills.
                    BeanCertificationNetCar bean = JsonUtils.fromJsonToO(data, BeanCertificationNetCar.class);
                    setPhoto2ImageView(4, bean.getQualificationPhoto());

                    // Unlike the bundle path, the photo marker is set only when a photo URL came
                    // back.
                    if (!StringUtils.isEmpty(bean.getQualificationPhoto()))
                        iv_front.setTag("1");


                    setCardInfo(StringUtils.isEmpty(idcardNamePrevUI) ? bean.getRealname() :idcardNamePrevUI, bean.getNetworkCarIssueOrganization(), bean.getCertificateNo(), bean.getNetworkCarIssueDate(), bean.getGetNetworkCarProofDate(), bean.getNetworkCarProofOn(), bean.getNetworkCarProofOff());

                    // `allowSubmit` comes from the server here, so the button label and enabled
                    // state are set only after the response.
                    allowSubmit = bean.getAllowSubmit();

                    if (allowSubmit == 2)
                        bt_ok.setText("提交");
                    else
                        bt_ok.setText("确定");

                    bt_ok.setEnabled(checkOkBtnEnable());
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showToast(TFApplication.getContext(), message);
                }
            });
    }

    /**
     * Arguments in order: name, organization, number, issue date, first-obtained date, validity
     * start, validity end. The last four fill the date views.
     */
    private void setCardInfo(String name, String organization, String number, String date_get, String date_first, String date_start, String date_end) {
        et_name.setText(name);
        et_organization.setText(organization);
        et_number.setText(number);

        tv_date_get.setText(date_get);
        tv_date_first.setText(date_first);
        tv_date_start.setText(date_start);
        tv_date_end.setText(date_end);
    }

    @Override
    public void onClickOk(View view) {
        // Checks run top to bottom and stop at the first failure. For example, with a photo
        // present and a blank organization, only the organization toast shows and nothing is saved
        // or sent. The name field is never checked.
        if (iv_front.getTag()==null||!iv_front.getTag().toString().equals("1")) {
            showToast("请先上传网约车资格证照片！");
            return;
        }

        if (StringUtils.isEmpty(et_organization.getText().toString().trim())) {
            showToast("请先填写发证机构！");
            return;
        }

        if (StringUtils.isEmpty(et_number.getText().toString().trim())) {
            showToast("请先填写资格证号！");
            return;
        }

        if (StringUtils.isEmpty(tv_date_get.getText().toString().trim())) {
            showToast("请先填写发证日期！");
            return;
        }

        if (StringUtils.isEmpty(tv_date_first.getText().toString().trim())) {
            showToast("请先填写初次领取资格证日期！");
            return;
        }

        if (StringUtils.isEmpty(tv_date_start.getText().toString().trim())) {
            showToast("请先填写有效起始日期！");
            return;
        }

        if (StringUtils.isEmpty(tv_date_end.getText().toString().trim())) {
            showToast("请先填写有效截止日期！");
            return;
        }

        // If `allowSubmit` is neither 1 nor 2, a fully valid form does nothing after the checks.
        if (allowSubmit == 1) {//临时保存
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("allowSubmit", allowSubmit);
            bundle.putString("pic1", imageWork);
            bundle.putString("realname", et_name.getText().toString());
            bundle.putString("networkCarIssueOrganization", et_organization.getText().toString());
            bundle.putString("certificateNo", et_number.getText().toString());
            bundle.putString("networkCarIssueDate", tv_date_get.getText().toString());
            bundle.putString("getNetworkCarProofDate", tv_date_first.getText().toString());
            bundle.putString("networkCarProofOn", tv_date_start.getText().toString());
            bundle.putString("networkCarProofOff", tv_date_end.getText().toString());
            intent.putExtra("bundle", bundle);
            // `RESULT_FIRST_USER` marks a temporary save, as opposed to result code 2 from a
            // server submit.
            setResult(RESULT_FIRST_USER, intent);
            finish();
        } else if (allowSubmit == 2) {//提交
        	// The server key for the photo is "qualificationPhoto", while the local bundle stores
        	// it as "pic1".
        	Map<String, Object> map = new HashMap<>();
            map.put("qualificationPhoto", imageWork);
            map.put("realname", et_name.getText().toString());
            map.put("networkCarIssueOrganization", et_organization.getText().toString());
            map.put("certificateNo", et_number.getText().toString());
            map.put("networkCarIssueDate", tv_date_get.getText().toString());
            map.put("getNetworkCarProofDate", tv_date_first.getText().toString());
            map.put("networkCarProofOn", tv_date_start.getText().toString());
            map.put("networkCarProofOff", tv_date_end.getText().toString());

            new AccountImpl(this).commitCredentialsForNetworkCarIssue(JSON.toJSONString(map), new ActionCallbackListener<String>() {

                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast(TFApplication.getContext(), "提交成功");
                    // The screen closes only on success. On failure it shows the message and stays
                    // open with the entered values.
                    setResult(2);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showToast(TFApplication.getContext(), message);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean checkOkBtnEnable() {
        // Filled or empty fields do not change the button; completeness is enforced only when it
        // is pressed.
        return allowSubmit != 0;
    }

    //----------------------相关控件---------------------------------------------------------------

    private void showDatePopup(final TextView view) {
        // Popup starts at the current time. The chosen time string is written straight into
        // whichever date view was tapped.
        DatePopup datePopup = new DatePopup(mActivity, DateUtils.getCurrentTime(), true, true);
        datePopup.setOnSelectShopCallBack(new DatePopup.onSelectShopCallBack() {
            @Override
            public void onSelectCallback(String time) {
                view.setText(time);
            }
        });
        datePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void onClickDate(View view) {
        showDatePopup((TextView) view);
    }
}
