/*
 * Loads the signed-in user's profile when the screen opens, fills the avatar, phone, nickname,
 * gender, job and signature views from it, and lets the user change the avatar and gender before
 * saving. accountModel is the shared state: getUserInfo stores it, the avatar upload writes the
 * new image URL into it, and the submit handler reads that URL back, so submitting depends on the
 * profile having loaded first. A picked image comes back through onActivityResult, is uploaded,
 * and the returned URL both refreshes the avatar and replaces the stored header. Submit turns the
 * form into JSON, sends it, and on success returns RESULT_OK and closes.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.util.FormatUtil;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.popup.GenderPopup;
import com.dratetix.driver.view.popup.ImagePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息 Ac
 */
public class AccountActivity extends TFBaseActivity {

    @ViewInject(id = R.id.iv_headimg)
    private CircleImageView iv_headimg;
    @ViewInject(id = R.id.tv_account_phone)
    private TextView tv_account_phone;
    @ViewInject(id = R.id.tv_account_gender)
    private TextView tv_account_gender;
    @ViewInject(id = R.id.ed_job)
    private EditText ed_job;
    @ViewInject(id = R.id.tv_nick)
    private TextView tv_nick;
    @ViewInject(id = R.id.ed_account_signNote)
    private EditText ed_account_signNote;

    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;

    /**
     * Created in initData before any request is made, and every network call on this screen goes
     * through it.
     */
    private AccountImpl accountImpl;
    /**
     * Stays null until getUserInfo succeeds; after that it holds the avatar URL that will be
     * submitted.
     */
    private AccountModel accountModel;
    @ViewInject(id = R.id.ll_account_phone)
    private LinearLayout ll_account_phone;

    /**
     * The click value matches the public handler toSelectGenderClick(View) by name, so renaming
     * either side breaks the link between them.
     */
    @ViewInject(click = "toSelectGenderClick", id = R.id.ll_account_gender)
    private LinearLayout ll_account_gender;

    @ViewInject(click = "toSelectImageClick", id = R.id.ll_heat)
    private LinearLayout ll_heat;

    @ViewInject(click = "toCommitClick", id = R.id.tv_commit)
    private TextView tv_commit;


    @Override protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override protected void initData() {
        setTitleName("个人资料");
        accountImpl = new AccountImpl(this);
        // Called only after accountImpl is assigned, because the request goes through it.
        getAccountMsg();
    }

    private void getAccountMsg() {
        accountImpl.getUserInfo(new ActionCallbackListener<AccountModel>() {
            @Override public void onSuccess(AccountModel data) {
                accountModel = data;
                bindDataToView(data);
            }

            @Override public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void uploadFile(String filePath) {
        accountImpl.uploadFile(true, filePath, new ActionCallbackListener<ReturnEntity>() {
            @Override public void onSuccess(ReturnEntity data) {
                // The URL is both shown and stored in the model, because toCommitClick sends the
                // model's header and not what the image view shows.
                ImageUtil.loadHeat(data.getFileUrl(),iv_headimg);
                accountModel.setUserHeader(data.getFileUrl());
            }

            @Override public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void updateUserDetailInfo(String paramJsonStr) {
        accountImpl.updateUserDetailInfo(paramJsonStr, new ActionCallbackListener<String>() {
            @Override public void onSuccess(String data) {
                showToast("修改成功");
                // RESULT_OK tells the launching screen that the profile changed; on failure the
                // screen stays open and only a toast is shown.
                setResult(RESULT_OK);
                finish();
            }

            @Override public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void bindDataToView(AccountModel model) {
        ImageUtil.loadHeat(model.getUserHeader(), iv_headimg);
        // The raw username is shown through FormatUtil.splitNumber rather than as stored.
        tv_account_phone.setText(FormatUtil.splitNumber(model.getUsername()));
        tv_nick.setText(TextUtils.isEmpty(model.getNickname()) ? "" : model.getNickname());
        // Only gender code 2 shows 女; any other value, 1, 0 or unset, shows 男.
        tv_account_gender.setText(model.getGender() == 2 ? "女" : "男");
        ed_job.setText(TextUtils.isEmpty(model.getJob()) ? "" : model.getJob());
        ed_account_signNote.setText(
            !TextUtils.isEmpty(model.getSignNote()) ? model.getSignNote() : "");
    }

    public void toSelectImageClick(View view) {
        ImagePopup imagePopup = new ImagePopup(this);
        imagePopup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void toSelectGenderClick(View view) {
        // The current label text is passed in, and the callback writes the chosen label back into
        // the same view, which is what toCommitClick later reads.
        GenderPopup genderPopup = new GenderPopup(this, tv_account_gender.getText().toString());
        genderPopup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        genderPopup.setOnSelectShopCallBack(new GenderPopup.onSelectShopCallBack() {
            @Override public void onSelectCallback(String time) {
                tv_account_gender.setText(time);
            }
        });
    }

    public void toCommitClick(View view) {
        // Submitting requires a non-empty avatar URL. A tap before the profile has loaded is
        // ignored.
        if (accountModel == null) {
            return;
        }
        if (TextUtils.isEmpty(accountModel.getUserHeader())){
            showToast("头像不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The label is mapped back to a code: exactly "男" gives 1, and any other text, for example
        // "女", gives 2.
        map.put("gender", tv_account_gender.getText().toString().equals("男") ? 1 : 2);
        map.put("job", ed_job.getText().toString());
        // The nickname is resent exactly as displayed, so a profile loaded with no nickname
        // submits an empty string.
        map.put("nickname", tv_nick.getText().toString());
        map.put("signNote", ed_account_signNote.getText().toString());
        map.put("userHeader", accountModel.getUserHeader());
        // fastjson turns the map into one JSON object, for example
        // {"gender":1,"job":"...","nickname":"...","signNote":"...","userHeader":"..."}; the key
        // order follows the HashMap.
        updateUserDetailInfo(JSON.toJSONString(map));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code the image popup's picker result arrives with. Only
        // the first selection is used, and its compressed path is uploaded, so the picker must be
        // run with compression on.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A null or empty selection uploads nothing and leaves the current avatar as it is.
            if (selectList != null && selectList.size() > 0) {
                uploadFile(selectList.get(0).getCompressPath());
            }
        }
    }
}
