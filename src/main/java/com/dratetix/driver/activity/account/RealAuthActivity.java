/*
 * Collects a driver's identity details and six document photos, and submits them for review. On
 * start it fetches any earlier submission and prefills the text fields and photo slots. Tapping a
 * photo slot records which slot it is in imageType and opens an ImagePopup. The picked image comes
 * back through onActivityResult and is uploaded, and the returned URL is stored in the matching
 * image field and shown. onSubmit checks every field in a fixed order, builds a JSON body from the
 * stored values and closes the screen once the server accepts it.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.DriverInfoModel;
import com.dratetix.driver.util.GlideUtil;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.view.popup.ImagePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealAuthActivity extends TFBaseActivity {

    @ViewInject(id = R.id.et_name)
    private EditText et_name;
    @ViewInject(id = R.id.et_idcard)
    private EditText et_idcard;
    @ViewInject(id = R.id.et_drivingid)
    private EditText et_drivingid;
    @ViewInject(id = R.id.tv_city)
    private TextView tv_city;
    @ViewInject(id = R.id.iv_idcard1, click = "onIdCard1")
    private ImageView iv_idcard1;
    @ViewInject(id = R.id.iv_idcard2, click = "onIdCard2")
    private ImageView iv_idcard2;
    @ViewInject(id = R.id.iv_driving1, click = "onDriving1")
    private ImageView iv_driving1;
    @ViewInject(id = R.id.iv_driving2, click = "onDriving2")
    private ImageView iv_driving2;
    @ViewInject(id = R.id.iv_face, click = "onFace")
    private ImageView iv_face;
    @ViewInject(id = R.id.iv_work, click = "onWork")
    private ImageView iv_work;
    @ViewInject(id = R.id.cb)
    private CheckBox cb;
    @ViewInject(id = R.id.tv_protocol, click = "onProtocol")
    private TextView tv_protocol;
    @ViewInject(id = R.id.tv_submit, click = "onSubmit")
    private TextView tv_submit;
    @ViewInject(id = R.id.root)
    private LinearLayout root;

    private AccountAction accountAction;

    /**
     * Trimmed form values, read from the inputs only when submit is pressed; they are not kept in
     * step with the text while the driver types.
     */
    private String name,idCard,drivingid;
    /**
     * Each holds the server URL of one photo, from an upload or from the prefill. They start as
     * empty strings, so the submit checks treat a slot as missing until an upload or the prefill
     * fills it.
     */
    private String imageIdcard1 = "",imageIdcard2 = "",imageDriving1 = "",
            imageDriving2 = "",imageFace = "",imageWork = "";

    /**
     * Set by the last slot tap and left unchanged while the picker is open; onActivityResult reads
     * it to decide which field the new upload belongs to.
     */
    private int imageType; //0/1-身份证 2/3-驾驶证 4-人脸识别照 5-资格证

    /**
     * Created on the first tap and reused for later taps.
     */
    private ImagePopup imagePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_auth;
    }

    @Override
    protected void initData() {
        setTitleName("司机认证");

        accountAction = new AccountImpl(mActivity);

        // Shows the locally known city and district joined by a dash, as "City-District".
        tv_city.setText(TFApplication.getInstance().getLocalCity() + "-"+
                TFApplication.getInstance().getLocalDistrict());

        // Submit is enabled only while the agreement box is ticked; each change swaps the
        // background drawable and the enabled state together, so they cannot disagree.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tv_submit.setBackgroundResource(R.drawable.btn_login);
                    tv_submit.setEnabled(true);
                }else {
                    tv_submit.setBackgroundResource(R.drawable.shape_login);
                    tv_submit.setEnabled(false);
                }
            }
        });

        // Prefill runs after the listener is attached; its asynchronous result only fills fields
        // and never touches the submit state.
        getDriverReview();
    }

    /**
     * Each slot handler sets its code, 0 to 5, matching the switch in uploadFile, before opening
     * the popup. The code must be set first because the picker result is matched to it later.
     */
    public void onIdCard1(View view){
        imageType = 0;
        selectImage();
    }

    public void onIdCard2(View view){
        imageType = 1;
        selectImage();
    }

    public void onDriving1(View view){
        imageType = 2;
        selectImage();
    }

    public void onDriving2(View view){
        imageType = 3;
        selectImage();
    }

    public void onFace(View view){
        imageType = 4;
        selectImage();
    }

    public void onWork(View view){
        imageType = 5;
        selectImage();
    }

    public void onProtocol(View view){
        getStaticUrl(12,"星途车主注册用户信息协议");
    }

    /**
     * Validation stops at the first missing item and shows one toast for it. The order is name, ID
     * number, licence number, then the six photos, and nothing is sent unless all nine are
     * present.
     */
    public void onSubmit(View view){
        name = et_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)){
            showToast("请填写姓名");
            return;
        }

        idCard = et_idcard.getText().toString().trim();
        if (StringUtils.isEmpty(idCard)){
            showToast("请填写身份证号码");
            return;
        }

        drivingid = et_drivingid.getText().toString().trim();
        if (StringUtils.isEmpty(drivingid)){
            showToast("请填写驾驶证号码");
            return;
        }

        if (StringUtils.isEmpty(imageIdcard1)){
            showToast("请上传身份证(人像面)");
            return;
        }

        if (StringUtils.isEmpty(imageIdcard2)){
            showToast("请上传身份证(国徽面)");
            return;
        }

        if (StringUtils.isEmpty(imageDriving1)){
            showToast("请上传驾驶证(主页)");
            return;
        }

        if (StringUtils.isEmpty(imageDriving2)){
            showToast("请上传驾驶证(副页)");
            return;
        }

        if (StringUtils.isEmpty(imageFace)){
            showToast("请上传本人人脸识别照");
            return;
        }

        if (StringUtils.isEmpty(imageWork)){
            showToast("请上传从业资格证");
            return;
        }

        // Keys are the server's field names; the photo values are URLs from uploads or prefill,
        // not local file paths.
        Map<String, String> map = new HashMap<String, String>();
        map.put("idNo", idCard);//身份证号
        map.put("uid", AppCache.getUserId(mActivity));
        map.put("realname", name);//真实姓名
        map.put("idNoPic1", imageIdcard1);//身份证正面图片
        map.put("idNoPic2", imageIdcard2);//身份证反面图片
        map.put("licenseId", drivingid);//驾驶证号
        map.put("nationCode", "00");
        map.put("licensePhoto1", imageDriving1);//驾驶证正面
        map.put("licensePhoto2", imageDriving2);//驾驶证反面
        map.put("qualificationPhoto", imageWork);//资格证
        map.put("realPhoto", imageFace);//人脸识别照

        // The map is serialized to a JSON string, and that string is the body submitDriverReview
        // sends.
        submitDriverReview(JSON.toJSONString(map));
    }

    /**
     * Fetches the driver's existing review record. Each value is applied only when it is
     * non-empty, so a blank from the server leaves that field and view as they were. Photo URLs
     * are stored as well as displayed, so a prefilled slot already passes the submit check.
     */
    private void getDriverReview(){

        accountAction.getDriverReview("", new ActionCallbackListener<DriverInfoModel>() {
            @Override
            public void onSuccess(DriverInfoModel data) {
                if (data !=null ){
                    if (StringUtils.isNotEmpty(data.getRealname())){
                        et_name.setText(data.getRealname());
                    }
                    if (StringUtils.isNotEmpty(data.getIdNo())){
                        et_idcard.setText(data.getIdNo());
                    }

                    if (StringUtils.isNotEmpty(data.getLicenseId())){
                        et_drivingid.setText(data.getLicenseId());
                    }

                    if (StringUtils.isNotEmpty(data.getIdNoPic1())){
                        imageIdcard1 = data.getIdNoPic1();
                        GlideUtil.getInstance().loadRoundImage(imageIdcard1,iv_idcard1);
                    }

                    if (StringUtils.isNotEmpty(data.getIdNoPic2())){
                        imageIdcard2 = data.getIdNoPic2();
                        GlideUtil.getInstance().loadRoundImage(imageIdcard2,iv_idcard2);
                    }

                    if (StringUtils.isNotEmpty(data.getLicensePhoto1())){
                        imageDriving1 = data.getLicensePhoto1();
                        GlideUtil.getInstance().loadRoundImage(imageDriving1,iv_driving1);
                    }

                    if (StringUtils.isNotEmpty(data.getLicensePhoto2())){
                        imageDriving2 = data.getLicensePhoto2();
                        GlideUtil.getInstance().loadRoundImage(imageDriving2,iv_driving2);
                    }

                    if (StringUtils.isNotEmpty(data.getRealPhoto())){
                        imageFace = data.getRealPhoto();
                        GlideUtil.getInstance().loadRoundImage(imageFace,iv_face);
                    }

                    if (StringUtils.isNotEmpty(data.getQualificationPhoto())){
                        imageWork = data.getQualificationPhoto();
                        GlideUtil.getInstance().loadRoundImage(imageWork,iv_work);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * The imageType parameter hides the field of the same name, and the callback captures the
     * parameter. A slot tap made while this upload is in flight therefore does not change where
     * the returned URL is stored.
     */
    private void uploadFile(String path, int imageType){

        accountAction.uploadFile(false, path, new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {

                // Maps the slot code to its URL field and image view; a code outside 0 to 5
                // matches no case and the URL is dropped.
                switch (imageType){
                    case 0:
                        imageIdcard1 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageIdcard1,iv_idcard1);
                        break;
                    case 1:
                        imageIdcard2 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageIdcard2,iv_idcard2);
                        break;
                    case 2:
                        imageDriving1 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageDriving1,iv_driving1);
                        break;
                    case 3:
                        imageDriving2 = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageDriving2,iv_driving2);
                        break;
                    case 4:
                        imageFace = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageFace,iv_face);
                        break;
                    case 5:
                        imageWork = data.getFileUrl();
                        GlideUtil.getInstance().loadRoundImage(imageWork,iv_work);
                        break;
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * On success the screen closes. On failure a toast shows and the form stays filled, so the
     * driver can retry without re-entering anything.
     */
    private void submitDriverReview(String data){

        accountAction.submitDriverReview(data, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that end without RESULT_OK are ignored and leave the slot unchanged.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode){
                // CHOOSE_REQUEST is the request code the picker result comes back under, and it
                // must match the code used when the picker is opened. Only the first selected image
                // is used.
                case PictureConfig.CHOOSE_REQUEST: // 图片选择结果
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (StringUtils.isNotEmpty(images)){
                        String compressPath = images.get(0).getCompressPath();
                        // Prefers the compressed file. When there is none, Android Q and later
                        // take getAndroidQToPath, and earlier versions take the plain path.
                        if (StringUtils.isEmpty(compressPath)){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                compressPath = images.get(0).getAndroidQToPath();
                            } else {
                                compressPath = images.get(0).getPath();
                            }
                        }
                        // Uploads under the slot code recorded when the picker was opened.
                        uploadFile(compressPath, imageType);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the popup anchored to the bottom centre of the root layout, with no offset.
     */
    private void selectImage(){
        if (imagePopup == null){
            imagePopup = new ImagePopup(mActivity);
        }
        imagePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }
}
