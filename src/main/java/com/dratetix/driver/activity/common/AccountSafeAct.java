/*
 * Account security screen that loads the user's account once at startup, shows the username as a
 * formatted phone number and opens the phone-change screen on a tap. The load callback and the
 * click handler share the loaded AccountModel.
 */
package com.dratetix.driver.activity.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.util.FormatUtil;
import com.dratetix.driver.viewinject.ViewInject;

public class AccountSafeAct extends TFBaseActivity {
    @ViewInject(id = R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(id = R.id.tv_auth_state)
    private TextView tv_auth_state;
    @ViewInject(id = R.id.linear_emergencycontact, click = "toSettingPayPswClick")
    private LinearLayout linear_emergencycontact;
    @ViewInject(id = R.id.linear_travelsafe, click = "toChangePhoneClick")
    private LinearLayout linear_travelsafe;

    /**
     * Stays null until getUserInfo succeeds; after a failure it remains null and only a toast is
     * shown.
     */
    private AccountModel accountModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initData() {
        setTitleName("账号安全");
        getAccountMsg();
    }

    /**
     * 获取账号信息
     */
    private void getAccountMsg() {
        AccountImpl accountImpl = new AccountImpl(AccountSafeAct.this);
        accountImpl.getUserInfo(new ActionCallbackListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel data) {
                accountModel = data;
                tv_phone.setText(FormatUtil.splitNumber(data.getUsername()));
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param view
     */
    public void toChangePhoneClick(View view) {
        // Taps that come before the account has loaded are ignored, since there is no username to
        // pass on.
        if (accountModel == null) {
            return;
        }
        getExtras().putString("Phone", accountModel.getUsername());
        // The username goes into the extras under the key "Phone", and ChangePhoneAct is started
        // with request code 1001.
        startActivityForResult(ChangePhoneAct.class, 1001);
    }
}
