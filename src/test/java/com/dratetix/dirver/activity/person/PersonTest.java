package com.dratetix.dirver.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.login.LoginActivity;
import com.dratetix.dirver.application.LocationApplication;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.AppdevHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The person centre: the driver's record, the voice switch, logout; messages; the wallet and withdrawals. */
public class PersonTest extends ServerTest {
    @Test
    public void thePersonCentreSwitchesTheVoiceOffAndLogsOut() {
        StandInServer.Driver driver = signedInToDirver("13800000041");
        // The name is set on the server's driver record before the screen loads it, so it must
        // appear among the texts.
        driver.name = "王师傅";
        Activity person = Screens.start(PersonCenterActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(person).containsAll(List.of("王师傅", "13800000041", "分享推荐")), 5000));
        Screens.tap(person.findViewById(R.id.switch_voice));
        // The server logs a request as its path followed by the driver's uid, so this proves the
        // tap reached the voice switch call for this driver.
        assertTrue(Screens.await(() -> server.requests().contains("/appdev/rest/api/user/voiceRecognition/setVoiceSwitch " + driver.uid), 5000));

        person.findViewById(R.id.tv_person_logout).performClick();
        // Logout first asks for confirmation, and the dialog's positive button carries it out.
        Screens.shown(R.id.btn_pos_auth).performClick();
        Intent login = Screens.nextStarted(person, 5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both the server's token and the app's static token must be cleared.
        assertNull(driver.token);
        assertNull(LocationApplication.userToken);
    }

    @Test
    public void theSettingsLeadToTheGuideAndAboutToTheWebsite() {
        signedInToDirver("13800000044");
        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.iv_person_setting).performClick();
        Activity settings = Screens.launch(Screens.nextStarted(person, 5000));
        // Each row pairs a label to click with the page name that the opened url must end with.
        for (String[] row : new String[][]{{"司机指南", "driverGuide"}, {"司机协议", "membershipAgreementDriver"}, {"隐私政策", "privacyPolicy"}}) {
            assertTrue(Screens.click(settings.getWindow().getDecorView(), row[0]));
            assertTrue(Screens.nextStarted(settings, 5000).getStringExtra("url").endsWith("/appmanager/share/" + row[1]));
        }
        settings.findViewById(R.id.ll_setting_about).performClick();
        Activity about = Screens.launch(Screens.nextStarted(settings, 5000));
        about.findViewById(R.id.us_web).performClick();
        assertEquals("http://www.example/", Screens.nextStarted(about, 5000).getStringExtra("url"));
    }

    @Test
    public void theDriverWithdrawsWithinThePaidIncomeAndSeesItListed() {
        StandInServer.Driver driver = signedInToDirver("13800000042");
        paid(driver, "东站");
        paid(driver, "北站");
        AppdevHome.bankCard(server, driver, "招商银行", "6225880000001234", "畅行车队");
        Activity wallet = wallet();
        // Two paid orders of 26.0 each make the 52.00元 income, and 北站-西湖 is how one order row
        // reads.
        assertTrue(Screens.await(() -> Screens.texts(wallet).containsAll(List.of("52.00元", "北站-西湖")), 5000));

        wallet.findViewById(R.id.tv_join_withdraw).performClick();
        Activity withdraw = Screens.launch(Screens.nextStarted(wallet, 5000));
        assertTrue(Screens.texts(withdraw).containsAll(List.of("招商银行(1234)", "52.00", "10.00")));
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("60");
        // 60 is more than the 52.00 available, so the form must show the apply error toast and
        // start no screen.
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(Screens.await(() -> withdraw.getString(R.string.text_apply_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(Screens.nextStarted(withdraw, 300));
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("30");
        // 30 fits within 52.00, and the form leads to ApplyActivity.
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Intent applied = Screens.nextStarted(withdraw, 5000);
        assertEquals(ApplyActivity.class.getName(), applied.getComponent().getClassName());

        wallet.findViewById(R.id.tv_join_withdraw).performClick();
        Activity again = Screens.launch(Screens.nextStarted(wallet, 5000));
        // Opening the form again shows 52.00 − 30.00 = 22.00 left.
        assertTrue(Screens.texts(again).contains("22.00"));

        wallet.findViewById(R.id.header_right_btn).performClick();
        Activity history = Screens.launch(Screens.nextStarted(wallet, 5000));
        assertTrue(Screens.await(() -> Screens.texts(history).containsAll(List.of("30.00元", "审核中")), 5000));

        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.iv_person_message).performClick();
        Activity messages = Screens.launch(Screens.nextStarted(person, 5000));
        ListView list = messages.findViewById(R.id.lv_messagecenter);
        // The withdrawal is the only thing in this test that produces a message, so the centre
        // holds exactly one.
        assertTrue(Screens.await(() -> list.getCount() == 1, 5000));
        list.performItemClick(null, 0, 0);
        Activity message = Screens.launch(Screens.nextStarted(messages, 5000));
        assertTrue(Screens.texts(message).containsAll(List.of("提现申请", "您申请提现30.0元，正在审核")));
    }

    @Test
    public void withoutABankCardTheWalletAsksForOne() {
        StandInServer.Driver driver = signedInToDirver("13800000043");
        paid(driver, "东站");
        Activity wallet = wallet();
        assertTrue(Screens.await(() -> Screens.texts(wallet).contains("东站-西湖"), 5000));
        wallet.findViewById(R.id.tv_join_withdraw).performClick();
        // With no card added, the withdraw button must bring up the dialog with btn_pos_auth.
        assertTrue(Screens.await(() -> Screens.shown(R.id.btn_pos_auth) != null, 5000));
    }

    /** An 8 km order the driver ended and the passenger paid (26 yuan). */
    private void paid(StandInServer.Driver driver, String from) {
        JsonObject order = AppdevHome.placeOrder(server, "13900000001", from, "西湖", 8, driver);
        // Status, end time, amount and pay flag are all set on the object placeOrder returns, so
        // the wallet counts the order as income.
        order.addProperty("order_status", 25);
        order.addProperty("end_time", System.currentTimeMillis());
        order.addProperty("order_amount", 26.0);
        order.addProperty("pay_status", 1);
    }

    private Activity wallet() {
        // Goes through the person centre rather than starting the wallet directly, and waits up to
        // 5 s for the intent the click starts.
        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.tv_person_wallet).performClick();
        return Screens.launch(Screens.nextStarted(person, 5000));
    }
}
