/*
 * Turns photos of a driver licence or vehicle permit into a filled bean for the caller. Each
 * cropped side is uploaded through CardPhotoActivity and, at the same time, sent to the matching
 * Baidu OCR recognizer, whose fields build up in words. confirm then copies the expected keys out
 * of words into a DriverBean or DrivingBean, together with the two server paths. Upload and
 * recognition are separate asynchronous calls, and confirm only waits for the upload paths.
 */
package com.dratetix.dirver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.module.DriverBean;
import com.dratetix.dirver.module.DrivingBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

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
public class ScanCardActivity extends CardPhotoActivity {
    /**
     * 1 selects the driver-licence path everywhere; any other value is treated as a vehicle
     * permit.
     */
    private int flag;
    /** The fields read from both sides, by the OCR's field name (e.g. "姓名"). */
    private final Map<String, String> words = new HashMap<>();

    public ScanCardActivity() {
        // Keys are scan_front, scan_back and their _crop copies, kept apart from CardActivity's
        // card_ keys.
        super("scan");
    }

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Leaving through the title bar sets no result, so the caller gets RESULT_CANCELED and no
        // bean.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_card);
        // A missing extra defaults to 1, the driver licence.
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

    /** Uploads the cropped side and reads it. */
    @Override
    protected void cropped(boolean front, File img) {
        // Both calls get the same cropped file, and neither waits for the other.
        upload(front, img);
        recognize(front, img);
    }

    /** Reads one side with Baidu OCR and adds its words_result fields to words. */
    private void recognize(boolean front, File img) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(img);
        OnResultListener<OcrResponseResult> listener = new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                try {
                    // words_result maps each field name to an object whose "words" holds the text;
                    // a reply without it throws and shows text_analysis_error.
                    JSONObject fields = new JSONObject(result.getJsonRes()).getJSONObject("words_result");
                    Iterator<String> keys = fields.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = fields.getJSONObject(key).optString("words");
                        // Empty readings are skipped, so a blank read never erases a value seen
                        // earlier; because both sides share one map, a non-empty value for a key
                        // already present replaces it.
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
        // The side parameter's name differs by document: driving_license_side for flag 1 and
        // vehicle_license_side otherwise, each set to "front" or "back".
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
        // A missing front is reported before a missing back, as in CardActivity.
        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            uploadError(TextUtils.isEmpty(frontUrl));
            return;
        }
        Serializable bean;
        if (flag == 1) {
            DriverBean driver = new DriverBean();
            // Lookups use the recognizer's field names exactly as returned; a name spelled
            // differently here simply yields null.
            driver.name = words.get("姓名");
            driver.sex = words.get("性别");
            driver.nationality = words.get("国籍");
            // The same address key serves both beans, since words only ever holds one document
            // type per screen.
            driver.addr = words.get("住址");
            driver.birth = words.get("出生日期");
            driver.issue_date = words.get("初次领证日期");
            driver.vehicle_type = words.get("准驾车型");
            driver.validDay = words.get("有效期限");
            driver.num = words.get("证号");
            driver.archive_no = words.get("档案编号");
            // The photos' server paths travel with the scanned fields, the front as fileUrl1 and
            // the back as fileUrl2.
            driver.fileUrl1 = frontUrl;
            driver.fileUrl2 = backUrl;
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
            driving.fileUrl1 = frontUrl;
            driving.fileUrl2 = backUrl;
            bean = driving;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", bean));
        finish();
    }
}
