/*
 * Collects a driver's licence details and two licence photo paths, checks that every one is filled
 * in, and posts them to a verification endpoint. The form is first filled from a DriverInfoBean
 * passed in the intent. It can be replaced by a DriverBean returned from ScanCardActivity when
 * either photo area is tapped. The ten text values are read from the edit texts into string fields
 * by setMap, which runs before each submit check, so what is on screen is what gets sent. Tapping
 * upload posts message 0 to ThisHandler, which calls requestAuthDriver on the main thread.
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
import com.dratetix.dirver.module.join.DriverInfoBean;
import com.dratetix.dirver.module.DriverBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for entering driver licence details and both licence photos, then submitting them for
 * driver verification. Fields start from a DriverInfoBean in the launching intent and can be
 * refilled from a scan result.
 */
public class DriverActivity extends BaseActivity {
    /**
     * Tapping this area opens the scanner; showFailedData enables it.
     */
    @BindView(R.id.driver_positive_ll)
    LinearLayout driverPositiveLl;
    /**
     * Made visible and given a bitmap only once a front photo path is known.
     */
    @BindView(R.id.driver_positive_iv)
    ImageView driverPositiveIv;
    @BindView(R.id.driver_negative_ll)
    LinearLayout driverNegativeLl;
    @BindView(R.id.driver_negative_iv)
    ImageView driverNegativeIv;
    @BindView(R.id.driver_upload_btn)
    Button driverUploadBtn;
    private Context mContext;
    /**
     * The list order follows these ids, index 0 name through index 9 archive number; setMap,
     * setData and setAnalysisData all read and write by these indexes.
     */
    @BindViews({R.id.driver_name_et, R.id.driver_sex_et, R.id.driver_nationality_et, R.id.driver_address_et,
            R.id.driver_birth_et, R.id.driver_date_et, R.id.driver_type_et, R.id.driver_valid_et,
            R.id.driver_num_et, R.id.driver_no_et
    })
    List<EditText> editTextList;
    /**
     * Trimmed copies of the edit texts made by setMap; requestAuthDriver needs all ten to be
     * non-empty.
     */
    private String name;
    private String sex;
    private String nationality;
    private String addr;
    private String birth;
    private String issueDate;
    private String vehicleType;
    private String validDay;
    private String num;
    private String archiveNo;


    /**
     * Photo paths for the front and back of the licence; showFileUrl appends them to a fixed image
     * base URL, and authDriver sends them as driverNoPic1 and driverNoPic2.
     */
    private String fileUrl1;
    private String fileUrl2;
    /**
     * Holds the data from the launching intent, and the latest scan result from onActivityResult.
     */
    protected DriverInfoBean driverAuthBean = null;
    protected DriverBean driverBean = null;
    protected ThisHandler handler;


    /**
     * Any title bar event closes the screen; initView sets the back icon.
     */
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        setTitle(getString(R.string.text_driver_upload));
        initView();
    }

    /**
     * Views must be bound before setData, which writes into editTextList and the photo views, and
     * the handler must exist before upload can be tapped.
     */
    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        this.mContext = this;
        ButterKnife.bind(this);
        handler = new ThisHandler(this);
        setData();
    }

    /**
     * Only the two photo paths are saved here, since they live in fields rather than in any view.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("fileUrl1", fileUrl1);
        outState.putString("fileUrl2", fileUrl2);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Either may be null if no photo was ever set; showFileUrl skips a null path.
        fileUrl1 = savedInstanceState.getString("fileUrl1");
        fileUrl2 = savedInstanceState.getString("fileUrl2");
        showFileUrl(fileUrl1, fileUrl2);
    }

    /**
     * Any RESULT_OK with a DriverBean under "data" is applied, whatever the request code; 999 is
     * the only code started here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && data.getSerializableExtra("data") != null) {
                driverBean = (DriverBean) data.getSerializableExtra("data");
                setAnalysisData(driverBean);
            }
        }
    }


    /**
     * A scan result replaces both photo paths and all ten fields, with null values shown as empty
     * text, then setMap copies the fields back so the string fields match the screen; a null bean
     * only shows an error toast and leaves the form as it was.
     */
    private void setAnalysisData(DriverBean driverBean) {
        if (driverBean != null) {
            fileUrl1 = driverBean.getFileUrl1();
            fileUrl2 = driverBean.getFileUrl2();
            showFileUrl(fileUrl1, fileUrl2);
            editTextList.get(0).setText(driverBean.getName() != null ? driverBean.getName() : "");
            editTextList.get(1).setText(driverBean.getSex() != null ? driverBean.getSex() : "");
            editTextList.get(2).setText(driverBean.getNationality() != null ? driverBean.getNationality() : "");
            editTextList.get(3).setText(driverBean.getAddr() != null ? driverBean.getAddr() : "");
            editTextList.get(4).setText(driverBean.getBirth() != null ? driverBean.getBirth() : "");
            editTextList.get(5).setText(driverBean.getIssue_date() != null ? driverBean.getIssue_date() : "");
            editTextList.get(6).setText(driverBean.getVehicle_type() != null ? driverBean.getVehicle_type() : "");
            editTextList.get(7).setText(driverBean.getValidDay() != null ? driverBean.getValidDay() : "");
            editTextList.get(8).setText(driverBean.getNum() != null ? driverBean.getNum() : "");
            editTextList.get(9).setText(driverBean.getArchive_no() != null ? driverBean.getArchive_no() : "");
            setMap();
        } else {
            AppUtils.toast(getString(R.string.text_analysis_error));
        }
    }

    // Message 0 triggers the driver licence upload.
    private static class ThisHandler extends Handler {
        /**
         * Messages other than 0 reach the switch and do nothing.
         */
        private DriverActivity activity;

        private ThisHandler(DriverActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.requestAuthDriver();
                        break;
                    default:
                }
            }
        }
    }

    /**
     * setMap runs first so the check sees what is typed now, not values left from an earlier load
     * or cleared by resetUpload. TextUtils.isEmpty treats null and "" alike, so for example a form
     * with all text filled in but no back photo gets the upload hint and sends no request.
     */
    private void requestAuthDriver() {
        setMap();
        if (!TextUtils.isEmpty(fileUrl1) && !TextUtils.isEmpty(fileUrl2) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(nationality)
                && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(birth) && !TextUtils.isEmpty(issueDate)
                && !TextUtils.isEmpty(vehicleType) && !TextUtils.isEmpty(validDay) && !TextUtils.isEmpty(num) && !TextUtils.isEmpty(archiveNo)) {
            authDriver(LocationApplication.uid, fileUrl1, fileUrl2, name, sex, nationality, addr, birth, issueDate, vehicleType, validDay, num, archiveNo);
        } else {
            showUploadHint();
        }
    }

    private void showUploadHint() {
        AppUtils.toast(getString(R.string.text_upload_hint));
    }


    /**
     * The map keys, not these parameter names, are what the server receives; several keys use
     * snake_case (issue_date, vehicle_type, archive_no) while others do not.
     */
    private void authDriver(
            String uid,
            String driverNoPic1,
            String driverNoPic2,
            String name,
            String sex,
            String nationality,
            String addr,
            String birth,
            String issueDate,
            String vehicleType,
            String validDay,
            String num,
            String archiveNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("driverNoPic1", driverNoPic1);
        map.put("driverNoPic2", driverNoPic2);
        map.put("name", name);
        map.put("sex", sex);
        map.put("nationality", nationality);
        map.put("addr", addr);
        map.put("birth", birth);
        map.put("issue_date", issueDate);
        map.put("vehicle_type", vehicleType);
        map.put("validDay", validDay);
        map.put("num", num);
        map.put("archive_no", archiveNo);
        // Volley runs the request asynchronously, so both callbacks below fire after this method
        // has returned.
        VolleyRequestUtil.addRequestPost(this, "https://car.app.example/appdev/rest/api/user/authDriver", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // errorCode 0 means success: the server message is shown and the screen
                    // closes. Any other code clears the string fields and shows the server
                    // message. A response without errorCode or message lands in the catch and
                    // shows the generic upload error.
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
                // On a network or HTTP failure the string fields are cleared, the error is logged
                // and the generic toast is shown; the edit texts keep their text, so the user can
                // tap upload again.
                resetUpload();
                LogUtils.i("authDriver===error===" + error.toString());
                uploadError();
            }
        });
    }

    /**
     * Clears only the string fields, not the edit texts or photo paths; the next submit refills
     * them through setMap.
     */
    private void resetUpload() {
        name = "";
        sex = "";
        nationality = "";
        addr = "";
        birth = "";
        issueDate = "";
        vehicleType = "";
        validDay = "";
        num = "";
        archiveNo = "";
    }

    /**
     * Runs once from initView. Photo paths come from pic1 and pic2, and nationality and address
     * come from getCountry and getAddress. A missing bean shows an error toast, but showFailedData
     * still enables the form. An exception before showFailedData is printed and swallowed, and the
     * form is not enabled here.
     */
    private void setData() {
        try {
            driverAuthBean = (DriverInfoBean) getIntent().getSerializableExtra("data");
            if (driverAuthBean != null) {
                showFileUrl(driverAuthBean.getPic1(), driverAuthBean.getPic2());
                fileUrl1 = driverAuthBean.getPic1();
                fileUrl2 = driverAuthBean.getPic2();
                editTextList.get(0).setText(driverAuthBean.getName() != null ? driverAuthBean.getName() : "");
                editTextList.get(1).setText(driverAuthBean.getSex() != null ? driverAuthBean.getSex() : "");
                editTextList.get(2).setText(driverAuthBean.getCountry() != null ? driverAuthBean.getCountry() : "");
                editTextList.get(3).setText(driverAuthBean.getAddress() != null ? driverAuthBean.getAddress() : "");
                editTextList.get(4).setText(driverAuthBean.getBirth() != null ? driverAuthBean.getBirth() : "");
                editTextList.get(5).setText(driverAuthBean.getIssue_date() != null ? driverAuthBean.getIssue_date() : "");
                editTextList.get(6).setText(driverAuthBean.getVehicle_type() != null ? driverAuthBean.getVehicle_type() : "");
                editTextList.get(7).setText(driverAuthBean.getValidDay() != null ? driverAuthBean.getValidDay() : "");
                editTextList.get(8).setText(driverAuthBean.getNum() != null ? driverAuthBean.getNum() : "");
                editTextList.get(9).setText(driverAuthBean.getArchive_no() != null ? driverAuthBean.getArchive_no() : "");
                setMap();
            } else {
                AppUtils.toast(getString(R.string.text_driver_message_error));
            }
            showFailedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the form into its editable state: the upload label, both photo areas, all ten fields
     * and the button are enabled, and the button gets the blue submit background.
     */
    private void showFailedData() {
        driverUploadBtn.setText(getString(R.string.text_upload));
        driverPositiveLl.setEnabled(true);
        driverNegativeLl.setEnabled(true);
        for (EditText editText : editTextList) {
            editText.setEnabled(true);
        }
        driverUploadBtn.setEnabled(true);
        driverUploadBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue_10));
    }


    /**
     * Each non-null path makes its image view visible and starts an asynchronous bitmap load from
     * the base URL with the path appended, with no separator added; a null path leaves that side
     * unchanged. The view null checks cover calls made when the views are not bound.
     */
    private void showFileUrl(String fileUrl1, String fileUrl2) {
        if (fileUrl1 != null && driverPositiveIv != null) {
            driverPositiveIv.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .asBitmap()
                    .load("https://car.app.example/ecarPic" + fileUrl1)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            // Glide calls this only when a load succeeds, so a failed load leaves
                            // the previous picture in place.
                            if (resource != null) {
                                driverPositiveIv.setImageBitmap(resource);
                            }
                        }
                    });
        }
        if (fileUrl2 != null && driverNegativeIv != null) {
            driverNegativeIv.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .asBitmap()
                    .load("https://car.app.example/ecarPic" + fileUrl2)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                driverNegativeIv.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }


    /**
     * Reads by the fixed list order and trims each value, so input that is only whitespace becomes
     * empty and fails the submit check.
     */
    private void setMap() {
        name = editTextList.get(0).getText().toString().trim();
        sex = editTextList.get(1).getText().toString().trim();
        nationality = editTextList.get(2).getText().toString().trim();
        addr = editTextList.get(3).getText().toString().trim();
        birth = editTextList.get(4).getText().toString().trim();
        issueDate = editTextList.get(5).getText().toString().trim();
        vehicleType = editTextList.get(6).getText().toString().trim();
        validDay = editTextList.get(7).getText().toString().trim();
        num = editTextList.get(8).getText().toString().trim();
        archiveNo = editTextList.get(9).getText().toString().trim();
    }


    /**
     * Upload goes through the handler rather than calling requestAuthDriver directly. Both photo
     * areas open ScanCardActivity with flag 1 and request code 999, and onActivityResult applies
     * the result to every field and both photos.
     */
    @OnClick({R.id.driver_upload_btn, R.id.driver_positive_ll, R.id.driver_negative_ll})
    public void clicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.driver_upload_btn:
                handler.sendEmptyMessage(0);
                break;
            case R.id.driver_positive_ll:
                intent.setClass(mContext, ScanCardActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 999);
                break;
            case R.id.driver_negative_ll:
                intent.setClass(mContext, ScanCardActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 999);
                break;
            default:
                break;
        }
    }

    /**
     * Shared message for a failed request or an unreadable response.
     */
    private void uploadError() {
        AppUtils.toast(getString(R.string.text_upload_image));
    }

}
