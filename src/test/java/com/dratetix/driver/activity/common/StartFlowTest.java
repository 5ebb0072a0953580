/*
 * Covers the first screens of a fresh install against the server: the consent screen on a first
 * run only, SMS-code sign-in and the token it leaves, a wrong code, an expired token, and voice
 * prompts sent over the push line. askForCode and type drive LoginActivity and SmsCodeActivity.
 * The server's smsCode returns whatever code it issued, so tests can type the right code or one
 * that is surely wrong.
 */
package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.constant.AppConstant;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The driver tree's start: SplashActivity routes, LoginActivity and SmsCodeActivity sign in. */
public class StartFlowTest extends ServerTest {
    @Test
    public void aFirstRunAsksForConsentThenEveryRunGoesToMain() {
        // First run: nothing is signed in or agreed yet, so the splash must start the consent
        // screen.
        Activity splash = Screens.start(SplashActivity.class);
        Intent consent = Screens.nextStarted(splash, 5000);
        assertEquals(ApplicationPermissionsActivity.class.getName(), consent.getComponent().getClassName());

        Activity permissions = Screens.launch(consent);
        ((CheckBox) permissions.findViewById(R.id.cb_agment)).setChecked(true);
        // Agree is pressed with the consent box ticked; the home screen must follow within 2000
        // ms.
        permissions.findViewById(R.id.tv_agree).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(permissions, 2000).getComponent().getClassName());

        // A second splash must skip the consent screen, so the earlier agreement is remembered.
        Activity again = Screens.start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(again, 5000).getComponent().getClassName());
    }

    @Test
    public void theSmsCodeSignsInAndLaterRequestsCarryTheToken() {
        // The driver exists on the server before the login, so the code sign-in finds an account.
        StandInServer.Driver driver = server.addDriver("13900000001");
        Activity sms = askForCode("13900000001");
        List<Intent> told = new ArrayList<>();
        // Registered before the code is typed, to count every ACTION_LOGIN broadcast the sign-in
        // sends.
        LocalBroadcastManager.getInstance(sms).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(AppConstant.ACTION_LOGIN));
        // Filling the boxes is all it takes; no button is pressed.
        type(sms, server.smsCode("13900000001"));

        assertTrue(Screens.await(sms::isFinishing, 5000));
        assertEquals("the home screen is told once", 1, told.size());
        assertEquals(driver.token, TFApplication.getInstance().getToken());
        Activity main = Screens.launch(new Intent(sms, MainActivity.class));
        // The request log must hold the driverIndex path paired with this driver's uid, so the
        // home request was made as the signed-in driver.
        assertTrue(Screens.await(() -> server.requests().contains(
                "/release/rest/api/user/driverIndex " + driver.uid), 5000));
        assertTrue(main.getWindow().getDecorView().isShown());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        Activity sms = askForCode("13900000002");
        String code = server.smsCode("13900000002");
        // "1111" if the real code is "0000", otherwise "0000", so the typed code is always wrong.
        type(sms, code.equals("0000") ? "1111" : "0000");
        assertTrue(Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused code leaves no token at all: null rather than an empty string.
        assertEquals(null, TFApplication.getInstance().getToken());
    }

    @Test
    public void aWrongCodeAfterTheCountdownLeavesResendOn() {
        Activity sms = askForCode("13900000004");
        // Advancing the main looper by 61 seconds runs out the countdown, after which tv_login
        // must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.findViewById(R.id.tv_login).isEnabled());
        String code = server.smsCode("13900000004");
        type(sms, code.equals("0000") ? "1111" : "0000");
        assertTrue(Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The failed attempt must not disable it again.
        assertTrue(sms.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void anExpiredTokenOpensLoginAgain() {
        // A token the server does not know; the home screen must give way to LoginActivity with
        // Type -1.
        TFApplication.getInstance().setToken("expired");
        Activity main = Screens.start(MainActivity.class);
        Intent next = Screens.nextStarted(main, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("Type", 0));
    }

    @Test
    public void aPushedVoicePromptIsSpokenOnceUntilItChanges() throws Exception {
        StandInServer.Driver driver = signedInToDriver("13900000003");
        Screens.start(MainActivity.class);
        // The push connection for this uid must be up before anything is sent on it.
        assertTrue(Screens.await(() -> server.push.clients().containsKey(driver.uid), 5000));
        // The device's speech engine: it speaks Chinese and comes up ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // This is the speech engine the home screen just created; its init listener is called by
        // hand with SUCCESS so that it comes up ready.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (String text : new String[]{"您有新的订单", "您有新的订单", "订单已取消"}) {
            assertTrue(server.push.send(driver.uid, "{\"type\":\"VOICE\",\"voiceMessage\":\"" + text + "\"}"));
            // The wait's result is ignored; it only lets half a second pass so each push is
            // handled before the next one.
            Screens.await(() -> false, 500);
        }
        // The repeated prompt is dropped while a changed text is spoken, so three pushes give two
        // spoken lines.
        assertEquals(Arrays.asList("您有新的订单", "订单已取消"), tts.getSpokenTextList());
    }

    /** Types the phone on the login screen and asks for a code: the code screen opens. */
    private Activity askForCode(String phone) {
        LoginActivity login = Screens.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone_numb)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_agment)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        Intent next = Screens.nextStarted(login, 5000);
        assertEquals(SmsCodeActivity.class.getName(), next.getComponent().getClassName());
        return Screens.launch(next);
    }

    /** Types the code into the code boxes, one digit each. */
    private static void type(Activity sms, String code) {
        // One EditText per digit under view_verify_code; the code must be no longer than the
        // number of boxes, or getChildAt returns null.
        ViewGroup boxes = sms.findViewById(R.id.view_verify_code);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
