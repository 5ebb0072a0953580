package com.dratetix.dirver.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.soundcloud.android.crop.Crop;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MultipartRequestUpload;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.DriverBean;
import com.dratetix.dirver.module.DrivingBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PictureFileHelp;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Scans a driver licence (extra flag 1) or a vehicle permit (flag 2): both sides are
 * photographed or picked, uploaded and read by Baidu OCR. Confirming returns RESULT_OK with a
 * DriverBean or DrivingBean in the "data" extra.
 */
public class ScanCardActivity extends BaseActivity {
    // PictureFileHelp keys of the photos and of their cropped copies, which get uploaded and read.
    private static final String SCAN_FRONT = "scan_front";
    private static final String SCAN_FRONT_CROP = "scan_front_crop";
    private static final String SCAN_BACK = "scan_back";
    private static final String SCAN_BACK_CROP = "scan_back_crop";

    private int flag;
    private ImageView positiveIv;
    private ImageView negativeIv;
    /** Which side is being taken: true for the front. */
    private boolean isFront;
    /** Server paths of the front and back photos. */
    private String fileUrl1, fileUrl2;
    /** The fields read from both sides, by the OCR's field name (e.g. "姓名"). */
    private final Map<String, String> words = new HashMap<>();

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_card);
        flag = getIntent().getIntExtra("flag", 1);
        setTitle(getString(flag == 1 ? R.string.text_driver_upload : R.string.text_driving_upload));
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        positiveIv = (ImageView) findViewById(R.id.scan_positive_iv);
        negativeIv = (ImageView) findViewById(R.id.scan_negative_iv);
        positiveIv.setOnClickListener(v -> choosePhoto(true));
        negativeIv.setOnClickListener(v -> choosePhoto(false));
        findViewById(R.id.scan_confirm_btn).setOnClickListener(v -> confirm());
    }

    private void choosePhoto(boolean front) {
        isFront = front;
        String[] items = {getString(R.string.text_camera), getString(R.string.text_select_from_album)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    PictureFileHelp.takePhoto(ScanCardActivity.this, isFront ? SCAN_FRONT : SCAN_BACK);
                } else {
                    PictureFileHelp.selectPicture(ScanCardActivity.this);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String cropKey = isFront ? SCAN_FRONT_CROP : SCAN_BACK_CROP;
        switch (requestCode) {
            case 1001: // album
                if (data != null && data.getData() != null) {
                    Crop.of(data.getData(), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case 1003: // camera
                String key = isFront ? SCAN_FRONT : SCAN_BACK;
                if (PictureFileHelp.getBitmap(key) != null) {
                    Crop.of(PictureFileHelp.getUri(this, key), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case Crop.REQUEST_CROP:
                Bitmap bitmap = PictureFileHelp.getBitmap(cropKey);
                if (bitmap != null) {
                    (isFront ? positiveIv : negativeIv).setImageBitmap(bitmap);
                    File img = new File(PictureFileHelp.getPhotoUrl(cropKey));
                    upload(isFront, img);
                    recognize(isFront, img);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 retries the camera, 10001 the album, once the permissions are granted.
        if (requestCode == 10000 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.takePhoto(this, isFront ? SCAN_FRONT : SCAN_BACK);
        } else if (requestCode == 10001 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.selectPicture(this);
        }
    }

    /** Uploads a photo; its server path becomes fileUrl1 (front) or fileUrl2 (back). */
    private void upload(final boolean front, File img) {
        MultipartRequestUpload request = new MultipartRequestUpload("http://car.example/appdev/rest/api/upload", "file", img,
                new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i("scanUpload===success===" + result.toString());
                        try {
                            if (result.getInt("errorCode") == 0) {
                                String fileUrl = result.getJSONObject("data").get("fileUrl").toString();
                                if (front) {
                                    fileUrl1 = fileUrl;
                                } else {
                                    fileUrl2 = fileUrl;
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadError(front);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("scanUpload===error===" + error.toString());
                        uploadError(front);
                    }
                });
        LocationApplication.getRequestQueue().add(request);
    }

    private void uploadError(boolean front) {
        AppUtils.toast(getString(front ? R.string.text_upload_left : R.string.text_upload_right));
    }

    /** Reads one side with Baidu OCR and adds its words_result fields to words. */
    private void recognize(boolean front, File img) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(img);
        OnResultListener<OcrResponseResult> listener = new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                try {
                    JSONObject fields = new JSONObject(result.getJsonRes()).getJSONObject("words_result");
                    Iterator<String> keys = fields.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = fields.getJSONObject(key).optString("words");
                        if (!TextUtils.isEmpty(value)) {
                            words.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.toast(getString(R.string.text_analysis_error));
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.i("scan===error===" + error.toString());
                AppUtils.toast(getString(R.string.text_analysis_error));
            }
        };
        if (flag == 1) {
            params.putParam("driving_license_side", front ? "front" : "back");
            OCR.getInstance(this).recognizeDrivingLicense(params, listener);
        } else {
            params.putParam("vehicle_license_side", front ? "front" : "back");
            OCR.getInstance(this).recognizeVehicleLicense(params, listener);
        }
    }

    /** Returns the scan once both photos are uploaded; fields the OCR did not read stay null. */
    private void confirm() {
        if (TextUtils.isEmpty(fileUrl1) || TextUtils.isEmpty(fileUrl2)) {
            uploadError(TextUtils.isEmpty(fileUrl1));
            return;
        }
        Serializable bean;
        if (flag == 1) {
            DriverBean driver = new DriverBean();
            driver.name = words.get("姓名");
            driver.sex = words.get("性别");
            driver.nationality = words.get("国籍");
            driver.addr = words.get("住址");
            driver.birth = words.get("出生日期");
            driver.issue_date = words.get("初次领证日期");
            driver.vehicle_type = words.get("准驾车型");
            driver.validDay = words.get("有效期限");
            driver.num = words.get("证号");
            driver.archive_no = words.get("档案编号");
            driver.fileUrl1 = fileUrl1;
            driver.fileUrl2 = fileUrl2;
            bean = driver;
        } else {
            DrivingBean driving = new DrivingBean();
            driving.plate_num = words.get("号牌号码");
            driving.vehicle_type = words.get("车辆类型");
            driving.owner = words.get("所有人");
            driving.addr = words.get("住址");
            driving.use_character = words.get("使用性质");
            driving.model = words.get("品牌型号");
            driving.vin = words.get("车辆识别代号");
            driving.engine_num = words.get("发动机号码");
            driving.register_date = words.get("注册日期");
            driving.issue_date = words.get("发证日期");
            driving.issue = words.get("发证单位");
            driving.appproved_passenger_capacity = words.get("核定载人数");
            driving.fileUrl1 = fileUrl1;
            driving.fileUrl2 = fileUrl2;
            bean = driving;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", bean));
        finish();
    }
}
