/*
 * Replays a WeChat sign-in whose openid the server has no phone for. LoginActivity routes to
 * BindPhoneActivity with the openid and type 2, and binding a phone with the SMS code the server
 * issued signs the driver in.
 */
package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;

/** A WeChat login the backend knows no phone for binds one on BindPhoneActivity. */
public class BindPhoneActivityTest extends ServerTest {
    @Test
    public void anUnboundWeChatLoginBindsAPhoneAndSignsIn() {
        LoginActivity login = Screens.start(LoginActivity.class);
        login.findViewById(R.id.btn_auth_wechart).performClick();
        // What the WeChat sign-in hands back once the person has allowed it there.
        Intent signedIn = new Intent("wx_pay_action").putExtra("openId", "{\"openid\":\"wx-1140\"}");
        // Sent as a local broadcast to LoginActivity, which reads the openid out of the JSON in
        // the openId extra.
        LocalBroadcastManager.getInstance(login).sendBroadcast(signedIn);
        Intent next = Screens.nextStarted(login, 5000);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-1140", next.getStringExtra("Uid"));
        // Uid carries the openid itself, and type 2 is what the bind screen receives for this
        // path.
        assertEquals(2, next.getIntExtra("type", 0));

        Activity bind = Screens.launch(next);
        // Committing with the phone box still empty must be refused with the phone-number toast.
        bind.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13900001140");
        bind.findViewById(R.id.tv_send_code).performClick();
        // The code is read back from the server once it has been issued, so the test types the
        // very code that was sent.
        assertTrue(Screens.await(() -> server.smsCode("13900001140") != null, 5000));
        ((EditText) bind.findViewById(R.id.ed_code)).setText(server.smsCode("13900001140"));
        bind.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(bind::isFinishing, 5000));
        // Signed in means the app's stored token equals the token the server holds for the bound
        // phone.
        assertEquals(server.addDriver("13900001140").token, TFApplication.getInstance().getToken());
    }
}
