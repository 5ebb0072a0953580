// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No recognition service here. A request whose image file exists answers (on the main looper)
 * with the JSON reply a test set for that kind and side; without one it answers onError.
 */
public class OCR {
    private static volatile OCR instance;
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) instance = new OCR();
            }
        }
        return instance;
    }

    /** side: "front" or "back"; json: the service reply (with words_result); null removes it. */
    public static void setIDCardReply(String side, String json) {
        put("idcard_" + side, json);
    }

    public static void setDrivingLicenseReply(String json) {
        put("driving", json);
    }

    /** side: "front" or "back" (the request's vehicle_license_side param, front when absent). */
    public static void setVehicleLicenseReply(String side, String json) {
        put("vehicle_" + side, json);
    }

    public static void clearReplies() {
        replies.clear();
    }

    private static void put(String key, String json) {
        if (json == null) replies.remove(key);
        else replies.put(key, json);
    }

    /** No license file is loaded, so there is no license text. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // Only the image file and the side are read; the detect-direction and image-quality
        // settings have no effect here, whereas the OCR SDK sends them with the request.
        String json = reply(params.getImageFile(), "idcard_" + params.getIdCardSide(), listener);
        if (json != null) main.post(() -> listener.onResult(new IDCardResult(json)));
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(reply(params.getImageFile(), "driving", listener), listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        String side = params.getStringParams().get("vehicle_license_side");
        answer(reply(params.getImageFile(), "vehicle_" + (side == null ? "front" : side), listener), listener);
    }

    private void answer(String json, OnResultListener<OcrResponseResult> listener) {
        if (json == null) return;
        OcrResponseResult r = new OcrResponseResult();
        r.setJsonRes(json);
        main.post(() -> listener.onResult(r));
    }

    /** The reply to send, or null after posting the error to the listener. */
    private String reply(File image, String key, OnResultListener<?> listener) {
        final OCRError error;
        String json = replies.get(key);
        if (image == null || !image.isFile()) {
            error = new OCRError(OCRError.IMAGE_FILE_NOT_FOUND, "image file not found");
        } else if (json == null) {
            error = new OCRError(OCRError.SERVICE_UNAVAILABLE, "recognition service not available");
        } else {
            return json;
        }
        main.post(() -> listener.onError(error));
        return null;
    }
}
