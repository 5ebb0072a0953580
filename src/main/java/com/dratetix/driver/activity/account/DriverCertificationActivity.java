/*
 * Drives the driver certification screen: it fetches the server's certification state, lets the
 * driver open the ID card, driver licence and ride-hailing permit screens in order, and submits
 * what they return in one request. Each child screen is opened with startActivityForResult using
 * request codes 1, 2 and 3. A result code of 1 stores the returned Bundle and marks that card as
 * uploaded, while 2 re-fetches the state from the server. The finishUpload flags, the three
 * Bundles and beanCertificationDriver are the state shared by the click handlers, onActivityResult
 * and onSubmit. A Handler polls the application every 500 ms until both a city and a district are
 * known.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.certification.BeanCertificationDriver;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 司机认证
 */

public class DriverCertificationActivity extends TFBaseActivity {
    // 身份认证未认证状态
    public static final int STATE_NONE = 1;
    // 待审核状态
    public static final int STATE_WAIT = 2;
    // 认证完成状态
    public static final int STATE_FINISH = 3;
    // 身份证重新上传中状态
    public static final int STATE_UPDATE = 4;
    // 身份证已经上传状态
    public static final int STATE_UPLOADED = 5;
    // 根布局
    @ViewInject(id = R.id.root)
    private LinearLayout root;
    // 身份证认证父布局
    @ViewInject(id = R.id.rl_id_card, click = "onClickIdCard")
    private RelativeLayout rl_id_card;
    // 驾驶证认证父布局
    @ViewInject(id = R.id.rl_driver_card, click = "onClickDriverCard")
    private RelativeLayout rl_driver_card;
    // 网络约车认证父布局
    @ViewInject(id = R.id.rl_net_car_card, click = "onClickNetCarCard")
    private RelativeLayout rl_net_car_card;
    // 所在区域
    @ViewInject(id = R.id.tv_city)
    TextView tv_city;
    // 身份认证状态文本
    @ViewInject(id = R.id.tv_certification_id_card)
    private TextView tv_certification_id_card;
    // 驾驶证人认证状态文本
    @ViewInject(id = R.id.tv_certification_driver_card)
    private TextView tv_certification_driver_card;
    // 网络约车认证状态文本
    @ViewInject(id = R.id.tv_certification_net_car)
    private TextView tv_certification_net_car;
    // 司机注册用户信息协议
    @ViewInject(id = R.id.tv_protocol, click = "onProtocol")
    private TextView tv_protocol;
    /**
     * Agreement checkbox; submit is enabled only while it is checked and submitDisable is true,
     * and each change re-runs setOKButtonState.
     */
    @ViewInject(id = R.id.cb)
    private CheckBox cb;
    // 提交
    @ViewInject(id = R.id.tv_submit, click = "onSubmit")
    private TextView tv_submit;

    /**
     * Filled only by a successful credentials-state response; the card handlers re-request it and
     * return while it is still null.
     */
    BeanCertificationDriver beanCertificationDriver;
    /**
     * Started from initData; keeps re-posting message 1 every 500 ms until the application reports
     * both a city and a district.
     */
    HandlerSetLocation handlerSetLocation = new HandlerSetLocation(this);
    /**
     * Set only by onActivityResult when a child screen returns result code 1, and never reset
     * here; onClickDriverCard, onClickNetCarCard and onSubmit gate on these flags.
     */
    boolean finishUploadIdCard = false;
    boolean finishUploadDriverCard = false;
    boolean finishUploadNetCarCard = false;
    /**
     * Bundles returned by the child screens; each is passed back as the "bundle" extra when that
     * screen is reopened, and each is assigned together with its finishUpload flag, so onSubmit
     * can read one whenever its flag is true.
     */
    Bundle bundleIdCard;
    Bundle bundleDriverCard;
    Bundle bundleNetCarCard;
    /**
     * Created in initData before the first getCredentialsState call, which dereferences it.
     */
    private AccountAction accountAction;
    /**
     * True when the server's submitDisable value equals 1; only then can setOKButtonState enable
     * submit, and onBack shows a dialog instead of closing at once.
     */
    boolean submitDisable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_certification;
    }

    @Override
    protected void initData() {
        setTitleName("司机认证");
        accountAction = new AccountImpl(mActivity);
        // First location check runs after 500 ms; the handler repeats the delay until city and
        // district are both non-empty.
        handlerSetLocation.sendEmptyMessageDelayed(1, 500);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setOKButtonState();
            }
        });

        // Labels show the not-certified state until the reply from getCredentialsState replaces
        // them.
        setCertificationState(tv_certification_id_card, STATE_NONE);
        setCertificationState(tv_certification_driver_card, STATE_NONE);
        setCertificationState(tv_certification_net_car, STATE_NONE);

        getCredentialsState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onProtocol(View view) { // 根据id类型查询静态页面：
        getStaticUrl(12, "示例约车车主注册用户信息协议");
    }

    public void onClickIdCard(View view) { // 身份证
        // When checkTokenStatus reports false the click does nothing.
        if (TFApplication.checkTokenStatus() == false)
            return;

        // Without a server state yet, the click only sends a new state request; the driver has to
        // tap again after it succeeds.
        if (beanCertificationDriver == null) {
            getCredentialsState();
            return;
        }

        Intent intent = new Intent(this, IdCardActivity.class);
        intent.putExtra("beanCertificationDriver", beanCertificationDriver);
        intent.putExtra("bundle", bundleIdCard);
        startActivityForResult(intent, 1);
    }

    public void onClickDriverCard(View view) { // 驾驶证
        if (TFApplication.checkTokenStatus() == false)
            return;

        if (beanCertificationDriver == null) {
            getCredentialsState();
            return;
        }

        // Example: idCardStateNo 1 with no ID returned locally shows the toast; any other state,
        // or a finished local ID upload, lets the licence screen open.
        if (beanCertificationDriver.getIdCardStateNo() == STATE_NONE && !finishUploadIdCard) { // 如果身份证未认证，必须先上传身份证，然后在上传驾驶证
            ToastUtil.showToast(TFApplication.mContext, "请先上传身份证信息！");
            return;
        }

        Intent intent = new Intent(this, DriverCardActivity.class);
        intent.putExtra("beanCertificationDriver", beanCertificationDriver);
        intent.putExtra("bundle", bundleDriverCard);
        startActivityForResult(intent, 2);
    }

    public void onClickNetCarCard(View view) { // 网络约车证
        // Without a server state yet, only a new state request is made.
        if (beanCertificationDriver == null) {
            getCredentialsState();
            return;
        }

        if (beanCertificationDriver.getIdCardStateNo() == STATE_NONE && !finishUploadIdCard) { // 如果身份证未认证，必须先上传身份证，然后在上传驾驶证
            ToastUtil.showToast(TFApplication.mContext, "请先上传身份证信息！");
            return;
        }

        // Both checks apply only while the server's ID state is NONE; then the ID and the licence
        // must each have come back locally, and the ID message wins when both are missing.
        if (beanCertificationDriver.getIdCardStateNo() == STATE_NONE && !finishUploadDriverCard) { // 如果身份证未认证，还必须先上传驾驶证
            ToastUtil.showToast(TFApplication.mContext, "请先上传驾驶证信息！");
            return;
        }

        Intent intent = new Intent(this, NetCarCardActivity.class);
        intent.putExtra("beanCertificationDriver", beanCertificationDriver);
        intent.putExtra("bundle", bundleNetCarCard);
        // The name from the locally returned ID bundle is forwarded as idcardName; the extra is
        // left out when no ID bundle has come back.
        if (bundleIdCard != null)
            intent.putExtra("idcardName", bundleIdCard.getString("name"));
        startActivityForResult(intent, 3);
    }

    /**
     * Public static, so it needs no instance; maps states 1 to 5 to a colour and a label, and any
     * other value leaves the TextView unchanged.
     */
    public static void setCertificationState(TextView tv, int certificationState) {
        switch (certificationState) {
            case STATE_NONE:
                tv.setTextColor(TFApplication.getContext().getResources().getColor(R.color.color_certification_none));
                tv.setText("未认证");
                break;
            case STATE_WAIT:
                tv.setTextColor(TFApplication.getContext().getResources().getColor(R.color.color_certification_wait));
                tv.setText("待审核");
                break;
            case STATE_FINISH:
                tv.setTextColor(TFApplication.getContext().getResources().getColor(R.color.color_certification_finish));
                tv.setText("已认证");
                break;
            case STATE_UPDATE:
                tv.setTextColor(TFApplication.getContext().getResources().getColor(R.color.color_certification_update));
                tv.setText("更新中");
                break;
            case STATE_UPLOADED:
                tv.setTextColor(TFApplication.getContext().getResources().getColor(R.color.text_black));
                tv.setText("已上传");
                break;
        }
    }

    @Override
    public void onBack(View view) {
        // With submitDisable false the screen closes at once; otherwise a dialog warns that
        // unsubmitted edits are lost, and the screen closes only through the dialog's callback.
        if (!submitDisable) {
            finish();
            return;
        }

        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
        twoButtonDialog.setTitleText("信息未提交审核");
        twoButtonDialog.setMsgText("若离开此页面，最新编辑的内容将丢失");
        twoButtonDialog.setOkButton("确定");
        twoButtonDialog.setCancelButton("取消");
        twoButtonDialog.show();
        twoButtonDialog.setDialogInterface(() -> {
            finish();
        });
    }

    public void onSubmit(View view) {
        // Both the ID card and the licence must have been returned by their screens; the
        // ride-hailing permit is optional.
        if (!finishUploadIdCard) {
            showToast("请先上传身份证信息！");
            return;
        }

        if (!finishUploadDriverCard) {
            showToast("请先上传驾驶证信息！");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The ID pictures and OCR results are crossed: the Bundle's pic2 and wordsResult2 go to
        // the ...1 keys and pic1 and wordsResult1 to the ...2 keys, the same crossing
        // IdCardActivity uses when it submits directly, while the licence fields keep their order.
        params.put("idNoPic1", bundleIdCard.getString("pic2"));
        params.put("idNoPic2", bundleIdCard.getString("pic1"));
        params.put("idCardResult1", bundleIdCard.getString("wordsResult2"));
        params.put("idCardResult2", bundleIdCard.getString("wordsResult1"));
        params.put("driverLicensePic1", bundleDriverCard.getString("pic1"));
        params.put("driverLicensePic2", bundleDriverCard.getString("pic2"));
        params.put("driverLicenseResult1", bundleDriverCard.getString("wordsResult1"));
        params.put("driverLicenseResult2", bundleDriverCard.getString("wordsResult2"));

        // Permit fields are nested as a JSON string under credentialsNetworkCarIssueInVO; if
        // building it throws, the trace is printed and the request goes out without that key.
        if (finishUploadNetCarCard) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qualificationPhoto", bundleNetCarCard.getString("pic1"));
                jsonObject.put("realname", bundleNetCarCard.getString("realname"));
                jsonObject.put("networkCarIssueOrganization", bundleNetCarCard.getString("networkCarIssueOrganization"));
                jsonObject.put("certificateNo", bundleNetCarCard.getString("certificateNo"));
                jsonObject.put("networkCarIssueDate", bundleNetCarCard.getString("networkCarIssueDate"));
                jsonObject.put("getNetworkCarProofDate", bundleNetCarCard.getString("getNetworkCarProofDate"));
                jsonObject.put("networkCarProofOn", bundleNetCarCard.getString("networkCarProofOn"));
                jsonObject.put("networkCarProofOff", bundleNetCarCard.getString("networkCarProofOff"));

                params.put("credentialsNetworkCarIssueInVO", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AccountImpl accountImpl = new AccountImpl(this);
        // params is serialized with fastjson; on success the screen closes, and on failure only
        // the server message is shown while all local state stays.
        accountImpl.driverCredentialSubmit(JSON.toJSONString(params), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(TFApplication.getContext(), "提交成功");
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(TFApplication.getContext(), message);
            }
        });
    }

    private void getCredentialsState() {
        // Requests the state with an empty argument; each success replaces beanCertificationDriver
        // and overwrites all three labels, including any "uploaded" labels set locally.
        accountAction.getCredentialsState("", new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                beanCertificationDriver = JsonUtils.fromJsonToO(data, BeanCertificationDriver.class);
                setCertificationState(tv_certification_id_card, beanCertificationDriver.getIdCardStateNo());
                setCertificationState(tv_certification_driver_card, beanCertificationDriver.getDriverLicenseStateNo());
                setCertificationState(tv_certification_net_car, beanCertificationDriver.getNetworkCarIssueStateNo());

                // Example: getSubmitDisable() returning 1 gives true and any other number false,
                // after which the submit button is refreshed.
                submitDisable = beanCertificationDriver.getSubmitDisable() == 1;
                setOKButtonState();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(TFApplication.getContext(), message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means a child returned its data in the "bundle" extra for a later combined
        // submit, and 2 means it submitted on its own, so the server state is reloaded; other
        // codes, such as a cancelled screen's 0, change nothing.
        switch (resultCode) {
            case 1:
                switch (requestCode) {
                    case 1:
                        finishUploadIdCard = true;
                        bundleIdCard = data.getBundleExtra("bundle");
                        setCertificationState(tv_certification_id_card, STATE_UPLOADED);
                        break;
                    case 2:
                        finishUploadDriverCard = true;
                        bundleDriverCard = data.getBundleExtra("bundle");
                        setCertificationState(tv_certification_driver_card, STATE_UPLOADED);
                        break;
                    case 3:
                        finishUploadNetCarCard = true;
                        bundleNetCarCard = data.getBundleExtra("bundle");
                        setCertificationState(tv_certification_net_car, STATE_UPLOADED);
                        break;
                }
                // Re-run after any stored result, though the button depends only on submitDisable
                // and the checkbox.
                setOKButtonState();
                break;
            case 2:
                getCredentialsState();
                break;
        }
    }

    private void setOKButtonState() {
        // Example: submitDisable true with the box checked enables submit, while submitDisable
        // false disables it whatever the box shows.
        if (!submitDisable) {
            tv_submit.setEnabled(false);
            return;
        }

        boolean enabled = true;
        if (!cb.isChecked()) {
            enabled = false;
        }
        tv_submit.setEnabled(enabled);
    }

    /**
     * Handles only message 1; the weak reference to the activity is kept in a field.
     */
    private class HandlerSetLocation extends Handler {
        WeakReference<DriverCertificationActivity> activityWeakReference;

        public HandlerSetLocation(DriverCertificationActivity activity) {
            activityWeakReference = new WeakReference<DriverCertificationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: city "X" and district "Y" show "X-Y"; if either is empty the
                    // message is posted again after 500 ms, with no limit on retries.
                    if (StringUtils.isEmpty(TFApplication.getInstance().getLocalCity()) || StringUtils.isEmpty(TFApplication.getInstance().getLocalDistrict())) {
                        sendEmptyMessageDelayed(1, 500);
                    } else {
                        tv_city.setText(TFApplication.getInstance().getLocalCity() + "-" + TFApplication.getInstance().getLocalDistrict());
                    }
                    break;
            }
        }
    }
}
