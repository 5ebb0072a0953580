/*
 * Second step of changing the account phone: the user types a new number, asks for an SMS code
 * sent to it, then submits that code together with the new number and the code checked on the
 * previous screen. The send button's countdown starts only after the server accepts the send
 * request. A successful change returns RESULT_OK and closes, and ChangePhoneAct waits for exactly
 * that result before it closes too.
 */
package com.dratetix.driver.activity.common;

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
import com.dratetix.driver.util.RegexUtils;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

//输入新手机号界面
public class ChangePhone2Act extends TFBaseActivity {
    @ViewInject(id = R.id.ed_code)
    private EditText ed_code;
    @ViewInject(id = R.id.ed_phone)
    private EditText ed_phone;
    @ViewInject(id = R.id.tv_send_code, click = "toSendCodeClick")
    private TextView tv_send_code;
    @ViewInject(id = R.id.tv_commit, click = "toCommitClick")
    private TextView tv_commit;
    /**
     * Built on the first send tap and kept, so later taps reuse one timer bound to mCodeHandler.
     */
    private CodeTimer codeTimer;
    /**
     * Code already verified against the current number; sent back to the server as oldCode when
     * committing.
     */
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {
        setTitleName("修改手机号");
        // Expects the launching intent to carry a "Code" extra, which ChangePhoneAct stores after
        // its server check succeeds.
        code = getIntent().getExtras().getString("Code");
    }

    public void toSendCodeClick(View view) {
        if (codeTimer == null) {
            codeTimer = new CodeTimer(mCodeHandler);
        }
        sendSmsForUsername();
    }

    /**
     * The number is checked before the code, so that message wins when both are wrong; the code is
     * only checked for emptiness.
     */
    public void toCommitClick(View view) {
        if (!RegexUtils.isMobileNum(ed_phone.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            showToast("请输入正确的验证码");
            return;
        }
        changeUsername();
    }

    private void sendSmsForUsername() {
        // Repeated here because the send button reaches this method without going through the
        // commit checks.
        if (!RegexUtils.isMobileNum(ed_phone.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("client", 0);
        params.put("neoUsername", ed_phone.getText().toString());
        // type is 1 here and 0 in ChangePhoneAct's send; both values go to the server unchanged.
        params.put("type", 1);
        new AccountImpl(this).sendSmsForUsername(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // Started only on success, so a failed send leaves the button enabled for another
                // attempt.
                codeTimer.start();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void changeUsername() {
        Map<String, Object> params = new HashMap<>();
        params.put("client", 0);
        params.put("neoCode", ed_code.getText().toString());
        params.put("neoUsername", ed_phone.getText().toString());
        params.put("oldCode", code);
        new AccountImpl(this).changeUsername(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                showToast("修改成功");
                // This RESULT_OK is what ChangePhoneAct's onActivityResult checks before closing
                // itself.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages with what 1001 put the countdown text from obj on the button and disable
            // it; END_RUNNING re-enables it with the text it carries.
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
}
