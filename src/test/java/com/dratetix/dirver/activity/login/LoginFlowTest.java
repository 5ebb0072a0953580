/*
 * Robolectric tests that drive the sign-in screens against the server ServerTest provides and
 * check which activity each step starts. A test starts a screen, waits for the Intent it launches
 * and launches that in turn, so a chain of nextStarted and launch calls follows the app's routing
 * screen by screen. Afterwards the server's recorded requests, SMS codes and driver records are
 * read back to check what the app sent, and the app's token fields and preferences to check what
 * it kept.
 */
package com.dratetix.dirver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.activity.newjoin.InterCityAuthActivity;
import com.dratetix.dirver.activity.newjoin.JoinUsStatusActivity;
import com.dratetix.dirver.application.LocationApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The dirver tree's start: WelcomeActivity routes, LoginActivity signs in by SMS code. */
public class LoginFlowTest extends ServerTest {
    @Test
    public void welcomeSendsALoggedOutDriverToLogin() {
        // No tokens are set here, unlike the next test, so Welcome has nothing to check and should
        // route a logged-out driver straight to login.
        Activity welcome = Screens.start(WelcomeActivity.class);
        Intent next = Screens.nextStarted(welcome, 8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsWelcomeToLogin() {
        // Both tokens are ones no driver on the server holds.
        LocationApplication.setTokens("expired", "expired");
        Activity welcome = Screens.start(WelcomeActivity.class);
        Intent next = Screens.nextStarted(welcome, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Shows that the route to login came from the driver-status request, not from a missing
        // token.
        assertTrue(server.requests().contains("/appdev/rest/api/travel/mobile/getDriverStatus -"));
    }

    @Test
    public void theSmsCodeSignsInAndWelcomeShowsTheReviewState() {
        StandInServer.Driver driver = server.addDriver("13800000001");
        // With review status 1 the route after sign-in ends on JoinUsStatusActivity, whose text
        // then shows the review state.
        driver.reviewStatus = "1";
        LoginActivity login = signIn("13800000001", null);

        Intent welcome = Screens.nextStarted(login, 5000);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The token is checked both in memory and in the sp_user preferences, so it is kept beyond
        // the running process.
        assertEquals(driver.token, LocationApplication.userToken);
        assertEquals(driver.token, RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("userToken", null));

        // Welcome is launched from the Intent that login started, and its own next screen is read.
        Intent status = Screens.nextStarted(Screens.launch(welcome), 5000);
        assertEquals(JoinUsStatusActivity.class.getName(), status.getComponent().getClassName());
        Activity shown = Screens.launch(status);
        assertTrue(Screens.await(() -> Screens.texts(shown).contains("审核中"), 5000));
    }

    @Test
    public void aNewPhoneSignedInGoesOnToTheApplicationNotRoundToLogin() {
        // The phone is not added to the server first, so it signs in as a new driver.
        LoginActivity login = signIn("13800000003", null);
        // Login leads to Welcome, which leads back to a LoginActivity; the next assertions check
        // that this screen moves on rather than stopping there.
        Activity again = Screens.launch(Screens.nextStarted(Screens.launch(Screens.nextStarted(login, 5000)), 5000));
        assertEquals(LoginActivity.class, again.getClass());
        Intent next = Screens.nextStarted(again, 5000);
        // A new driver goes on to the intercity application form.
        assertEquals(InterCityAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anApprovedDriverReachesTheHomeScreenOffLine() {
        StandInServer.Driver driver = server.addDriver("13800000004");
        // Status 3 marks the driver approved, so Welcome routes to NewIndentActivity.
        driver.reviewStatus = "3";
        LoginActivity login = signIn("13800000004", null);

        Intent home = Screens.nextStarted(Screens.launch(Screens.nextStarted(login, 5000)), 5000);
        assertEquals(NewIndentActivity.class.getName(), home.getComponent().getClassName());
        Activity shown = Screens.launch(home);
        // A fresh sign-in starts off line, which the home screen shows with its off-line hint.
        assertTrue(Screens.await(() -> Screens.texts(shown).contains("您已下线，上线后开始接单"), 5000));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        LoginActivity login = signIn("13800000002", "wrong");
        assertTrue(Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused code leaves no token set in memory.
        assertEquals(null, LocationApplication.userToken);
        // The short 300 ms wait is enough here, because nothing should start and nextStarted is
        // expected to give null.
        assertEquals(null, Screens.nextStarted(login, 300));
    }

    /** Types the phone, asks for a code, types the code the driver got (or the given one) and logs in. */
    private LoginActivity signIn(String phone, String code) {
        LoginActivity login = Screens.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        // The code request must reach the server before the code field is filled, hence the wait
        // on smsCode that follows.
        login.findViewById(R.id.login_send_btn).performClick();
        assertTrue(Screens.await(() -> server.smsCode(phone) != null, 5000));
        ((EditText) login.findViewById(R.id.login_code_et)).setText(code == null ? server.smsCode(phone) : code);
        // Returns right after the tap; each caller waits for the next screen or toast itself.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }
}
