/*
 * Base screen for photographing certificates and filling in what is read from them. A subclass
 * sets typeSubActivity, and that value decides which image slot each front or back tap fills. ID
 * cards are taken with the OCR camera and read in recIDCard. Other card types are picked through
 * ImagePopup, return under PictureConfig.CHOOSE_REQUEST, and go through onPicSuccess into
 * checkCard, which runs OCR for driver and vehicle licenses. Each accepted image ends in
 * uploadFile. That call swaps the local path for the server URL and tags the image view "1", and
 * checkOkBtnEnable reads those tags, the OCR result strings and allowSubmit to enable the submit
 * button.
 */
package com.dratetix.driver.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.CarDetail;
import com.dratetix.driver.model.certification.BeanCertificationDriver;
import com.dratetix.driver.util.GlideUtil;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.OcrUtils;
import com.dratetix.driver.util.RoundImageView;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.popup.ImagePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseCertificationActivity extends TFBaseActivity {
    /**
     * Request code passed to the OCR CameraActivity; onActivityResult reads it only when
     * typeSubActivity is TYPE_ID_CARD.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Screen kinds, compared against typeSubActivity in the click handlers and in
     * checkOkBtnEnable.
     */
    public final static int TYPE_ID_CARD = 1;
    public final static int TYPE_DRIVER_CARD = 2;
    public final static int TYPE_NET_CAR_CARD = 3;
    public final static int TYPE_TRAVEL_CARD = 4;
    public final static int TYPE_TRANSPORT_CARD = 5;
    /**
     * Image slot ids, kept in imageType and passed through every OCR and upload step; each card
     * type has a front (F) and back (B) slot, except the qualification card, which has only the
     * front view.
     */
    public final static int IMAGE_TYPE_ID_CARD_F = 0;
    public final static int IMAGE_TYPE_ID_CARD_B = 1;
    public final static int IMAGE_TYPE_DRIVER_CARD_F = 2;
    public final static int IMAGE_TYPE_DRIVER_CARD_B = 3;
    public final static int IMAGE_TYPE_QUALIFICATION_CARD = 4;
    public final static int IMAGE_TYPE_TRAVEL_CARD_F = 5;
    public final static int IMAGE_TYPE_TRAVEL_CARD_B = 6;
    public final static int IMAGE_TYPE_TRANSPORT_CARD_F = 7;
    public final static int IMAGE_TYPE_TRANSPORT_CARD_B = 8;
    /**
     * Card kind of the concrete screen, one of the TYPE_ constants; a value outside them leaves
     * imageType untouched on a tap.
     */
    public int typeSubActivity;
    /**
     * Each image field first holds the local file path set by setPhoto2ImageView, then the server
     * URL once uploadFile succeeds; clearPhoto2ImageView resets it to "".
     */
    public String imageIdcard1 = "";
    public String imageIdcard2 = "";
    public String imageDriving1 = "";
    public String imageDriving2 = "";
    public String imageWork = "";
    public String imageTravel1 = "";
    public String imageTravel2 = "";
    public String imageTransport1 = "";
    public String imageTransport2 = "";

    /**
     * OCR word results as JSON text; checkOkBtnEnable needs the ID pair, resultDriving1 and the
     * travel pair to be non-empty, and clearPhoto2ImageView empties them along with their image.
     */
    public String resultIdcard1 = "";
    public String resultIdcard2 = "";
    public String resultDriving1 = "";
    public String resultDriving2 = "";
    public String resultTravelport1 = "";
    public String resultTravelport2 = "";
    /**
     * Created in initData and used by uploadFile, so initData must run before any upload.
     */
    public AccountAction accountAction;
    /**
     * Tapping the back image or its reupload bar both go to onClickIvBack, so disabling only one
     * of them still leaves the other path open.
     */
    @ViewInject(click = "onClickIvBack", id = R.id.iv_back)
    public RoundImageView iv_back;
    @ViewInject(click = "onClickIvFront", id = R.id.iv_front)
    public RoundImageView iv_front;
    @ViewInject(id = R.id.tv_name)
    public TextView tv_name;
    @ViewInject(id = R.id.tv_number)
    public TextView tv_number;
    /**
     * Enabled only when checkOkBtnEnable passes after an upload, and forced off by any OCR
     * failure.
     */
    @ViewInject(click = "onClickOk", id = R.id.bt_ok)
    public Button bt_ok;
    /**
     * Parent view that ImagePopup is anchored to in selectImage.
     */
    @ViewInject(id = R.id.root)
    public LinearLayout root;
    /**
     * Zero means submission is not allowed: checkOkBtnEnable then always fails and onBack leaves
     * without asking.
     */
    public int allowSubmit;
    /**
     * Extras read from the launching intent in initData; this class only stores them.
     */
    public Bundle bundleLocal;
    public CarDetail beanCertificationCar;
    BeanCertificationDriver beanCertificationDriver;
    /**
     * Reupload bars share the click handlers of the images they sit beside.
     */
    @ViewInject(click = "onClickIvBack", id = R.id.ll_reupload_back)
    private LinearLayout ll_reupload_back;
    @ViewInject(click = "onClickIvFront", id = R.id.ll_reupload_front)
    private LinearLayout ll_reupload_front;
    @ViewInject(id = R.id.iv_reupload_front)
    private ImageView iv_reupload_front;
    @ViewInject(id = R.id.iv_reupload_back)
    private ImageView iv_reupload_back;
    @ViewInject(id = R.id.tv_reupload_front)
    private TextView tv_reupload_front;
    @ViewInject(id = R.id.tv_reupload_back)
    private TextView tv_reupload_back;
    @ViewInject(id = R.id.ll_id_card_detail)
    private LinearLayout ll_id_card_detail;
    /**
     * Slot picked by the latest front or back tap; selectImage and the picture-picker branch of
     * onActivityResult both read it, so it must still hold the slot when the result returns.
     */
    private int imageType;
    private ImagePopup imagePopup;
    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Reads the driver and car beans and the bundle from the intent; a missing extra leaves
        // its field null.
        accountAction = new AccountImpl(mActivity);
        beanCertificationDriver = getIntent().getParcelableExtra("beanCertificationDriver");
        beanCertificationCar = getIntent().getParcelableExtra("beanCertificationCar");
        bundleLocal = getIntent().getBundleExtra("bundle");
    }

    /**
     * Turns one reupload bar between its active look (blue, edit icon) and its gray look, and
     * enables or disables both the bar and its image view so taps on either side are blocked
     * together.
     */
    public void setReuploadEnable(boolean enable, boolean front) {
        if (front) {
            ll_reupload_front.setBackgroundResource(enable ? R.mipmap.reupload : R.mipmap.reupload_gray);
            iv_reupload_front.setImageDrawable(getDrawable(enable ? R.mipmap.ic_edit : R.mipmap.ic_edit_gray));
            tv_reupload_front.setTextColor(getResources().getColor(enable ? R.color.color_reupload_blue : R.color.color_reupload_gray));
            ll_reupload_front.setEnabled(enable);
            iv_front.setEnabled(enable);
        } else {
            ll_reupload_back.setBackgroundResource(enable ? R.mipmap.reupload : R.mipmap.reupload_gray);
            iv_reupload_back.setImageDrawable(getDrawable(enable ? R.mipmap.ic_edit : R.mipmap.ic_edit_gray));
            tv_reupload_back.setTextColor(getResources().getColor(enable ? R.color.color_reupload_blue : R.color.color_reupload_gray));
            ll_reupload_back.setEnabled(enable);
            iv_back.setEnabled(enable);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no layout space.
     */
    public void setReuploadVisible(boolean visible, boolean front) {
        if (front) {
            ll_reupload_front.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            ll_reupload_back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param step 状态，其他值不做处理
     */
    public void setReuploadByState(int step) {
        // Example: step 3 shows both bars and enables them, step 4 shows them disabled, and a step
        // of 0 or 6 changes nothing.
        if (step == 1) {//隐藏重新上传
            setReuploadVisible(false, true);
            setReuploadVisible(false, false);
        } else if (step == 2 || step == 4) {//显示但不可点击
            setReuploadVisible(true, true);
            setReuploadVisible(true, false);
            setReuploadEnable(false, true);
            setReuploadEnable(false, false);
        } else if (step == 3 || step == 5) {//显示且可点击
            setReuploadVisible(true, true);
            setReuploadVisible(true, false);
            setReuploadEnable(true, true);
            setReuploadEnable(true, false);
        }
    }

    /**
     * A null argument keeps that field's current text, so callers can update only the name or only
     * the number.
     */
    public void showCardDetail(String name, String number) {
        ll_id_card_detail.setVisibility(View.VISIBLE);
        if (name != null)
            tv_name.setText(name);
        if (number != null)
            tv_number.setText(number);
    }

    public void hideCardDetail() {
        ll_id_card_detail.setVisibility(View.GONE);
    }

    /**
     * Empty here; a subclass overrides it to submit.
     */
    public void onClickOk(View view) {
    }

    /**
     * Maps the screen kind to its front slot, e.g. TYPE_NET_CAR_CARD picks
     * IMAGE_TYPE_QUALIFICATION_CARD, then starts capture or picking for that slot.
     */
    public void onClickIvFront(View view) {
        switch (typeSubActivity) {
            case TYPE_ID_CARD:
                imageType = IMAGE_TYPE_ID_CARD_F;
                break;
            case TYPE_DRIVER_CARD:
                imageType = IMAGE_TYPE_DRIVER_CARD_F;
                break;
            case TYPE_NET_CAR_CARD:
                imageType = IMAGE_TYPE_QUALIFICATION_CARD;
                break;
            case TYPE_TRAVEL_CARD:
                imageType = IMAGE_TYPE_TRAVEL_CARD_F;
                break;
            case TYPE_TRANSPORT_CARD:
                imageType = IMAGE_TYPE_TRANSPORT_CARD_F;
                break;
        }
        selectImage();

    }

    public void onClickIvBack(View view) {
        switch (typeSubActivity) {
            case TYPE_ID_CARD:
                imageType = IMAGE_TYPE_ID_CARD_B;
                break;
            case TYPE_DRIVER_CARD:
                imageType = IMAGE_TYPE_DRIVER_CARD_B;
                break;
            // No back slot exists for this kind, so imageType keeps whatever value it had before
            // the tap.
            case TYPE_NET_CAR_CARD:
                break;
            case TYPE_TRAVEL_CARD:
                imageType = IMAGE_TYPE_TRAVEL_CARD_B;
                break;
            case TYPE_TRANSPORT_CARD:
                imageType = IMAGE_TYPE_TRANSPORT_CARD_B;
                break;
        }
        selectImage();
    }


    /**
     * ID card slots open the OCR camera, which writes to a new file; every other slot opens the
     * image popup, whose result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImage() {
        switch (imageType) {
            case IMAGE_TYPE_ID_CARD_F: {
                // The timestamp gives each capture its own file name; the path is kept in
                // imageIdcard1 so onActivityResult can hand it to recIDCard.
                imageIdcard1 = FileUtil.getSaveFile(getApplication(), "id_card_f" + System.currentTimeMillis()).getAbsolutePath();
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("outputFilePath", imageIdcard1);
                // contentType is read back in onActivityResult to tell the front result from the
                // back result.
                intent1.putExtra("contentType", "IDCardFront");
                intent1.putExtra("nativeEnable", true);
                intent1.putExtra("nativeEnableManual", true);
                startActivityForResult(intent1, REQUEST_CODE_CAMERA);
                return;
            }
            case IMAGE_TYPE_ID_CARD_B: {
                imageIdcard2 = FileUtil.getSaveFile(getApplication(), "id_card_b" + System.currentTimeMillis()).getAbsolutePath();
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath", imageIdcard2);
                intent.putExtra("nativeEnable", true);
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                return;
            }
            default: {
                // The popup is built once and reused on later taps.
                if (imagePopup == null) {
                    imagePopup = new ImagePopup(mActivity);
                }
                imagePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
        }
    }

    /**
     * 上传文件
     *
     * @param fileName
     */
    private void uploadFile(final int imageType, String fileName) {

        // Sends the image to the server; on success the slot's path field becomes the returned URL
        // and the matching view is tagged "1", and on failure the tag keeps the "0" or earlier
        // value.
        showProgressDialog();
        accountAction.uploadFile(false, fileName, new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                dismissProgressDialog();
                // imageType here is the parameter captured by the callback, not the field, so a
                // later tap cannot redirect where this result is stored.
                switch (imageType) {
                    case IMAGE_TYPE_ID_CARD_F:
                        imageIdcard1 = data.getFileUrl();
                        iv_front.setTag("1");
                        break;
                    case IMAGE_TYPE_ID_CARD_B:
                        imageIdcard2 = data.getFileUrl();
                        iv_back.setTag("1");
                        break;
                    case IMAGE_TYPE_DRIVER_CARD_F:
                        imageDriving1 = data.getFileUrl();
                        iv_front.setTag("1");
                        break;
                    case IMAGE_TYPE_DRIVER_CARD_B:
                        imageDriving2 = data.getFileUrl();
                        iv_back.setTag("1");
                        break;
                    case IMAGE_TYPE_QUALIFICATION_CARD:
                        imageWork = data.getFileUrl();
                        iv_front.setTag("1");
                        break;
                    case IMAGE_TYPE_TRAVEL_CARD_F:
                        imageTravel1 = data.getFileUrl();
                        iv_front.setTag("1");
                        break;
                    case IMAGE_TYPE_TRAVEL_CARD_B:
                        imageTravel2 = data.getFileUrl();
                        iv_back.setTag("1");
                        break;
                    case IMAGE_TYPE_TRANSPORT_CARD_F:
                        imageTransport1 = data.getFileUrl();
                        iv_front.setTag("1");
                        break;
                    case IMAGE_TYPE_TRANSPORT_CARD_B:
                        imageTransport2 = data.getFileUrl();
                        iv_back.setTag("1");
                        break;
                }
                // Rechecked after every successful upload, so the button turns on as soon as the
                // last needed image arrives.
                bt_ok.setEnabled(checkOkBtnEnable());
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                // No field is reset on failure; the local path from setPhoto2ImageView stays in
                // the slot.
                showToast(msg);
            }
        });
    }

    /**
     * Front slots and the qualification card affect the front reupload bar; back slots affect the
     * back bar.
     */
    void showReuploadByImageType(int imageType) {
        switch (imageType) {
            case IMAGE_TYPE_ID_CARD_F:
            case IMAGE_TYPE_DRIVER_CARD_F:
            case IMAGE_TYPE_QUALIFICATION_CARD:
            case IMAGE_TYPE_TRAVEL_CARD_F:
            case IMAGE_TYPE_TRANSPORT_CARD_F:
                showReupload(true);
                break;
            case IMAGE_TYPE_ID_CARD_B:
            case IMAGE_TYPE_DRIVER_CARD_B:
            case IMAGE_TYPE_TRAVEL_CARD_B:
            case IMAGE_TYPE_TRANSPORT_CARD_B:
                showReupload(false);
                break;
        }
    }

    /**
     * Enables before showing, so the bar appears already active whatever setReuploadByState set
     * before.
     */
    private void showReupload(boolean front) {
        if (front) {
            setReuploadEnable(true, true);
            setReuploadVisible(true, true);
        } else {
            setReuploadEnable(true, false);
            setReuploadVisible(true, false);
        }
    }

    /**
     * A view counts as uploaded only when its tag is the string "1"; null or "0" fails.
     */
    public boolean checkOkBtnEnable() {
        if (allowSubmit == 0) {
            return false;
        }

        switch (typeSubActivity) {
            case TYPE_ID_CARD: {
                if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
                    return false;
                }
                if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
                    return false;
                }
                // Both ID sides need OCR text as well as an upload.
                if (StringUtils.isEmpty(resultIdcard2) || StringUtils.isEmpty(resultIdcard1)) {
                    return false;
                }
            }
            break;
            case TYPE_DRIVER_CARD: {
                if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
                    return false;
                }
                if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
                    return false;
                }
                // Only the front text is required for a driver license, since the back is not run
                // through OCR.
                if (StringUtils.isEmpty(resultDriving1)) {
                    return false;
                }
            }
            break;
            // The qualification card needs only its front image and has no OCR text.
            case TYPE_NET_CAR_CARD: {
                if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
                    return false;
                }
            }
            break;
            case TYPE_TRAVEL_CARD: {
                if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
                    return false;
                }
                if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
                    return false;
                }
                if (StringUtils.isEmpty(resultTravelport1) || StringUtils.isEmpty(resultTravelport2)) {
                    return false;
                }
            }
            break;
            // Transport cards need both uploads and no OCR text.
            case TYPE_TRANSPORT_CARD: {
                if (iv_front.getTag() == null || !iv_front.getTag().toString().equals("1")) {
                    return false;
                }
                if (iv_back.getTag() == null || !iv_back.getTag().toString().equals("1")) {
                    return false;
                }
            }
            break;
        }
        // Unknown screen kinds reach here and pass as long as allowSubmit is non-zero.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ID card screens only handle camera results; all other screens only handle picker
        // results, so each kind ignores the other's request code.
        if (typeSubActivity == TYPE_ID_CARD) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 获取类型
                    String contentType = data.getStringExtra("contentType");
                    // Example: a front capture returns "IDCardFront" and recognizes the file at
                    // imageIdcard1; an empty or unknown contentType does nothing.
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", imageIdcard1);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", imageIdcard2);
                        }
                    }
                }
            }
        } else {
            // A cancelled pick returns no OK result and leaves the views as they were.
            if (resultCode == Activity.RESULT_OK && data != null) {
                /**
                 * 选图片回调
                 */
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Only the first selected item is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (StringUtils.isNotEmpty(selectList)) {
                        String compressPath = selectList.get(0).getCompressPath();
                        // Falls back to an uncompressed path; on API 29 and above the copy from
                        // getAndroidQToPath is used, below it the raw path.
                        if (StringUtils.isEmpty(compressPath)) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                compressPath = selectList.get(0).getAndroidQToPath();
                            } else {
                                compressPath = selectList.get(0).getPath();
                            }

                        }

                        onPicSuccess(imageType, compressPath);
                    }
                }
            }
        }

    }

    /**
     * Clears the upload tag first so submit stays blocked until the new image finishes uploading,
     * then shows the image and runs OCR or upload.
     */
    private void onPicSuccess(int imageType, String compressPath) {
        clearImageTag(imageType);
        setPhoto2ImageView(imageType, compressPath);

        showReuploadByImageType(imageType);
        checkCard(imageType, compressPath);
    }

    /**
     * Reads one ID side from the captured file with direction detection and image quality 20.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        showProgressDialog();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Any side other than "front" maps to the back slot.
        final int imageType = idCardSide.equals("front") ? IMAGE_TYPE_ID_CARD_F : IMAGE_TYPE_ID_CARD_B;
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissProgressDialog();
                // The image is only shown after a non-null result; a null result dismisses the
                // dialog and changes nothing.
                if (result != null) {
                    clearImageTag(imageType);
                    setPhoto2ImageView(imageType, filePath);
                    showReuploadByImageType(imageType);
                    onIdCardResult(imageType, filePath, result);
                }
            }

            @Override
            public void onError(OCRError error) {
                dismissProgressDialog();
                onCardError(imageType, error);
            }
        });
    }

    /**
     * An empty path returns at once, so the view and path field stay as they were.
     */
    public void setPhoto2ImageView(int imageType, String filePath) {
        if (StringUtils.isEmpty(filePath)) return;
        switch (imageType) {
            case IMAGE_TYPE_ID_CARD_F:
                GlideUtil.getInstance().loadImage(filePath, iv_front);
                imageIdcard1 = filePath;
                break;
            case IMAGE_TYPE_ID_CARD_B:
                GlideUtil.getInstance().loadImage(filePath, iv_back);
                imageIdcard2 = filePath;
                break;
            case IMAGE_TYPE_DRIVER_CARD_F:
                GlideUtil.getInstance().loadImage(filePath, iv_front);
                imageDriving1 = filePath;
                break;
            case IMAGE_TYPE_DRIVER_CARD_B:
                GlideUtil.getInstance().loadImage(filePath, iv_back);
                imageDriving2 = filePath;
                break;
            case IMAGE_TYPE_QUALIFICATION_CARD:
                GlideUtil.getInstance().loadImage(filePath, iv_front);
                imageWork = filePath;
                break;
            case IMAGE_TYPE_TRAVEL_CARD_F:
                GlideUtil.getInstance().loadImage(filePath, iv_front);
                imageTravel1 = filePath;
                break;
            case IMAGE_TYPE_TRAVEL_CARD_B:
                GlideUtil.getInstance().loadImage(filePath, iv_back);
                imageTravel2 = filePath;
                break;
            case IMAGE_TYPE_TRANSPORT_CARD_F:
                GlideUtil.getInstance().loadImage(filePath, iv_front);
                imageTransport1 = filePath;
                break;
            case IMAGE_TYPE_TRANSPORT_CARD_B:
                GlideUtil.getInstance().loadImage(filePath, iv_back);
                imageTransport2 = filePath;
                break;
        }
    }

    /**
     * Passing null to the loader clears the view; the matching OCR text is emptied too, so
     * checkOkBtnEnable fails until the side is redone.
     */
    public void clearPhoto2ImageView(int imageType) {
        switch (imageType) {
            case IMAGE_TYPE_ID_CARD_F:
                GlideUtil.getInstance().loadImage(null, iv_front);
                imageIdcard1 = "";
                resultIdcard1 = "";
                break;
            case IMAGE_TYPE_ID_CARD_B:
                GlideUtil.getInstance().loadImage(null, iv_back);
                imageIdcard2 = "";
                resultIdcard2 = "";
                break;
            case IMAGE_TYPE_DRIVER_CARD_F:
                GlideUtil.getInstance().loadImage(null, iv_front);
                imageDriving1 = "";
                resultDriving1 = "";
                break;
            case IMAGE_TYPE_DRIVER_CARD_B:
                GlideUtil.getInstance().loadImage(null, iv_back);
                imageDriving2 = "";
                resultDriving2 = "";
                break;
            case IMAGE_TYPE_QUALIFICATION_CARD:
                GlideUtil.getInstance().loadImage(null, iv_front);
                imageWork = "";
                break;
            case IMAGE_TYPE_TRAVEL_CARD_F:
                GlideUtil.getInstance().loadImage(null, iv_front);
                imageTravel1 = "";
                resultTravelport1 = "";
                break;
            case IMAGE_TYPE_TRAVEL_CARD_B:
                GlideUtil.getInstance().loadImage(null, iv_back);
                imageTravel2 = "";
                resultTravelport2 = "";
                break;
            case IMAGE_TYPE_TRANSPORT_CARD_F:
                GlideUtil.getInstance().loadImage(null, iv_front);
                imageTransport1 = "";
                break;
            case IMAGE_TYPE_TRANSPORT_CARD_B:
                GlideUtil.getInstance().loadImage(null, iv_back);
                imageTransport2 = "";
                break;
        }
    }

    private void showPhotoError() {
        ToastUtil.showToast(this, "证件识别失败，请重新选择证件照！");
    }

    /**
     * Returns at once when the token check fails, before any progress dialog is shown.
     */
    public void checkCard(final int imageType, final String compressPath) {
        if (!TFApplication.checkTokenStatus()) {
            return;
        }
        showProgressDialog();
        switch (imageType) {
            case IMAGE_TYPE_DRIVER_CARD_F: {
                OcrRequestParams param_driver = new OcrRequestParams();
                param_driver.setImageFile(new File(compressPath));
                // Direction detection lets rotated photos be read.
                param_driver.putParam("detect_direction", true);
                OCR.getInstance(this).recognizeDrivingLicense(param_driver, new OnResultListener<OcrResponseResult>() {
                    @Override
                    public void onResult(OcrResponseResult ocrResponseResult) {
                        dismissProgressDialog();
                        onDriverCardResult(imageType, compressPath, ocrResponseResult);
                    }

                    @Override
                    public void onError(OCRError ocrError) {
                        dismissProgressDialog();
                        ILog.p("onError " + ocrError.toString());
                        onCardError(imageType, ocrError);
                    }
                });
            }
            break;
            // ID card sides are read in recIDCard instead, so nothing is done here for them.
            case IMAGE_TYPE_ID_CARD_F:
                break;
            case IMAGE_TYPE_ID_CARD_B:
                break;
            // The driver license back is not read by OCR; it goes straight to onDriverCardResult
            // with a null result and then to upload.
            case IMAGE_TYPE_DRIVER_CARD_B: {
                dismissProgressDialog();
                onDriverCardResult(imageType, compressPath, null);
            }
            break;
            // The qualification card needs no OCR and is uploaded directly.
            case IMAGE_TYPE_QUALIFICATION_CARD:
                uploadFile(imageType, compressPath);
                break;
            case IMAGE_TYPE_TRAVEL_CARD_F: {
                OcrRequestParams param_travel = new OcrRequestParams();
                param_travel.setImageFile(new File(compressPath));
                param_travel.putParam("detect_direction", true);
                OCR.getInstance(this).recognizeVehicleLicense(param_travel, new OnResultListener<OcrResponseResult>() {
                    @Override
                    public void onResult(OcrResponseResult ocrResponseResult) {
                        dismissProgressDialog();
                        onTravelCardResult_F(imageType, compressPath, ocrResponseResult);
                    }

                    @Override
                    public void onError(OCRError ocrError) {
                        dismissProgressDialog();
                        onCardError(imageType, ocrError);
                    }
                });
            }
            break;
            case IMAGE_TYPE_TRAVEL_CARD_B: {
                OcrRequestParams param_travel_b = new OcrRequestParams();
                param_travel_b.setImageFile(new File(compressPath));
                param_travel_b.putParam("detect_direction", true);
                // The same vehicle-license call reads the back side when this parameter is set to
                // "back".
                param_travel_b.putParam("vehicle_license_side", "back");
                OCR.getInstance(this).recognizeVehicleLicense(param_travel_b, new OnResultListener<OcrResponseResult>() {
                    @Override
                    public void onResult(OcrResponseResult ocrResponseResult) {
                        dismissProgressDialog();
                        onTravelCardResult_B(imageType, compressPath, ocrResponseResult);
                    }

                    @Override
                    public void onError(OCRError ocrError) {
                        dismissProgressDialog();
                        onCardError(imageType, ocrError);
                    }
                });
            }
            break;
            // Transport card sides are uploaded without OCR.
            case IMAGE_TYPE_TRANSPORT_CARD_F:
            case IMAGE_TYPE_TRANSPORT_CARD_B:
                uploadFile(imageType, compressPath);
                break;
        }
    }

    /**
     * Sets tag "0" for front ID, driver front and qualification images on iv_front, and for back
     * ID and driver back on iv_back; travel and transport slots keep their tag.
     */
    private void clearImageTag(int imageType) {
        switch (imageType) {
            case IMAGE_TYPE_ID_CARD_F:
            case IMAGE_TYPE_DRIVER_CARD_F:
            case IMAGE_TYPE_QUALIFICATION_CARD:
                iv_front.setTag("0");
                break;
            case IMAGE_TYPE_ID_CARD_B:
            case IMAGE_TYPE_DRIVER_CARD_B:
                iv_back.setTag("0");
                break;
        }
    }

    /**
     * A back page with no seat count fails the photo and is not uploaded; otherwise the count is
     * shown with the suffix "人" (e.g. 5 shows as "5人").
     */
    void onTravelCardResult_B(int imageType, String compressPath, OcrResponseResult ocrResponseResult) {
        String words_result = OcrUtils.getWordResult(ocrResponseResult);
        String seats = OcrUtils.getCarSeats(ocrResponseResult);
        if (imageType == IMAGE_TYPE_TRAVEL_CARD_B) {
            if (StringUtils.isEmpty(seats)) {
                bt_ok.setEnabled(false);
                showPhotoError();
                return;
            }
            showCardDetail(null, seats + "人");
            resultTravelport2 = words_result;
            // If the front has no OCR text yet, the front image is cleared so the pair has to be
            // completed again.
            if (StringUtils.isEmpty(resultTravelport1)) {
                clearPhoto2ImageView(IMAGE_TYPE_TRAVEL_CARD_F);
            }
        }
        uploadFile(imageType, compressPath);
    }

    /**
     * The plate number read from the front fills the name line of the detail view; an empty number
     * stops here without uploading.
     */
    void onTravelCardResult_F(int imageType, String compressPath, OcrResponseResult ocrResponseResult) {
        String words_result = OcrUtils.getWordResult(ocrResponseResult);
        String number = OcrUtils.getCarNumber(ocrResponseResult);
        if (imageType == IMAGE_TYPE_TRAVEL_CARD_F) {
            if (StringUtils.isEmpty(number)) {
                bt_ok.setEnabled(false);
                showPhotoError();
                return;
            }
            showCardDetail(number, null);
            resultTravelport1 = words_result;
            // The back image is cleared while the back has no OCR text.
            if (StringUtils.isEmpty(resultTravelport2)) {
                clearPhoto2ImageView(IMAGE_TYPE_TRAVEL_CARD_B);
            }
        }
        uploadFile(imageType, compressPath);
    }

    /**
     * The front needs both name and number before it is uploaded, and its words result is stored
     * in resultDriving1.
     */
    void onDriverCardResult(int imageType, String compressPath, OcrResponseResult ocrResponseResult) {
        switch (imageType) {
            case IMAGE_TYPE_DRIVER_CARD_F: {
                String words_result = OcrUtils.getWordResult(ocrResponseResult);
                String name = OcrUtils.getName(ocrResponseResult);
                String number = OcrUtils.getNumber(ocrResponseResult);
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(number)) {
                    bt_ok.setEnabled(false);
                    showPhotoError();
                    return;
                }
                showCardDetail(name, number);
                resultDriving1 = words_result;
            }
            break;
            case IMAGE_TYPE_DRIVER_CARD_B: {
                // The back side has no OCR of its own, so it takes a copy of the front text when
                // there is one.
                if (!TextUtils.isEmpty(resultDriving1)) {
                    resultDriving2 = resultDriving1;
                }
                // Without front text the front image is cleared, though the back still uploads
                // below.
                if (StringUtils.isEmpty(resultDriving1)) {
                    clearPhoto2ImageView(IMAGE_TYPE_DRIVER_CARD_F);
                }
            }
            break;
        }
        uploadFile(imageType, compressPath);
    }

    /**
     * Parses the raw OCR JSON and its words_result object first, so a missing key goes to the
     * catch and fails the photo, just as an empty name or ID number does.
     */
    void onIdCardResult(int imageType, String compressPath, IDCardResult ocrResponseResult) {
        try {
            JSONObject json = new JSONObject(ocrResponseResult.getJsonRes());
            JSONObject words_result = json.getJSONObject("words_result");
            switch (imageType) {
                case IMAGE_TYPE_ID_CARD_F:
                    if (StringUtils.isEmpty(ocrResponseResult.getName().toString())) {
                        bt_ok.setEnabled(false);
                        showPhotoError();
                        return;
                    }
                    if (StringUtils.isEmpty(ocrResponseResult.getIdNumber().toString())) {
                        bt_ok.setEnabled(false);
                        showPhotoError();
                        return;
                    }
                    showCardDetail(ocrResponseResult.getName().toString(), ocrResponseResult.getIdNumber().toString());
                    // Stores the words_result text; a back side with no text yet is cleared so
                    // both sides stay matched.
                    resultIdcard1 = words_result.toString();
                    if (StringUtils.isEmpty(resultIdcard2)) {
                        clearPhoto2ImageView(IMAGE_TYPE_ID_CARD_B);
                    }
                    break;
                case IMAGE_TYPE_ID_CARD_B:
                    // The back side has no field checks; any parsed words_result is accepted.
                    resultIdcard2 = words_result.toString();
                    if (StringUtils.isEmpty(resultIdcard1)) {
                        clearPhoto2ImageView(IMAGE_TYPE_ID_CARD_F);
                    }
                    break;

            }
            // Reached only when the checks above pass, so a rejected front is never uploaded.
            uploadFile(imageType, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
            bt_ok.setEnabled(false);
            showPhotoError();
        }
    }

    /**
     * Every OCR error disables submit and shows the same retry message; the error details are not
     * shown.
     */
    void onCardError(int imageType, OCRError ocrError) {
        bt_ok.setEnabled(false);
        showPhotoError();
    }

    /**
     * With allowSubmit non-zero, leaving asks for confirmation first, since unsent edits are lost;
     * only the OK action finishes.
     */
    @Override
    public void onBack(View v) {
        if (allowSubmit == 0) {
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


}
