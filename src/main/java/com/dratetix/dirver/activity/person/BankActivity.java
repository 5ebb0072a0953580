/*
 * Edits the user's bank details. setData fills the fields from a UserInfoBean passed as the "data"
 * extra, and the bank field is chosen from a picker loaded from a string array. On save, setMap
 * reads the trimmed field text, the three required values are checked in order, and editBankInfo
 * posts them. An errorCode of 0 shows a toast and closes the screen; any other result shows a save
 * error toast.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.join.UserInfoBean;
import com.dratetix.dirver.pickerview.OptionsPickerView;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BankActivity extends BaseActivity {
    @BindView(R.id.bank_name_et)
    EditText bankNameEt;
    @BindView(R.id.bank_withdraw_et)
    EditText bankWithdrawEt;
    @BindView(R.id.bank_deposit_et)
    EditText bankDepositEt;
    @BindView(R.id.bank_card_et)
    EditText bankCardEt;
    private Context mContext;
    //参数
    private String bankName;
    private String depositBank;
    private String bankCardNumber;
    private OptionsPickerView bankOpv;
    /**
     * Names from R.array.text_bank in array order; the picker's first index maps straight into
     * this list.
     */
    private ArrayList<String> bankList = new ArrayList<>();
    /**
     * Comes from the "data" extra and stays null when that extra is missing.
     */
    protected UserInfoBean userBean = null;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        setTitle(getString(R.string.text_bank_info));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        // The holder name and bank fields cannot take typed input; the bank field still gets
        // clicks, which open the picker.
        bankNameEt.setFocusable(false);
        bankWithdrawEt.setFocusable(false);
        // The picker must exist before clicked can show it, and setData then fills the fields.
        chooseBank();
        setData();
    }

    //判断提交的信息
    private void requestEditBankInfo() {
        // Reads the fields first so the checks see what is on screen now, not values from an
        // earlier read.
        setMap();
        // Only the first empty value is reported, in the order bank, deposit bank, card number;
        // the request is sent only when all three are non-empty after trimming.
        if (TextUtils.isEmpty(bankName)) {
            AppUtils.toast(getString(R.string.text_choose_bank));
        } else if (TextUtils.isEmpty(depositBank)) {
            AppUtils.toast(getString(R.string.text_input_deposit_bank));
        } else if (TextUtils.isEmpty(bankCardNumber)) {
            AppUtils.toast(getString(R.string.text_input_card_number));
        } else {
            // The user id comes from the static LocationApplication.uid.
            editBankInfo(LocationApplication.uid, bankName, depositBank, bankCardNumber);
        }
    }

    /**
     * 修改用户银行信息
     */
    private void editBankInfo(String uid, String bankName, String depositBank, String bankCardNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("bankName", bankName);
        map.put("depositBank", depositBank);
        map.put("bankCardNumber", bankCardNumber);
        VolleyRequestUtil.addRequestPost(mContext, "https://car.example/appdev/rest/api/user/editBankInfo", "", map, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // getInt throws if errorCode is missing, and the catch below turns that into
                    // the same error toast.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("editBankInfo===success===" + result.toString());
                        AppUtils.toast(getString(R.string.text_save_success));
                        // The screen closes only on errorCode 0; every other code, parse failure
                        // or network error leaves it open with a toast.
                        finish();
                    } else {
                        editBankInfoError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    editBankInfoError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("editBankInfo===error===" + error.toString());
                editBankInfoError();
            }
        });
    }

    //选择银行
    private void chooseBank() {
        bankOpv = new OptionsPickerView(mContext);
        bankOpv.setTitle(getString(R.string.text_choose_bank));//对话框标题
        bankOpv.setPicker(bankList);
        // No column wraps around, and the first entry is selected when the picker opens.
        bankOpv.setCyclic(false, false, false);
        bankOpv.setSelectOptions(0, 0, 0);
        //获取银行名
        String[] type = getResources().getStringArray(R.array.text_bank);
        for(int i = 0; i < type.length; i++){
            bankList.add(type[i]);
        }
        bankOpv.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Puts the picked bank name into the field, which setMap reads at save time.
                bankWithdrawEt.setText(bankList.get(options1));
                bankName = String.valueOf(options1 + 1);
            }
        });
    }

    //隐藏软键盘
    public void hideInputKeyboard(View view) {
        // Uses the clicked view's window token to hide the keyboard, skipping the call if the
        // input service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setMap() {
        //获取填写的内容
        bankName = bankWithdrawEt.getText().toString().trim();
        depositBank = bankDepositEt.getText().toString().trim();
        bankCardNumber = bankCardEt.getText().toString().trim();
    }

    private void setData() {
        try {
            // A missing or wrongly typed extra ends in the catch or the null branch; either way
            // the fields stay empty.
            userBean = (UserInfoBean) this.getIntent().getSerializableExtra("data");
            if (userBean != null) {
                // Null bean values become empty strings, so every field gets text.
                bankWithdrawEt.setText(userBean.getBankName() != null ? userBean.getBankName() : "");
                bankDepositEt.setText(userBean.getDepositBank() != null ? userBean.getDepositBank() : "");
                bankCardEt.setText(userBean.getBankCardNumber() != null ? userBean.getBankCardNumber() : "");
                bankNameEt.setText(userBean.getRealname() != null ? userBean.getRealname() : "");
                // Syncs the stored values with the prefilled fields.
                setMap();
            } else {
                AppUtils.toast(getString(R.string.text_bank_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bank_withdraw_et, R.id.bank_save_btn})
    public void clicked(View view) {
        switch (view.getId()) {
            // Hides the keyboard before showing the picker.
            case R.id.bank_withdraw_et:
                hideInputKeyboard(view);
                bankOpv.show();
                break;
            case R.id.bank_save_btn:
                requestEditBankInfo();
                break;
        }
    }

    private void editBankInfoError() {
        AppUtils.toast(getString(R.string.text_save_error));
    }
}
