/*
 * Shows a form with two permit images and twelve text inputs. It fills the form from a permit bean
 * passed in the launching intent or returned by ScanCardActivity, then posts the values to an
 * authDrivingPermit request. setMap copies the trimmed input text into the string fields; every
 * fill path and the upload path call it, so those fields hold a snapshot of the form at those
 * moments. The upload button only posts message 0 to ThisHandler, which calls
 * requestAuthDrivingPermit; that method checks that all fourteen values are non-empty before
 * sending. A zero errorCode closes the screen, and any failure keeps it open with a toast.
 */
package com.dratetix.dirver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.DrivingPermitInfoBean;
import com.dratetix.dirver.module.DrivingBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DrivingActivity extends BaseActivity {
    @BindView(R.id.driving_positive_ll)
    LinearLayout drivingPositiveLl;
    @BindView(R.id.driving_positive_iv)
    ImageView drivingPositiveIv;
    @BindView(R.id.driving_negative_ll)
    LinearLayout drivingNegativeLl;
    @BindView(R.id.driving_negative_iv)
    ImageView drivingNegativeIv;

    @BindView(R.id.driving_upload_btn)
    Button drivingUploadBtn;

    /**
     * Twelve inputs in a fixed order: index 0 is the plate number and index 11 is the passenger
     * capacity. setData, setAnalysisData and setMap all address them by index, so reordering these
     * ids changes which bean value fills which input and under which key it is sent.
     */
    @BindViews({R.id.driving_plate_et, R.id.driving_type_et, R.id.driving_owner_et,
            R.id.driving_address_et, R.id.driving_use_et, R.id.driving_model_et,
            R.id.driving_vin_et, R.id.driving_engine_et, R.id.driving_register_et,
            R.id.driving_date_et, R.id.driving_issue_et, R.id.driving_passenger_et})
    List<EditText> editTextList;

    /**
     * Created in initView; upload clicks reach requestAuthDrivingPermit only through this
     * handler's message 0.
     */
    protected ThisHandler handler;

    /**
     * Last bean returned by ScanCardActivity, replaced on every accepted result.
     */
    protected DrivingBean drivingBean = null;
    /**
     * Bean read from the launching intent's "data" extra; null when the extra is absent.
     */
    protected DrivingPermitInfoBean drivingAuthBean = null;

    private Context mContext;

    /**
     * Image paths for the two permit pictures, taken from the intent bean, a scan result or saved
     * state. Both must be non-empty before an upload is sent.
     */
    private String fileUrl1;
    private String fileUrl2;

    /**
     * Snapshot fields written only by setMap and resetUpload, not while the user types.
     */
    private String plateNum;
    private String vehicleType;
    private String owner;
    private String addr;
    private String useCharacter;
    private String model;
    private String vin;
    private String engineNum;
    private String registerDate;
    private String issueDate;
    private String issue;
    private String approvedPassengerCapacity;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // The title bar's back control closes the screen and sends nothing.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        setTitle(getString(R.string.text_driving_upload));

        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");

        // Binding must come before setData, which writes into the bound views.
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);

        mContext = this;

        handler = new ThisHandler(this);

        // Runs last so that the views, mContext and handler all exist; showFailedData inside it
        // needs mContext for the button drawable.
        setData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the two image paths are saved here; the snapshot strings are rebuilt by setMap
        // before any upload.
        outState.putString("fileUrl1", fileUrl1);
        outState.putString("fileUrl2", fileUrl2);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has already applied the intent bean, so saved paths replace the
        // intent's paths and both images load again.
        fileUrl1 = savedInstanceState.getString("fileUrl1");
        fileUrl2 = savedInstanceState.getString("fileUrl2");
        showFileUrl(fileUrl1, fileUrl2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Front and back taps both start with code 999, so any
        // accepted result is handled the same way.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("data") != null) {
            drivingBean = (DrivingBean) data.getSerializableExtra("data");

            LogUtils.i("onActivityResult===drivingBean===" + drivingBean.toString());
            setAnalysisData(drivingBean);
        }
    }

    /**
     * Replaces both image paths and all twelve inputs with the scanned values, then snapshots them
     * with setMap. A null getter writes an empty string, so old text is cleared rather than kept.
     * A null bean only shows a toast and leaves the form as it is.
     */
    private void setAnalysisData(DrivingBean drivingBean) {
        if (drivingBean != null) {
            fileUrl1 = drivingBean.getFileUrl1();
            fileUrl2 = drivingBean.getFileUrl2();

            //显示图片
            showFileUrl(fileUrl1, fileUrl2);

            editTextList.get(0).setText(drivingBean.getPlate_num() != null ? drivingBean.getPlate_num() : "");
            editTextList.get(1).setText(drivingBean.getVehicle_type() != null ? drivingBean.getVehicle_type() : "");
            editTextList.get(2).setText(drivingBean.getOwner() != null ? drivingBean.getOwner() : "");
            editTextList.get(3).setText(drivingBean.getAddr() != null ? drivingBean.getAddr() : "");
            editTextList.get(4).setText(drivingBean.getUse_character() != null ? drivingBean.getUse_character() : "");
            editTextList.get(5).setText(drivingBean.getModel() != null ? drivingBean.getModel() : "");
            editTextList.get(6).setText(drivingBean.getVin() != null ? drivingBean.getVin() : "");
            editTextList.get(7).setText(drivingBean.getEngine_num() != null ? drivingBean.getEngine_num() : "");
            editTextList.get(8).setText(drivingBean.getRegister_date() != null ? drivingBean.getRegister_date() : "");
            editTextList.get(9).setText(drivingBean.getIssue_date() != null ? drivingBean.getIssue_date() : "");
            editTextList.get(10).setText(drivingBean.getIssue() != null ? drivingBean.getIssue() : "");
            editTextList.get(11).setText(drivingBean.getAppproved_passenger_capacity() != null ? drivingBean.getAppproved_passenger_capacity() : "");

            setMap();
        } else AppUtils.toast(getString(R.string.text_analysis_error));
    }

    /**
     * Calls setMap first so that edits made since the last fill are included. Any empty value,
     * including an unset image path, shows the hint instead of sending; for example, a VIN of only
     * spaces trims to "" and blocks the upload.
     */
    private void requestAuthDrivingPermit() {
        //设置接口数据
        setMap();
        if (!TextUtils.isEmpty(fileUrl1) && !TextUtils.isEmpty(fileUrl2)
                && !TextUtils.isEmpty(plateNum) && !TextUtils.isEmpty(vehicleType)
                && !TextUtils.isEmpty(owner) && !TextUtils.isEmpty(addr)
                && !TextUtils.isEmpty(useCharacter) && !TextUtils.isEmpty(model)
                && !TextUtils.isEmpty(vin) && !TextUtils.isEmpty(engineNum)
                && !TextUtils.isEmpty(registerDate) && !TextUtils.isEmpty(issueDate)
                && !TextUtils.isEmpty(issue) && !TextUtils.isEmpty(approvedPassengerCapacity))
            authDrivingPermit(LocationApplication.uid, fileUrl1, fileUrl2, plateNum, vehicleType,
                    owner, addr, useCharacter, model, vin, engineNum, registerDate,
                    issueDate, issue, approvedPassengerCapacity);
        else showUploadHint();
    }

    private void showUploadHint() {
        AppUtils.toast(getString(R.string.text_upload_hint));
    }

    /**
     * Each value is sent under the literal key written here, so changing a key's spelling changes
     * what the server receives.
     */
    private void authDrivingPermit(String uid, String drivingPermit1, String drivingPermit2,
                                   String plateNum, String vehicleType, String owner,
                                   String addr, String useCharacter, String model, String vin,
                                   String engineNum, String registerDate, String issueDate,
                                   String issue, String approvedPassengerCapacity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("drivingPermit1", drivingPermit1);
        map.put("drivingPermit2", drivingPermit2);
        map.put("plate_num", plateNum);
        map.put("vehicle_type", vehicleType);
        map.put("owner", owner);
        map.put("addr", addr);
        map.put("use_character", useCharacter);
        map.put("model", model);
        map.put("vin", vin);
        map.put("engine_num", engineNum);
        map.put("register_date", registerDate);
        map.put("issue_date", issueDate);
        map.put("issue", issue);
        map.put("appproved_passenger_capacity", approvedPassengerCapacity);

        VolleyRequestUtil.addRequestPost(mContext, "http://car.example/appdev/rest/api/user/authDrivingPermit", "", map, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // Code 0 shows the server message and closes the screen. Any other code clears
                    // the snapshot strings and shows the message, while the inputs keep their
                    // text.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        AppUtils.toast(result.getString("message"));
                        finish();
                    } else {
                        resetUpload();
                        AppUtils.toast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // On a request failure the snapshot is cleared, the error is logged, and the same
                // generic toast as the parse failure is shown.
                resetUpload();
                LogUtils.i("authDrivingPermit===error===" + error.toString());
                uploadError();
            }
        });
    }

    /**
     * Empties only the snapshot strings, not the inputs or image paths, so the form stays filled.
     * The next upload refills the strings through setMap before validating.
     */
    private void resetUpload() {
        plateNum = "";
        vehicleType = "";
        owner = "";
        addr = "";
        useCharacter = "";
        model = "";
        vin = "";
        engineNum = "";
        registerDate = "";
        issueDate = "";
        issue = "";
        approvedPassengerCapacity = "";
    }

    /**
     * Fills the form from the intent's DrivingPermitInfoBean, loading pic1 and pic2 before storing
     * them as the image paths. The catch also covers a ClassCastException when "data" holds
     * another type; in that case showFailedData is skipped.
     */
    private void setData() {
        try {
            drivingAuthBean = (DrivingPermitInfoBean) getIntent().getSerializableExtra("data");

            if (drivingAuthBean != null) {
                showFileUrl(drivingAuthBean.getPic1(), drivingAuthBean.getPic2());
                fileUrl1 = drivingAuthBean.getPic1();
                fileUrl2 = drivingAuthBean.getPic2();

                editTextList.get(0).setText(drivingAuthBean.getPlate_num() != null ? drivingAuthBean.getPlate_num() : "");
                editTextList.get(1).setText(drivingAuthBean.getVehicle_type() != null ? drivingAuthBean.getVehicle_type() : "");
                editTextList.get(2).setText(drivingAuthBean.getOwner() != null ? drivingAuthBean.getOwner() : "");
                editTextList.get(3).setText(drivingAuthBean.getAddr() != null ? drivingAuthBean.getAddr() : "");
                editTextList.get(4).setText(drivingAuthBean.getUse_character() != null ? drivingAuthBean.getUse_character() : "");
                editTextList.get(5).setText(drivingAuthBean.getModel() != null ? drivingAuthBean.getModel() : "");
                editTextList.get(6).setText(drivingAuthBean.getVin() != null ? drivingAuthBean.getVin() : "");
                editTextList.get(7).setText(drivingAuthBean.getEngine_num() != null ? drivingAuthBean.getEngine_num() : "");
                editTextList.get(8).setText(drivingAuthBean.getRegister_date() != null ? drivingAuthBean.getRegister_date() : "");
                editTextList.get(9).setText(drivingAuthBean.getIssue_date() != null ? drivingAuthBean.getIssue_date() : "");
                editTextList.get(10).setText(drivingAuthBean.getIssue() != null ? drivingAuthBean.getIssue() : "");
                editTextList.get(11).setText(drivingAuthBean.getAppproved_passenger_capacity() != null ? drivingAuthBean.getAppproved_passenger_capacity() : "");

                setMap();
            } else AppUtils.toast(getString(R.string.text_driving_info_error));
            // This call sits outside the if/else, so it runs whether or not the bean was found.
            showFailedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables both image areas, every input and the button, and styles the button as an active
     * upload button. This sets the editable state no matter how the layout declares those views.
     */
    private void showFailedData() {
        drivingPositiveLl.setEnabled(true);
        drivingNegativeLl.setEnabled(true);
        for (EditText editText : editTextList) editText.setEnabled(true);
        drivingUploadBtn.setEnabled(true);
        drivingUploadBtn.setText(getString(R.string.text_upload));
        drivingUploadBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue_10));
    }

    /**
     * Each image loads only when its path is non-null and its view is bound; an empty path still
     * goes through. The view is made visible at once and receives the bitmap when Glide delivers
     * it. The path is appended to a fixed base address.
     */
    private void showFileUrl(String fileUrl1, String fileUrl2) {
        if (fileUrl1 != null && drivingPositiveIv != null) {
            drivingPositiveIv.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load("http://car.example/ecarPic" + fileUrl1).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    if (bitmap != null)
                        drivingPositiveIv.setImageBitmap(bitmap);
                }
            });
        }

        if (fileUrl2 != null && drivingNegativeIv != null) {
            drivingNegativeIv.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load("http://car.example/ecarPic" + fileUrl2).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    if (bitmap != null)
                        drivingNegativeIv.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Copies each input's trimmed text into its snapshot field by list index; for example, "
     * ABC123 " at index 0 becomes plateNum "ABC123".
     */
    private void setMap() {
        plateNum = editTextList.get(0).getText().toString().trim();
        vehicleType = editTextList.get(1).getText().toString().trim();
        owner = editTextList.get(2).getText().toString().trim();
        addr = editTextList.get(3).getText().toString().trim();
        useCharacter = editTextList.get(4).getText().toString().trim();
        model = editTextList.get(5).getText().toString().trim();
        vin = editTextList.get(6).getText().toString().trim();
        engineNum = editTextList.get(7).getText().toString().trim();
        registerDate = editTextList.get(8).getText().toString().trim();
        issueDate = editTextList.get(9).getText().toString().trim();
        issue = editTextList.get(10).getText().toString().trim();
        approvedPassengerCapacity = editTextList.get(11).getText().toString().trim();
    }

    /**
     * Both image areas start ScanCardActivity with flag 2 and request code 999, so front and back
     * taps open the same scan. The upload tap is not checked here; it is deferred to the handler.
     */
    @OnClick({R.id.driving_upload_btn, R.id.driving_positive_ll, R.id.driving_negative_ll})
    public void clicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.driving_positive_ll://正面
                intent.setClass(mContext, ScanCardActivity.class);
                intent.putExtra("flag", 2);
                startActivityForResult(intent, 999);
                break;
            case R.id.driving_negative_ll://反面
                intent.setClass(mContext, ScanCardActivity.class);
                intent.putExtra("flag", 2);
                startActivityForResult(intent, 999);
                break;
            case R.id.driving_upload_btn://上传
                handler.sendEmptyMessage(0);
                break;
        }
    }

    private void uploadError() {
        AppUtils.toast(getString(R.string.text_upload_image));
    }

    /**
     * Holds a direct reference to the activity and acts only on what == 0. It is built in onCreate
     * without a looper argument, so it runs on the main thread's looper.
     */
    private static class ThisHandler extends Handler {
        private DrivingActivity activity;

        private ThisHandler(final DrivingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 0://上传接口请求
                        activity.requestAuthDrivingPermit();
                        break;
                }
            }
        }
    }
}
