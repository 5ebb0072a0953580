package com.dratetix.dirver.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MultipartRequestUpload;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PictureFileHelp;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Identity card form: both card photos (taken or picked, cropped, uploaded) and the card's
 * fields, submitted for ID verification. Starts from the IdCardInfoBean in the "data" extra.
 */
public class CardActivity extends BaseActivity {
    // PictureFileHelp keys of the photos and of their cropped copies, which get uploaded.
    private static final String CARD_FRONT = "card_front";
    private static final String CARD_FRONT_CROP = "card_front_crop";
    private static final String CARD_BACK = "card_back";
    private static final String CARD_BACK_CROP = "card_back_crop";

    private ImageView positiveIv;
    private ImageView negativeIv;
    /**
     * In this order: name, sex, nationality, birth, address, number, issuing office, valid day.
     */
    private EditText[] editTexts;
    /** Server paths of the front and back photos; both are needed to submit. */
    private String idNoPic1, idNoPic2;
    /** Which photo is being taken: true for the front. */
    private boolean isFront;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        setTitle(getString(R.string.text_card_title));
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        positiveIv = (ImageView) findViewById(R.id.card_positive_iv);
        negativeIv = (ImageView) findViewById(R.id.card_negative_iv);
        int[] ids = {R.id.card_name_et, R.id.card_sex_et, R.id.card_nationality_et, R.id.card_birth_et,
                R.id.card_address_et, R.id.card_num_et, R.id.card_issue_et, R.id.card_valid_et};
        editTexts = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            editTexts[i] = (EditText) findViewById(ids[i]);
        }
        findViewById(R.id.card_positive_ll).setOnClickListener(v -> choosePhoto(true));
        findViewById(R.id.card_negative_ll).setOnClickListener(v -> choosePhoto(false));
        findViewById(R.id.card_upload_btn).setOnClickListener(v -> authIdNumber());
        setData();
    }

    private void setData() {
        IdCardInfoBean bean = (IdCardInfoBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            AppUtils.toast(getString(R.string.text_card_info_error));
            return;
        }
        idNoPic1 = bean.getPic1();
        idNoPic2 = bean.getPic2();
        if (idNoPic1 != null) {
            Glide.with(this).load("http://car.example/ecarPic" + idNoPic1).into(positiveIv);
        }
        if (idNoPic2 != null) {
            Glide.with(this).load("http://car.example/ecarPic" + idNoPic2).into(negativeIv);
        }
        String[] values = {bean.getName(), bean.getSex(), bean.getNationality(), bean.getBirth(),
                bean.getAddress(), bean.getNum(), bean.getIssue(), bean.getValidDay()};
        for (int i = 0; i < values.length; i++) {
            editTexts[i].setText(values[i] != null ? values[i] : "");
        }
    }

    private void choosePhoto(boolean front) {
        isFront = front;
        String[] items = {getString(R.string.text_camera), getString(R.string.text_select_from_album)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    PictureFileHelp.takePhoto(CardActivity.this, isFront ? CARD_FRONT : CARD_BACK);
                } else {
                    PictureFileHelp.selectPicture(CardActivity.this);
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
        String cropKey = isFront ? CARD_FRONT_CROP : CARD_BACK_CROP;
        switch (requestCode) {
            case 1001: // album
                if (data != null && data.getData() != null) {
                    Crop.of(data.getData(), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case 1003: // camera
                String key = isFront ? CARD_FRONT : CARD_BACK;
                if (PictureFileHelp.getBitmap(key) != null) {
                    Crop.of(PictureFileHelp.getUri(this, key), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case Crop.REQUEST_CROP:
                Bitmap bitmap = PictureFileHelp.getBitmap(cropKey);
                if (bitmap != null) {
                    (isFront ? positiveIv : negativeIv).setImageBitmap(bitmap);
                    upload(isFront, PictureFileHelp.getPhotoUrl(cropKey));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 retries the camera, 10001 the album, once the permissions are granted.
        if (requestCode == 10000 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.takePhoto(this, isFront ? CARD_FRONT : CARD_BACK);
        } else if (requestCode == 10001 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.selectPicture(this);
        }
    }

    /** Uploads a photo; its server path becomes idNoPic1 (front) or idNoPic2 (back). */
    private void upload(final boolean front, String path) {
        File img = new File(path);
        if (!img.isFile() || img.length() == 0) {
            return;
        }
        MultipartRequestUpload request = new MultipartRequestUpload("http://car.example/appdev/rest/api/upload", "file", img,
                new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i("cardUpload===success===" + result.toString());
                        try {
                            if (result.getInt("errorCode") == 0) {
                                String fileUrl = result.getJSONObject("data").get("fileUrl").toString();
                                if (front) {
                                    idNoPic1 = fileUrl;
                                } else {
                                    idNoPic2 = fileUrl;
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
                        LogUtils.i("cardUpload===error===" + error.toString());
                        uploadError(front);
                    }
                });
        LocationApplication.getRequestQueue().add(request);
    }

    private void uploadError(boolean front) {
        AppUtils.toast(getString(front ? R.string.text_upload_left : R.string.text_upload_right));
    }

    /** Submits the card once both photos are uploaded and every field is filled in. */
    private void authIdNumber() {
        String[] values = new String[editTexts.length];
        for (int i = 0; i < editTexts.length; i++) {
            values[i] = editTexts[i].getText().toString().trim();
            if (TextUtils.isEmpty(values[i])) {
                AppUtils.toast(getString(R.string.text_upload_hint));
                return;
            }
        }
        if (TextUtils.isEmpty(idNoPic1) || TextUtils.isEmpty(idNoPic2)) {
            uploadError(TextUtils.isEmpty(idNoPic1));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("idNoPic1", idNoPic1);
        map.put("idNoPic2", idNoPic2);
        map.put("name", values[0]);
        map.put("sex", values[1]);
        map.put("nationality", values[2]);
        map.put("birth", values[3]);
        map.put("address", values[4]);
        map.put("num", values[5]);
        map.put("issue", values[6]);
        map.put("validDay", values[7]);
        VolleyRequestUtil.addRequestPost(this, "http://car.example/appdev/rest/api/user/authIDNumber", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    AppUtils.toast(result.getString("message"));
                    // errorCode 0 closes the form; the caller reloads the statuses on resume.
                    if (result.getInt("errorCode") == 0) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.toast(getString(R.string.text_commit_error));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("authIDNumber===error===" + error.toString());
                AppUtils.toast(getString(R.string.text_commit_error));
            }
        });
    }
}
