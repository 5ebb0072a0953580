/*
 * Fills the identity-card form from the IdCardInfoBean it was started with, lets the user replace
 * either photo through CardPhotoActivity, and posts the fields with both photo paths to
 * authIDNumber. Photo paths move through the inherited frontUrl and backUrl: setData seeds them
 * from the bean, upload() replaces them after a new crop, and authIdNumber reads them. The eight
 * EditTexts, the ids array and the values arrays in setData and authIdNumber share one index
 * order, so a field added in one place must go at the same index in all of them.
 */
package com.dratetix.dirver.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Identity card form: both card photos (taken or picked, cropped, uploaded) and the card's
 * fields, submitted for ID verification. Starts from the IdCardInfoBean in the "data" extra.
 */
public class CardActivity extends CardPhotoActivity {
    /**
     * In this order: name, sex, nationality, birth, address, number, issuing office, valid day.
     */
    private EditText[] editTexts;

    public CardActivity() {
        // "card" prefixes the PictureFileHelp keys, giving for example card_front and
        // card_front_crop.
        super("card");
    }

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Any title-bar tap closes the form without submitting; only the left back button is
        // shown.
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
        // Without the bean the form stays empty and frontUrl and backUrl stay null, so submitting
        // asks for the photos first.
        IdCardInfoBean bean = (IdCardInfoBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            AppUtils.toast(getString(R.string.text_card_info_error));
            return;
        }
        // The bean's photo paths count as already uploaded: submitting without retaking a photo
        // sends them unchanged.
        frontUrl = bean.getPic1();
        backUrl = bean.getPic2();
        if (frontUrl != null) {
            // The stored path is appended to the image server base to load the existing photo.
            Glide.with(this).load("http://car.example/ecarPic" + frontUrl).into(positiveIv);
        }
        if (backUrl != null) {
            Glide.with(this).load("http://car.example/ecarPic" + backUrl).into(negativeIv);
        }
        String[] values = {bean.getName(), bean.getSex(), bean.getNationality(), bean.getBirth(),
                bean.getAddress(), bean.getNum(), bean.getIssue(), bean.getValidDay()};
        for (int i = 0; i < values.length; i++) {
            // Null bean fields show as empty, which authIdNumber then refuses until the user types
            // something.
            editTexts[i].setText(values[i] != null ? values[i] : "");
        }
    }

    /** Uploads a cropped photo that holds anything; both are needed to submit. */
    @Override
    protected void cropped(boolean front, File img) {
        // An empty or missing crop output is ignored, so the earlier path for that side stays in
        // place.
        if (img.isFile() && img.length() > 0) {
            upload(front, img);
        }
    }

    /** Submits the card once both photos are uploaded and every field is filled in. */
    private void authIdNumber() {
        String[] values = new String[editTexts.length];
        for (int i = 0; i < editTexts.length; i++) {
            // Trimmed, so a field of spaces counts as empty; the first empty field stops the check
            // with one toast.
            values[i] = editTexts[i].getText().toString().trim();
            if (TextUtils.isEmpty(values[i])) {
                AppUtils.toast(getString(R.string.text_upload_hint));
                return;
            }
        }
        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            // Reports the front if it is missing, otherwise the back: frontUrl "" with backUrl set
            // gives text_upload_left.
            uploadError(TextUtils.isEmpty(frontUrl));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("idNoPic1", frontUrl);
        map.put("idNoPic2", backUrl);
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
                    // A reply without message or errorCode ends here; if message was read but
                    // errorCode is missing, both the message and this generic error are shown.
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
