/*
 * Shows the driver's withdrawal details passed in the launching Intent and submits a cash-out
 * request. onCreate sets the layout, then initView binds the views, fills them from the
 * WithdrawBean extra under "data" and builds the contact dialog. Tapping the full-amount view
 * copies the formatted balance into the input, and the submit button posts the entered text as
 * "cash" with Volley. A response with errorCode 0 and a data object opens ApplyActivity, and every
 * other outcome, including a network error or a parse exception, shows the same error toast.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.module.WithdrawBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PermissionUtil;
import com.dratetix.dirver.view.AuthDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    /**
     * Assigned in initView, so it points to the most recently created instance.
     */
    public static WithdrawActivity mInstance;

    @BindView(R.id.tv_withdraw_contact)
    TextView tvWithdrawContact;
    @BindView(R.id.tv_withdraw_bank)
    TextView tvWithdrawBank;
    @BindView(R.id.tv_withdraw_min)
    TextView tvWithdrawMin;
    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    @BindView(R.id.tv_withdraw_full)
    TextView tvWithdrawFull;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;
    /**
     * Stays null when the Intent carried no "data" extra or the extra could not be read.
     */
    private WithdrawBean withdrawBean = null;
    /**
     * Built once by showServicePhoneDialog in initView, and the contact tap shows this same
     * instance each time.
     */
    private AuthDialog contactDialog;

    private Context mContext;


    @Override
    protected void handleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_withdraw);
        setTitle(getString(R.string.text_withdraw));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mInstance = this;
        ButterKnife.bind(this);
        // setData must run after bind because it writes into bound views. showServicePhoneDialog
        // runs after mContext is set, because the dialog is created with it.
        setData();
        showServicePhoneDialog();

    }

    /**
     * Always gives two decimals, for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat secondFormat = new DecimalFormat("0.00");
    /**
     * The formatted balance used by the full-amount tap. It stays empty if no bean arrived, and
     * that tap then clears the input.
     */
    String cashStr = "";

    private void setData() {
        try {
            // A missing extra gives null and leads to the toast below. An extra of another type
            // throws ClassCastException, which the catch logs, and the views stay unfilled.
            withdrawBean = (WithdrawBean) getIntent().getSerializableExtra("data");
            if (withdrawBean != null) {
                String bankNumberString = withdrawBean.getBankNumberString();
                tvWithdrawBank.setText(bankNumberString);
                double minCash = withdrawBean.getMinCash();
                tvWithdrawMin.setText(secondFormat.format(minCash));

                double cash = withdrawBean.getCash();
                cashStr = secondFormat.format(cash);
                tvWithdrawCash.setText(cashStr);
            } else {
                AppUtils.toast(getString(R.string.text_cash_info_error));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @OnClick({R.id.tv_withdraw_contact, R.id.tv_withdraw_full, R.id.btn_withdraw})
    public void clicked(View view) {

        switch (view.getId()) {
            case R.id.tv_withdraw_contact:
                contactDialog.show();
                break;
            case R.id.tv_withdraw_full:
                // Copies the formatted text, for example "125.00", not the raw double.
                etWithdraw.setText(cashStr);
                break;
            case R.id.btn_withdraw:
                driverCashOut();
                break;
        }
    }

    private void driverCashOut() {
        String withdrawStr = etWithdraw.getText().toString().trim();
        // Only an empty or all-blank entry is rejected here. Any other trimmed text goes to the
        // server unchanged.
        if (TextUtils.isEmpty(withdrawStr)) {
            AppUtils.toast(getString(R.string.text_apply_hint));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cash", withdrawStr);
        // The amount is sent under the key "cash" in the parameter map. The outcome arrives
        // through onMySuccess or onMyError below.
        VolleyRequestUtil.addRequestPost(mContext, "https://car.example/appdev/rest/api/travel/mobile/driverCashOut", "", map, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // getInt throws when errorCode is missing or not numeric, and the catch turns
                    // that into the error toast.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("driverCashOut===success===" + result.toString());
                        JSONObject jsonObject = result.getJSONObject("data");
                        if (jsonObject != null) {
                            // ApplyActivity opens without extras, and this screen stays open
                            // beneath it.
                            Intent intent = new Intent(mContext, ApplyActivity.class);
                            startActivity(intent);
                        } else {
                            driverCashOutError();
                        }

                    } else {
                        // getString throws if "message" is missing. The catch then shows the
                        // toast, so the user still sees exactly one error message.
                        LogUtils.i("driverCashOut===message===" + result.getString("message"));

                        driverCashOutError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    driverCashOutError();

                }

            }

            @Override
            public void onMyError(VolleyError error) {
                // Network or HTTP failures land here and get the same toast as a rejected request.
                LogUtils.i("driverCashOut===error===" + error.toString());

                driverCashOutError();
            }
        });
    }

    /**
     * Shared by every failure path of driverCashOut, so all failures show one message.
     */
    public void driverCashOutError(){
        AppUtils.toast(getString(R.string.text_apply_error));
    }


    private void showServicePhoneDialog() {
        contactDialog = new AuthDialog(mContext);
        // The dialog's title shows the service number. Its positive button passes the same number
        // to PermissionUtil.callPhone, with 1 as the third argument.
        contactDialog.builder().setTitle(String.valueOf("4001234567"))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PermissionUtil.callPhone(WithdrawActivity.this, String.valueOf("4001234567"), 1);
            }
        });
    }


}
