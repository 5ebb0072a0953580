/*
 * Collects a driver's online ride-hailing qualification certificate, meaning a front and a back
 * photo plus nine text fields, and submits it to the server. Tapping a photo area sets isFront and
 * opens a camera/album action sheet. onActivityResult then square-crops the chosen image, shows it
 * and uploads it as multipart. The returned fileUrl goes into netCarPic1 or netCarPic2. setData
 * pre-fills photos and fields from an intent extra. On submit, setMap copies the fields into
 * string members, requestNetCarLicense checks that nothing is empty, and netCarLicense posts
 * everything.
 */
package com.dratetix.dirver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.soundcloud.android.crop.Crop;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MultipartRequestUpload;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.NetCarInfoBean;
import com.dratetix.dirver.pickerview.OptionsPickerView;
import com.dratetix.dirver.pickerview.TimePickerView;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.DateUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PictureFileHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LicenseActivity extends BaseActivity {

    @BindView(R.id.license_negative_iv)
    ImageView licenseNegativeIv;
    @BindView(R.id.license_negative_ll)
    LinearLayout licenseNegativeLl;
    @BindView(R.id.license_positive_iv)
    ImageView licensePositiveIv;
    @BindView(R.id.license_positive_ll)
    LinearLayout licensePositiveLl;
    @BindView(R.id.license_upload_btn)
    Button licenseUploadBtn;
    /**
     * Action sheet for the front photo. It is created on the first setDialog call and reused
     * afterwards.
     */
    private ActionSheetDialog changeHead;

    /**
     * Filled by setData from the intent extra "data". It stays null when the screen is opened
     * without that extra.
     */
    protected NetCarInfoBean licenseAuthBean = null;
    /**
     * 正面还是反面，true为正面，false为反面
     */
    private boolean isFront;

    /**
     * The four names are the keys PictureFileHelp uses to read and write image files. The _crop
     * names are crop outputs and the others hold the uncropped front and back images.
     */
    protected final String user_head = "user_head";
    protected final String user_head_crop = "user_head_crop";
    protected final String user_back = "user_back";
    protected final String user_back_crop = "user_back_crop";
    /**
     * netCarPic1 and netCarPic2 hold server file paths, taken from upload replies or from the
     * pre-filled bean. The other strings are overwritten from the text fields by setMap before
     * each submit.
     */
    private String netCarPic1, netCarPic2, name, sex, nationality, birth, address, num, issue, validDay;
    /**
     * The id order fixes the indexes used throughout: 0 name, 1 sex, 2 nationality, 3 birth, 4
     * address, 5 number, 6 issuing authority, 7 validity start, 8 validity end. Reordering this
     * list silently shifts every field.
     */
    @BindViews({R.id.license_name_et, R.id.license_sex_et, R.id.license_nationality_et, R.id.license_birth_et, R.id.license_address_et,
            R.id.license_num_et, R.id.license_issue_et, R.id.license_start_et, R.id.license_end_et})
    List<EditText> editTextList;

    /**
     * All four pickers are built once in initView and only shown later, from clicked.
     */
    private TimePickerView pvStartTime, pvEndTime, pvBirth;
    private OptionsPickerView sexOpv;
    /**
     * These hold the last formatted dates picked. They are written into fields 3, 7 and 8, and
     * submission reads the values back from those fields, not from these members.
     */
    private String endDate, startDate, birthDate;
    public Date start, end;
    private Context mContext;

    @Override
    protected void handleTitleBarEvent(TitleBar titleBar, View v) {
        // Any title bar event closes the screen, whichever view triggered it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        setTitle(getString(R.string.text_license_upload));
        initView();
    }

    /**
     * The order matters. ButterKnife.bind must run before editTextList is used. mContext must be
     * set before the pickers are built and before showFailedData, because both use it. setData
     * runs last because it writes into the bound views.
     */
    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        // Sex, birth, start and end cannot take focus, so a tap reaches clicked and opens a picker
        // instead of the keyboard. Their values come only from pickers or pre-fill.
        editTextList.get(1).setFocusable(false);
        editTextList.get(3).setFocusable(false);
        editTextList.get(7).setFocusable(false);
        editTextList.get(8).setFocusable(false);
        selectGender();
        showBirthDialog();
        showStartTimeDialog();
        showEndTimeDialog();
        setData();
    }

    /**
     * 网络约车资格证提交
     */
    private void requestNetCarLicense() {
        // setMap runs first so the checks see the current text. The checks run in order: front
        // photo, back photo, then all eight text values. The first missing item shows its toast
        // and nothing is sent.
        setMap();
        if (TextUtils.isEmpty(netCarPic1)) {
            AppUtils.toast(getString(R.string.text_upload_left));
        } else if (TextUtils.isEmpty(netCarPic2)) {
            AppUtils.toast(getString(R.string.text_upload_right));
        } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nationality) || TextUtils.isEmpty(birth)
                || TextUtils.isEmpty(address) || TextUtils.isEmpty(num) || TextUtils.isEmpty(issue) || TextUtils.isEmpty(validDay)) {
            // validDay is empty when either date field is empty, so a half-filled period ends up
            // here too.
            showUploadHint();
        } else {
            netCarLicense(LocationApplication.uid, netCarPic1, netCarPic2, name, sex,
                    nationality, birth, address, num, issue, validDay);
        }
    }

    /**
     * 请填写资料
     */
    private void showUploadHint() {
        AppUtils.toast(getString(R.string.text_upload_hint));
    }

    /**
     * 网络约车资格证提交接口
     *
     * @param netCarPic1  网络约车证书注册图片1(正面照)
     * @param netCarPic2  网络约车证书注册图片2(反面照)
     * @param name        姓名
     * @param sex         性别
     * @param nationality 民族
     * @param birth       出生日期
     * @param address     住址
     * @param num         网络约车资格证书号码
     * @param issue       发证机关
     * @param validDay    有效期限
     */
    private void netCarLicense(String uid, String netCarPic1, String netCarPic2, String name, String sex,
                               String nationality, String birth, String address, String num,
                               String issue, String validDay) {
        // Every value is a string and each key repeats the parameter name the server expects.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("netCarPic1", netCarPic1);
        map.put("netCarPic2", netCarPic2);
        map.put("name", name);
        map.put("sex", sex);
        map.put("nationality", nationality);
        map.put("birth", birth);
        map.put("address", address);
        map.put("num", num);
        map.put("issue", issue);
        map.put("validDay", validDay);
        VolleyRequestUtil.addRequestPost(mContext, "https://app.example/appdev/rest/api/user/netCarLicense", "",
                map, new BaseVolleyListenerInterface(mContext) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i("netCarLicense===success===" + result.toString());
                        try {
                            // Only errorCode 0 counts as success: it toasts and closes the screen.
                            // A non-zero code, or a reply without an integer errorCode (getInt
                            // throws and the catch handles it), shows the generic upload error
                            // instead.
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                AppUtils.toast(getString(R.string.text_upload_success));
                                finish();
                            } else {
                                uploadError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("upload===error===" + error.toString());
                        uploadError();
                    }
                });
    }

    /**
     * 网约车资格证正面照上传网络
     */
    private void frontFileUpload(String path) {
        // Uploads only when the path names an existing regular file longer than zero bytes.
        // Otherwise it does nothing, and netCarPic1 keeps whatever value it had before. Exceptions
        // while building the request, such as a null path, are swallowed by the catch below.
        try {
            File img = new File(path);
            if (img.isFile() && img.exists() && img.length() > 0) {
                // The image is sent as the multipart part named "file", with no other form
                // parameters.
                MultipartRequestUpload mRequest = new MultipartRequestUpload("https://app.example/appdev/rest/api/upload", "file", img, new HashMap<String, String>(),
                        new BaseVolleyListenerInterface(this) {
                            @Override
                            public void onMySuccess(JSONObject result) {
                                LogUtils.i("frontFileUpload===success===" + result.toString());
                                try {
                                    int errorCode = result.getInt("errorCode");
                                    if (errorCode == 0) {
                                        // Stores data.fileUrl, the value requestNetCarLicense
                                        // later checks. If no earlier value exists, tapping upload
                                        // before this reply arrives shows the front-photo toast.
                                        netCarPic1 = result.getJSONObject("data").get("fileUrl").toString();
                                        LogUtils.i("frontFileUpload===success===" + result.toString());
                                    } else {
                                        uploadLeftError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadLeftError();
                                }
                            }

                            @Override
                            public void onMyError(VolleyError error) {
                                LogUtils.i("frontFileUpload===error===" + error.toString());
                                uploadLeftError();
                            }
                        });
                // The request is added to the app-wide queue, and start is called on that queue
                // afterwards.
                LocationApplication.getRequestQueue().add(mRequest);
                LocationApplication.getRequestQueue().start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 网约车资格证反面照上传网络
     */
    private void backFileUpload(String path) {
        // Mirrors frontFileUpload for the back photo. The one difference is that success also
        // toasts the server's "message" string.
        try {
            File img = new File(path);
            if (img.isFile() && img.exists() && img.length() > 0) {
                MultipartRequestUpload mRequest = new MultipartRequestUpload("https://app.example/appdev/rest/api/upload", "file", img,
                        new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i("backFileUpload===success===" + result.toString());
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                netCarPic2 = result.getJSONObject("data").get("fileUrl").toString();
                                AppUtils.toast(result.getString("message"));
                                LogUtils.i("backFileUpload===success===" + result.toString());
                            } else {
                                uploadRightError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadRightError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("backFileUpload===error===" + error.toString());
                        uploadRightError();
                    }
                });
                LocationApplication.getRequestQueue().add(mRequest);
                LocationApplication.getRequestQueue().start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setData() {
        try {
            // The cast assumes the extra is a NetCarInfoBean. Any other type throws, and the catch
            // below skips the rest of setData.
            licenseAuthBean = (NetCarInfoBean) getIntent().getSerializableExtra("data");
            if (licenseAuthBean != null) {
                if (licenseAuthBean.getPic1() != null && licensePositiveIv != null) {
                    licensePositiveIv.setVisibility(View.VISIBLE);
                    // The stored server path is reused as netCarPic1, so an unchanged photo passes
                    // the check without re-uploading. Glide loads the server image base joined
                    // with this path as a bitmap.
                    netCarPic1 = licenseAuthBean.getPic1();
                    Glide.with(this).asBitmap().load("https://app.example/ecarPic" + licenseAuthBean.getPic1()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            if (bitmap != null) licensePositiveIv.setImageBitmap(bitmap);
                        }
                    });
                }
                if (licenseAuthBean.getPic2() != null && licenseNegativeIv != null) {
                    licenseNegativeIv.setVisibility(View.VISIBLE);
                    netCarPic2 = licenseAuthBean.getPic2();
                    Glide.with(this).asBitmap().load("https://app.example/ecarPic" + licenseAuthBean.getPic2()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            if (bitmap != null) licenseNegativeIv.setImageBitmap(bitmap);
                        }
                    });
                }
                // Null bean values become empty strings, so setMap reads them as empty and
                // requestNetCarLicense asks the user to fill them.
                editTextList.get(0).setText(licenseAuthBean.getName() != null ? licenseAuthBean.getName() : "");
                editTextList.get(1).setText(licenseAuthBean.getSex() != null ? licenseAuthBean.getSex() : "");
                editTextList.get(2).setText(licenseAuthBean.getNationality() != null ? licenseAuthBean.getNationality() : "");
                editTextList.get(3).setText(licenseAuthBean.getBirth() != null ? licenseAuthBean.getBirth() : "");
                editTextList.get(4).setText(licenseAuthBean.getAddr() != null ? licenseAuthBean.getAddr() : "");
                editTextList.get(5).setText(licenseAuthBean.getNum() != null ? licenseAuthBean.getNum() : "");
                editTextList.get(6).setText(licenseAuthBean.getIssue() != null ? licenseAuthBean.getIssue() : "");
                // The period is stored as "start-end". Splitting on '-' puts piece 0 in field 7
                // and piece 1 in field 8; for example "A-B" gives A and B. Pieces after the second
                // are ignored. With no hyphen, index 1 throws, and the catch skips showFailedData.
                String validDay = licenseAuthBean.getValidDay();
                if (validDay != null) {
                    String[] validDayStr = validDay.split("-");
                    editTextList.get(7).setText(validDayStr[0]);
                    editTextList.get(8).setText(validDayStr[1]);
                }
                // Copies the pre-filled text into the members right away, without waiting for
                // submit.
                setMap();
            } else
                AppUtils.toast(getString(R.string.text_license_info_error));
            // Only the toast belongs to the else, so this runs whether or not a bean was passed.
            showFailedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the form in editable state: both photo areas, all nine fields and the upload button are
     * enabled, and the button gets its upload label and blue background.
     */
    private void showFailedData() {
        licensePositiveLl.setEnabled(true);
        licenseNegativeLl.setEnabled(true);
        for (EditText editText : editTextList) {
            editText.setEnabled(true);
        }
        licenseUploadBtn.setEnabled(true);
        licenseUploadBtn.setText(getString(R.string.text_upload));
        licenseUploadBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_submit_blue_10));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the image views and stored paths stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            Uri imageUri;
            switch (requestCode) {
                // This result carries the picked image as data.getData(). isFront chooses the crop
                // output file, and the crop is forced square.
                case 1001:
                    if (isFront) {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            Crop.of(imageUri, PictureFileHelp.initFile(LicenseActivity.this, user_head_crop)).asSquare().start(this);
                        }
                    } else {
                        Uri backImageUri = data.getData();
                        if (backImageUri != null) {
                            Crop.of(backImageUri, PictureFileHelp.initFile(LicenseActivity.this, user_back_crop)).asSquare().start(this);
                        }
                    }
                    break;
                // This branch ignores the intent. It reads the image saved under user_head or
                // user_back and starts the crop only if that file decodes to a bitmap.
                case 1003:
                    if (isFront) {
                        Bitmap mBitmap = PictureFileHelp.getBitmap(user_head);
                        if (mBitmap != null) {
                            Crop.of(PictureFileHelp.getUri(this, user_head),
                                    PictureFileHelp.initFile(LicenseActivity.this, user_head_crop)).asSquare().start(this);
                        }
                    } else {
                        Bitmap backBitmap = PictureFileHelp.getBitmap(user_back);
                        if (backBitmap != null) {
                            Crop.of(PictureFileHelp.getUri(this, user_back),
                                    PictureFileHelp.initFile(LicenseActivity.this, user_back_crop)).asSquare().start(this);
                        }
                    }
                    break;
                // When the crop file decodes, it is shown and its path is uploaded. If decoding
                // fails, nothing changes, so the earlier photo and path remain.
                case Crop.REQUEST_CROP:
                    if (isFront) {
                        if (PictureFileHelp.getBitmap(user_head_crop) != null) {
                            licensePositiveIv.setVisibility(View.VISIBLE);
                            licensePositiveIv.setImageBitmap(PictureFileHelp.getBitmap(user_head_crop));
                            String frontPath = PictureFileHelp.getPhotoUrl(user_head_crop);
                            frontFileUpload(frontPath);
                        }
                    } else {
                        if (PictureFileHelp.getBitmap(user_back_crop) != null) {
                            licenseNegativeIv.setVisibility(View.VISIBLE);
                            licenseNegativeIv.setImageBitmap(PictureFileHelp.getBitmap(user_back_crop));
                            String backPath = PictureFileHelp.getPhotoUrl(user_back_crop);
                            backFileUpload(backPath);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 10000, once PictureFileHelp.shouldGetPermission returns true, the photo is
        // retaken under the name that isFront picks. Request 10001 repeats the album pick.
        if (requestCode == 10000
                && PictureFileHelp.shouldGetPermission(this)) {
            if (isFront) {
                PictureFileHelp.takePhoto(LicenseActivity.this, user_head);
            } else {
                PictureFileHelp.takePhoto(LicenseActivity.this, user_back);
            }
        }
        if (requestCode == 10001
                && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.selectPicture(LicenseActivity.this);
        }
    }

    /**
     * 选择资格证正面照
     */
    private void setDialog() {
        // Item order fixes the positions the listener checks: 0 is camera, 1 is album.
        String[] stringItems = new String[]{getResources().getString(R.string.text_camera), getResources().getString(R.string.text_select_from_album)};
        if (changeHead == null) {
            changeHead = new ActionSheetDialog(this, stringItems, null);
            changeHead.isTitleShow(false);
        }
        changeHead.show();
        // The click listener is set again on every show and replaces the previous one.
        changeHead.cancelText(getString(R.string.cancel)).setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The camera writes under user_head. The album option takes no key, so the
                        // crop target is decided later from isFront.
                        PictureFileHelp.takePhoto(LicenseActivity.this, user_head);
                        break;
                    case 1:
                        PictureFileHelp.selectPicture(LicenseActivity.this);
                        break;
                }
                changeHead.dismiss();
            }
        });
    }

    private ActionSheetDialog mDialog;

    /**
     * 选择资格证反面照
     */
    private void setBackDialog() {
        String[] stringItems = new String[]{getResources().getString(R.string.text_camera), getResources().getString(R.string.text_select_from_album)};
        if (mDialog == null) {
            mDialog = new ActionSheetDialog(this, stringItems, null);
            mDialog.isTitleShow(false);
        }
        mDialog.show();
        mDialog.cancelText(getString(R.string.cancel)).setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Same as setDialog, except the camera writes under user_back, which the
                        // isFront false branches read.
                        PictureFileHelp.takePhoto(LicenseActivity.this, user_back);
                        break;
                    case 1:
                        PictureFileHelp.selectPicture(LicenseActivity.this);
                        break;
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Filled once in selectGender from the text_license_gender array. The picker's option indexes
     * refer to this list.
     */
    private ArrayList<String> sexList = new ArrayList<>();

    /**
     * 选择性别
     */
    private void selectGender() {
        sexOpv = new OptionsPickerView(mContext);
        sexOpv.setTitle(getString(R.string.text_select_gender));
        sexOpv.setPicker(sexList);
        sexOpv.setCyclic(false, false, false);
        sexOpv.setSelectOptions(0, 0, 0);
        String[] type = getResources().getStringArray(R.array.text_license_gender);
        for (int i = 0; i < type.length; i++) {
            sexList.add(type[i]);
        }
        sexOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                editTextList.get(1).setText(sexList.get(options1));
                // The field shows the chosen label, while sex gets a 1-based index; for example,
                // the second entry gives "2". setMap later replaces sex with the field text.
                sex = String.valueOf(options1 + 1);
            }
        });
    }

    /**
     * 选择生日
     */
    private void showBirthDialog() {
        pvBirth = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        pvBirth.setCancelable(true);
        pvBirth.setTitle(getString(R.string.text_choose_birth));
        pvBirth.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Birth uses DateUtils.getCurrentTime, while the validity dates use
                // DateUtils.getAuthTime.
                birthDate = DateUtils.getCurrentTime(date);
                editTextList.get(3).setText(birthDate);
            }
        });
    }

    /**
     * 显示开始时间选择器
     */
    private void showStartTimeDialog() {
        pvStartTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        pvStartTime.setCancelable(true);
        pvStartTime.setTitle(getString(R.string.text_start_time));
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                startDate = DateUtils.getAuthTime(date);
                editTextList.get(7).setText(startDate);
            }
        });
    }

    /**
     * 显示失效时间选择器
     */
    private void showEndTimeDialog() {
        pvEndTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setCancelable(true);
        pvEndTime.setTitle(getString(R.string.text_end_time));
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                endDate = DateUtils.getAuthTime(date);
                editTextList.get(8).setText(endDate);
            }
        });
    }


    /**
     * 隐藏软键盘
     */
    public void hideInputKeyboard(View view) {
        // getSystemService may return null, so the keyboard is hidden only when the service
        // exists, using the tapped view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads all nine fields with whitespace trimmed. Fields 7 and 8 are joined with '-'; for
     * example, "X" and "Y" become "X-Y". If either is empty, validDay is "".
     */
    private void setMap() {
        name = editTextList.get(0).getText().toString().trim();
        sex = editTextList.get(1).getText().toString().trim();
        nationality = editTextList.get(2).getText().toString().trim();
        birth = editTextList.get(3).getText().toString().trim();
        address = editTextList.get(4).getText().toString().trim();
        num = editTextList.get(5).getText().toString().trim();
        issue = editTextList.get(6).getText().toString().trim();
        String start = editTextList.get(7).getText().toString().trim(), end = editTextList.get(8).getText().toString().trim();
        validDay = start.isEmpty() || end.isEmpty() ? "" : start + "-" + end;
    }

    @OnClick({R.id.license_positive_ll, R.id.license_negative_ll, R.id.license_sex_et, R.id.license_birth_et,
            R.id.license_start_et, R.id.license_end_et, R.id.license_upload_btn})
    public void clicked(View view) {
        // Photo areas set isFront before opening their sheet. onActivityResult and
        // onRequestPermissionsResult read it later to choose front or back. Picker fields hide the
        // keyboard first.
        switch (view.getId()) {
            case R.id.license_upload_btn:
                requestNetCarLicense();
                break;
            case R.id.license_positive_ll:
                isFront = true;
                setDialog();
                break;
            case R.id.license_negative_ll:
                isFront = false;
                setBackDialog();
                break;
            case R.id.license_sex_et:
                hideInputKeyboard(view);
                sexOpv.show();
                break;
            case R.id.license_birth_et:
                hideInputKeyboard(view);
                pvBirth.show();
                break;
            case R.id.license_start_et:
                hideInputKeyboard(view);
                pvStartTime.show();
                break;
            case R.id.license_end_et:
                hideInputKeyboard(view);
                pvEndTime.show();
                break;
        }
    }

    /**
     * 图像上传失败
     */
    private void uploadError() {
        // Generic failure toast, shared by submit errors and malformed submit replies.
        AppUtils.toast(getString(R.string.text_upload_image));
    }

    /**
     * 请上传左照片
     */
    private void uploadLeftError() {
        // Uses the same message as the missing-front-photo check, so a failed upload reads as a
        // request to upload it again.
        AppUtils.toast(getString(R.string.text_upload_left));
    }

    /**
     * 请上传右照片
     */
    private void uploadRightError() {
        // Uses the same message as the missing-back-photo check in requestNetCarLicense.
        AppUtils.toast(getString(R.string.text_upload_right));
    }


}
