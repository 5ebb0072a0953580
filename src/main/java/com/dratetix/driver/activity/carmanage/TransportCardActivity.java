/*
 * Shows and edits a car's vehicle transport permit: two photos, plus owner, plate, permit number,
 * issuing agency, operating area and a validity date range. initData fills the form from a locally
 * saved Bundle (bundleLocal) when one exists, and otherwise from the server through
 * accountAction.getTransport. The allowSubmit value that arrives with the data decides what
 * onClickOk does: 2 sends the form to the server, and 1 returns it to the caller in a Bundle for
 * local saving. The Bundle keys written in onClickOk are the ones getCardInfo reads back, so both
 * must change together.
 */
package com.dratetix.driver.activity.carmanage;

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
import com.dratetix.driver.activity.account.BaseCertificationActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationTransport;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.popup.DatePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class TransportCardActivity extends BaseCertificationActivity implements TextWatcher {

    @ViewInject(id = R.id.iv_certification_pic_bg_front)
    private ImageView iv_certification_pic_bg_front;

    @ViewInject(id = R.id.iv_certification_pic_bg_back)
    private ImageView iv_certification_pic_bg_back;

    @ViewInject(id = R.id.tv_car_number)
    private TextView tv_car_number;

    @ViewInject(id = R.id.et_owen_name)
    private EditText et_owen_name;

    @ViewInject(id = R.id.et_organization)
    private EditText et_organization;

    @ViewInject(id = R.id.et_area)
    private EditText et_area;

    @ViewInject(click = "onClickDate", id = R.id.tv_date_start)
    private TextView tv_date_start;

    @ViewInject(click = "onClickDate", id = R.id.tv_date_end)
    private TextView tv_date_end;

    @ViewInject(id = R.id.et_card_fontsize)
    private EditText et_card_fontsize;

    /**
     * Plate number passed by the calling screen as the "carPlateNumber" extra. In the server path
     * it wins over the server's value when it is non-empty.
     */
    String carPlateNumberPrevUI;

    /**
     * Owner name from the "owenName" extra, which the server path prefers over the server's owner
     * name in the same way.
     */
    String owenNamePrevUI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_card;
    }


    @Override
    protected void initData() {
        // Set before super.initData() so that the base initialization already sees this screen's
        // type, 5.
        typeSubActivity = 5;
        super.initData();
        setTitleName("车辆运输许可证");
        iv_certification_pic_bg_front.setImageDrawable(getDrawable(R.mipmap.bg_transport_card_front));
        iv_certification_pic_bg_back.setImageDrawable(getDrawable(R.mipmap.bg_transport_card_back));
        tv_car_number.addTextChangedListener(TransportCardActivity.this);
        et_card_fontsize.addTextChangedListener(TransportCardActivity.this);
        et_organization.addTextChangedListener(TransportCardActivity.this);
        et_area.addTextChangedListener(TransportCardActivity.this);
        tv_date_start.addTextChangedListener(TransportCardActivity.this);
        tv_date_end.addTextChangedListener(TransportCardActivity.this);
        hideCardDetail();
        // A saved Bundle means the data is a local edit, so the reupload state is forced to 5
        // instead of the car's transport state.
        if (bundleLocal != null) {
            setReuploadByState(5);
        } else {
            setReuploadByState(beanCertificationCar.getTransStateNo());
        }
        // Runs last, after the detail is hidden and the state is set, so the loaded values land on
        // a prepared form.
        getCardInfo();
    }

    private void getCardInfo() {
        carPlateNumberPrevUI = getIntent().getStringExtra("carPlateNumber");
        owenNamePrevUI = getIntent().getStringExtra("owenName");
        if (bundleLocal != null) {
            // A missing key gives 0, which later disables the OK button through checkOkBtnEnable.
            allowSubmit = bundleLocal.getInt("allowSubmit", 0);
            imageTransport1 = bundleLocal.getString("transportPic", "");
            imageTransport2 = bundleLocal.getString("carPic", "");
            setPhoto2ImageView(7, imageTransport1);
            setPhoto2ImageView(8, imageTransport2);
            // Tag "1" is the marker onClickOk checks to know a photo is present. Restored data
            // tags both photos without checking the stored strings.
            iv_front.setTag("1");
            iv_back.setTag("1");
            // The label follows the action onClickOk will take: 2 submits to the server, and any
            // other value shows the confirm label.
            if (allowSubmit == 2) {
                bt_ok.setText("提交");
            } else {
                bt_ok.setText("确定");
            }
            String ownerName = bundleLocal.getString("ownerName", "");
            String carPlateNumber = bundleLocal.getString("carPlateNumber");
            String certificate = bundleLocal.getString("certificate");
            String transAgency = bundleLocal.getString("transAgency");
            String transArea = bundleLocal.getString("transArea");
            String transDateStart = bundleLocal.getString("transDateStart");
            String transDateStop = bundleLocal.getString("transDateStop");
            setCardInfo(ownerName, carPlateNumber, certificate, transAgency, transArea, transDateStart, transDateStop);
            //设置按钮状态
            bt_ok.setEnabled(checkOkBtnEnable());
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            String carId = beanCertificationCar.getCarId();
            // A null carId is sent as an empty string instead of a null value.
            params.put("carId", carId == null ? "" : carId);
            accountAction.getTransport(JSON.toJSONString(params), new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    BeanCertificationTransport beanCertificationTransport = JsonUtils.fromJsonToO(data, BeanCertificationTransport.class);
                    //设置图片地址
                    setPhoto2ImageView(7, beanCertificationTransport.getTransportPic());
                    setPhoto2ImageView(8, beanCertificationTransport.getCarPic());
                    // Unlike the local path, a photo is marked present only when the server
                    // returned a non-empty value, so a missing photo still blocks onClickOk.
                    if (!StringUtils.isEmpty(beanCertificationTransport.getTransportPic())) {
                        iv_front.setTag("1");
                    }
                    if (!StringUtils.isEmpty(beanCertificationTransport.getCarPic())) {
                        iv_back.setTag("1");
                    }
                    // The server's value replaces the earlier one and drives both the button label
                    // and whether the button is enabled.
                    allowSubmit = beanCertificationTransport.getAllowSubmit();
                    if (allowSubmit == 2) {
                        bt_ok.setText("提交");
                    } else {
                        bt_ok.setText("确定");
                    }
                    //车牌号和车主优先使用上一级activity传来的值
                    setCardInfo(StringUtils.isEmpty(owenNamePrevUI) ? beanCertificationTransport.getOwnerName() : owenNamePrevUI,
                            StringUtils.isEmpty(carPlateNumberPrevUI) ? beanCertificationTransport.getCarPlateNumber() : carPlateNumberPrevUI,
                            beanCertificationTransport.getCertificate(),
                            beanCertificationTransport.getTransAgency(), beanCertificationTransport.getTransArea(),
                            beanCertificationTransport.getTransDateStart(), beanCertificationTransport.getTransDateStop());
                    //设置按钮状态
                    bt_ok.setEnabled(checkOkBtnEnable());
                }

                @Override
                public void onFailure(String errorEvent) {
                    // On failure only a toast is shown. The form stays unfilled, and the OK button
                    // state is not recomputed.
                    ToastUtil.showToast(TFApplication.getContext(), errorEvent);
                }
            });
        }
    }

    /**
     * Copies the values into the form views. Note that ownerName comes before carPlateNumber in
     * the parameter order.
     */
    private void setCardInfo(String ownerName,String carPlateNumber, String certificate, String transAgency, String transArea, String transDateStart, String transDateStop) {
        et_owen_name.setText(ownerName);
        // An empty plate leaves the plate view's current text in place; onClickOk rejects that
        // text when it is "--".
        if(!StringUtils.isEmpty(carPlateNumber)){
            tv_car_number.setText(carPlateNumber);
        }
        et_card_fontsize.setText(certificate);
        et_organization.setText(transAgency);
        et_area.setText(transArea);
        tv_date_start.setText(transDateStart);
        tv_date_end.setText(transDateStop);
    }


    /**
     * 按钮确定
     */
    @Override
    public void onClickOk(View v) {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        // Photos are checked first, then the plate, then each trimmed text field and both dates.
        if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传车辆运输许可证照片！");
        } else if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
            ToastUtil.showToast(TFApplication.mContext, "请先上传车辆正面照片！");
        } else if (tv_car_number.getText().toString().trim().equals("--")) {
            showToast("请先填写车辆号牌！");
        } else if (StringUtils.isEmpty(et_card_fontsize.getText().toString().trim())) {
            showToast("请先填写运输证字号！");
        } else if (StringUtils.isEmpty(et_organization.getText().toString().trim())) {
            showToast("请先填写车辆运输证发证机构！");
        } else if (StringUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请先填写车辆经营区域！");
        } else if (StringUtils.isEmpty(tv_date_start.getText().toString().trim())) {
            showToast("请先填写车辆运输证有效期起！");
        } else if (StringUtils.isEmpty(tv_date_end.getText().toString().trim())) {
            showToast("请先填写车辆运输证有效期止！");
        } else {
            // Only 1 and 2 are handled. Any other value, including 0, ends the tap with no action.
            switch (allowSubmit) {
                case 2:
                    // Field values are sent as typed, untrimmed, even though validation trimmed
                    // them.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("carId", beanCertificationCar.getCarId());
                    //图片里有
                    params.put("transportPic", imageTransport1);
                    params.put("carPic", imageTransport2);
                    //文本框里有
                    params.put("ownerName", et_owen_name.getText().toString());
                    params.put("carPlateNumber", tv_car_number.getText().toString());
                    params.put("certificate", et_card_fontsize.getText().toString());
                    params.put("transAgency", et_organization.getText().toString());
                    params.put("transArea", et_area.getText().toString());
                    params.put("transDateStart", tv_date_start.getText().toString());
                    params.put("transDateStop", tv_date_end.getText().toString());
                    AccountImpl accountImpl = new AccountImpl(TransportCardActivity.this);
                    accountImpl.commitCredentialsForTransport(JSON.toJSONString(params), new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showToast(TFApplication.getContext(), "提交成功");
                            // Result code 2 tells the caller the data went to the server, while
                            // result 1 below means it came back as a local Bundle.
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
                    // The keys and value sources here mirror what getCardInfo reads from
                    // bundleLocal, so a round trip restores the same form.
                    bundle.putInt("allowSubmit", allowSubmit);
                    //图片里有
                    bundle.putString("transportPic", imageTransport1);
                    bundle.putString("carPic", imageTransport2);
                    //文本框里有
                    bundle.putString("ownerName", et_owen_name.getText().toString());
                    bundle.putString("carPlateNumber", tv_car_number.getText().toString());
                    bundle.putString("certificate", et_card_fontsize.getText().toString());
                    bundle.putString("transAgency", et_organization.getText().toString());
                    bundle.putString("transArea", et_area.getText().toString());
                    bundle.putString("transDateStart", tv_date_start.getText().toString());
                    bundle.putString("transDateStop", tv_date_end.getText().toString());
                    intent.putExtra("bundle", bundle);
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int cn, int af) {

    }

    @Override
    public void onTextChanged(CharSequence s, int st, int af, int cn) {

    }

    @Override
    public void afterTextChanged(Editable edt) {

    }

    @Override
    public boolean checkOkBtnEnable() {
        // Any nonzero allowSubmit enables the button. For example, 1 or 2 return true, while 0
        // (the default when the Bundle lacks the key) returns false.
        if (allowSubmit != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showDatePopup(final TextView view) {
        // The picker opens at the current time from DateUtils.
        DatePopup datePopup = new DatePopup(mActivity, DateUtils.getCurrentTime(), true, true);
        datePopup.setOnSelectShopCallBack(new DatePopup.onSelectShopCallBack() {
            @Override
            public void onSelectCallback(String date) {
                // The chosen date string replaces the tapped view's text unchanged, and that text
                // is what onClickOk validates and sends.
                view.setText(date);
            }
        });
        // Anchored to root at the bottom, centred horizontally, with no offset.
        datePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void onClickDate(View view) {
        showDatePopup((TextView) view);
    }
}
