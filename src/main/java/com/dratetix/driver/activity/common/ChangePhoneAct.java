/*
 * First step of changing the account phone: shows the current number, sends an SMS code to it and
 * has the server check the code the user types. After a successful check it passes that code to
 * ChangePhone2Act under request 1001. When that screen returns RESULT_OK, this one also sets
 * RESULT_OK and finishes, so the success reaches whoever opened this screen.
 */
package com.dratetix.driver.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.util.CodeTimer;
import com.dratetix.driver.util.FormatUtil;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

//更换手机号界面
public class ChangePhoneAct extends TFBaseActivity {
    @ViewInject(id = R.id.tv_title)
    private TextView tv_title;
    @ViewInject(id = R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(id = R.id.ed_code)
    private EditText ed_code;
    @ViewInject(id = R.id.tv_send_code, click = "toSendCodeClick")
    private TextView tv_send_code;
    @ViewInject(id = R.id.tv_next, click = "toNextClick")
    private TextView tv_next;
    private CodeTimer codeTimer;
    /**
     * Current number from the "Phone" extra; the SMS request goes to this number, not to anything
     * the user types.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initData() {
        setTitleName("修改手机号");
        phone = getIntent().getExtras().getString("Phone");
        // The number is run through FormatUtil.splitNumber before it is placed in the notice text.
        tv_title.setText("您当前的手机号为 " + FormatUtil.splitNumber(phone) + "  修改后，您当前账号中的行程信息、个人资产不变");
    }

    /**
     * The timer is created on the first tap and reused by every later tap.
     */
    public void toSendCodeClick(View view) {
        if (codeTimer == null) {
            codeTimer = new CodeTimer(mCodeHandler);
        }
        sendSmsForUsername();
    }

    public void toNextClick(View view) {
        // Only emptiness is checked locally; whether the code is correct is decided by the server
        // check.
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            showToast("请输入正确的验证码");
            return;
        }
        checkSmsForUsername(ed_code.getText().toString());
    }

    private void sendSmsForUsername() {
        Map<String, Object> params = new HashMap<>();
        params.put("client", 0);
        params.put("neoUsername", phone);
        // There is no regex check here, unlike the new-number screen, because the number comes
        // from the intent rather than from user input.
        params.put("type", 0);
        new AccountImpl(this).sendSmsForUsername(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                codeTimer.start();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void checkSmsForUsername(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("client", 0);
        params.put("code", code);
        new AccountImpl(this).checkSmsForUsername(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // Stores the verified code under "Code", the key ChangePhone2Act reads as oldCode.
                // The value is the method parameter, so edits made to the field after the tap do
                // not change it.
                getExtras().putString("Code", code);
                startActivityForResult(ChangePhone2Act.class, 1001);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Same handling as in ChangePhone2Act: tick messages disable the button and show the
            // countdown text, and END_RUNNING restores it.
            if (msg.what == 1001) {
                tv_send_code.setText(msg.obj.toString());
                tv_send_code.setEnabled(false);
                tv_send_code.setTextColor(Color.parseColor("#999999"));
            } else if (msg.what == CodeTimer.END_RUNNING) {
                tv_send_code.setEnabled(true);
                tv_send_code.setText(msg.obj.toString());
                tv_send_code.setTextColor(Color.parseColor("#F08300"));
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request 1001, the ChangePhone2Act launch, closes this screen; backing
        // out of the second step leaves the user here.
        if(requestCode == 1001&&resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
