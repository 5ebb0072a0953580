/*
 * Signs a driver in, opens the home screen and reaches Settings through the drawer's settings row.
 * From there it checks the voice switch and version row, the rows that open pages, logout with and
 * without a reachable backend, and the two-step phone change through AccountSafeAct,
 * ChangePhoneAct and ChangePhone2Act. openSettings sets the driver and main fields that the tests
 * read afterwards, so it must run first in every test.
 */
package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.activity.carmanage.CarManageActivity;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.dialog.VersionDialog;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Settings, opened from the home screen's drawer, and the account-safety screens it leads to. */
public class SettingsActivityTest extends ServerTest {
    /**
     * The server's record of the driver signed in by openSettings; tests read its token, phone and
     * home data after acting on the screens.
     */
    private StandInServer.Driver driver;
    /**
     * Kept so a test can hand the Settings result back to the home screen that started it.
     */
    private MainActivity main;

    /** The next screen from, started as the system would, once it is open. */
    private static Activity next(Activity from, Class<?> expected) {
        // Fails the test when the started intent names a different class than expected.
        Intent intent = Screens.nextStarted(from, 5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Screens.launch(intent);
    }

    private Activity openSettings(String phone) {
        driver = signedInToDriver(phone);
        grantHomePermissions();
        main = Screens.start(MainActivity.class);
        // linear_set is the drawer row that starts SettingsActivity.
        main.findViewById(R.id.linear_set).performClick();
        return next(main, SettingsActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        // Compares against the latest toast only, so an earlier toast with the same text cannot be
        // told apart from a new one.
        return Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void theVoiceSwitchIsSavedOnTheWayBackAndANewerVersionShows() {
        // Set before the screens open, so the version check sees it.
        server.latestVersion = "9.9.9";
        Activity settings = openSettings("13900001130");
        Switch voice = settings.findViewById(R.id.view_voice);
        assertTrue(Screens.await(voice::isChecked, 5000));
        assertTrue(Screens.await(() -> "v9.9.9".equals(Screens.text(settings, R.id.tv_version)), 5000));
        // A server version newer than the app's makes img_new_version visible next to the version
        // row.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img_new_version).getVisibility());
        settings.findViewById(R.id.linear_version).performClick();
        assertTrue(Screens.await(() -> Screens.showing(VersionDialog.class) != null, 5000));

        voice.setChecked(false);
        settings.finish();
        // Settings was started for a result; handing RESULT_CANCELED back to main plays the part
        // of the system returning to the home screen, which is when the switch's new state reaches
        // the server as voiceSwitch 0.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.await(() -> ReleaseHome.of(server).home(driver).voiceSwitch == 0, 5000));
    }

    @Test
    public void logoutClosesThePushAndOpensLoginWithoutTheToken() {
        Activity settings = openSettings("13900001131");
        for (String row : List.of("关于我们", "法律条款与隐私政策", "计价规则")) { // each row opens the page it names
            assertTrue(Screens.click(settings.getWindow().getDecorView(), row));
            // Each page gets the text of its own row as its title extra.
            assertEquals(row, Screens.nextStarted(settings, 5000).getStringExtra("title"));
        }
        assertTrue(Screens.click(settings.getWindow().getDecorView(), "车辆管理"));
        assertEquals(CarManageActivity.class.getName(), Screens.nextStarted(settings, 5000).getComponent().getClassName());
        // The push connection must be open before logout so that its closing can be observed.
        assertTrue(Screens.await(PushClient::isOpen, 5000));
        settings.findViewById(R.id.tv_logout).performClick();
        Screens.showing(TwoButtonDialog.class).findViewById(R.id.tv_ok).performClick();
        Intent login = Screens.nextStarted(settings, 5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // logoutStart tells LoginActivity it was reached by logging out.
        assertTrue(login.getBooleanExtra("logoutStart", false));
        // The token is cleared to an empty string, not to null.
        assertEquals("", TFApplication.getInstance().getToken());
        assertTrue(Screens.await(() -> !PushClient.isOpen(), 5000));
        // The server record drops the token as well, so the logout request did reach it.
        assertEquals(null, driver.token);
    }

    @Test
    public void logoutWithTheServerOutOfReachStillClosesThePush() throws Exception {
        Activity settings = openSettings("13900001134");
        assertTrue(Screens.await(PushClient::isOpen, 5000));
        // The server's private http field is reached by reflection and stopped with no delay, so
        // every later request fails to connect.
        Field http = StandInServer.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(server)).stop(0); // the backend is out of reach, as with no network
        settings.findViewById(R.id.tv_logout).performClick();
        Screens.showing(TwoButtonDialog.class).findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(settings, 5000).getComponent().getClassName());
        // Even with the logout request failing, the app still moves to login and closes the push.
        assertTrue(Screens.await(() -> !PushClient.isOpen(), 5000));
    }

    @Test
    public void thePhoneChangesAfterTheOldAndTheNewPhonesCodes() {
        Activity settings = openSettings("13900001132");
        assertTrue(Screens.click(settings.getWindow().getDecorView(), "账号安全"));
        Activity safe = next(settings, AccountSafeAct.class);
        // The phone row is filled from the server after the screen opens, hence the wait.
        assertTrue(Screens.await(() -> !Screens.text(safe, R.id.tv_phone).isEmpty(), 5000));
        assertTrue(Screens.texts(safe).contains("设置支付密码"));
        assertTrue(Screens.click(safe.getWindow().getDecorView(), "修改手机号"));
        Activity old = next(safe, ChangePhoneAct.class);

        // Next with no code typed is refused before any code has been sent.
        old.findViewById(R.id.tv_next).performClick();
        assertTrue(toasted("请输入正确的验证码"));
        old.findViewById(R.id.tv_send_code).performClick();
        assertTrue(Screens.await(() -> server.smsCode("13900001132") != null, 5000));
        String code = server.smsCode("13900001132");
        // Chooses a code that surely differs from the one sent: if the sent code is "0000" the
        // test types "1111", otherwise it types "0000".
        type(old, R.id.ed_code, code.equals("0000") ? "1111" : "0000");
        old.findViewById(R.id.tv_next).performClick();
        assertTrue(toasted("验证码错误"));
        type(old, R.id.ed_code, code);
        old.findViewById(R.id.tv_next).performClick();
        Activity fresh = next(old, ChangePhone2Act.class);

        // Nine digits, so the send is refused and no code goes to that number.
        type(fresh, R.id.ed_phone, "139000011");
        fresh.findViewById(R.id.tv_send_code).performClick();
        assertTrue(toasted("请输入正确的手机号"));
        type(fresh, R.id.ed_phone, "13900001133");
        fresh.findViewById(R.id.tv_send_code).performClick();
        assertTrue(Screens.await(() -> server.smsCode("13900001133") != null, 5000));
        type(fresh, R.id.ed_code, server.smsCode("13900001133"));
        fresh.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(fresh::isFinishing, 5000));
        // ChangePhone2Act finishes with RESULT_OK, and the server record now carries the new
        // phone.
        assertEquals(Activity.RESULT_OK, shadowOf(fresh).getResultCode());
        assertEquals("13900001133", driver.phone);
    }
}
