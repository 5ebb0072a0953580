/*
 * Tests the certification hub and its three card screens: IdCardActivity, DriverCardActivity and
 * NetCarCardActivity. card taps a hub row and opens the screen it starts. The screen is filled
 * with photos, either through shoot for the OCR camera or AccountTest.pick for the album. back
 * closes the screen and hands its result to the hub. The three states read by states move from not
 * certified to pending review on submit, then to certified once review passes. One card moves to
 * updating when it is changed afterwards. The field started links card to back, so each back must
 * follow the card call that opened that screen.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseAccount;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The certification hub and the card screens it opens. */
public class CertificationTest extends ServerTest {
    @After
    public void noOcrReplies() {
        // OCR replies are static, so they are cleared after each test to keep one test's readings
        // out of the next.
        OCR.clearReplies();
    }

    @Test
    public void theCardsAreReadSavedAndSubmittedForReview() throws Exception {
        StandInServer.Driver driver = signedInToDriver("13900000122");
        Activity hub = openHub();
        // A newly signed-in driver starts with all three rows not certified.
        assertEquals(Collections.nCopies(3, "未认证"), states(hub));

        // The readings the OCR returns for each side are set before the camera photos are
        // delivered, so each side's result is read from them.
        OCR.setIDCardReply("front", "{\"words_result\":{\"姓名\":{\"words\":\"张三\"},\"公民身份号码\":{\"words\":\"330102199001011234\"}}}");
        OCR.setIDCardReply("back", "{\"words_result\":{\"签发机关\":{\"words\":\"杭州市公安局\"}}}");
        Activity idCard = card(hub, "身份证", IdCardActivity.class);
        shoot(idCard, R.id.iv_front, "IDCardFront");
        shoot(idCard, R.id.iv_back, "IDCardBack");
        // OK turns enabled only once both sides carry the tag 1, and the names read from the front
        // are then shown.
        assertTrue(Screens.await(() -> idCard.findViewById(R.id.bt_ok).isEnabled(), 5000));
        assertTrue(Screens.texts(idCard).containsAll(Arrays.asList("张三", "330102199001011234")));
        back(hub, idCard);

        OCR.setDrivingLicenseReply("{\"words_result\":{\"姓名\":{\"words\":\"张三\"},\"证号\":{\"words\":\"330102199001011234\"}}}");
        Activity licence = card(hub, "驾驶证", DriverCardActivity.class);
        // The licence sides come from the album rather than the camera; each is done once its
        // view's tag reads 1.
        for (int side : new int[]{R.id.iv_front, R.id.iv_back}) {
            licence.findViewById(side).performClick();
            Screens.album();
            AccountTest.pick(licence);
            assertTrue(Screens.await(() -> "1".equals(licence.findViewById(side).getTag()), 5000));
        }
        assertTrue(Screens.await(() -> licence.findViewById(R.id.bt_ok).isEnabled(), 5000));
        back(hub, licence);

        Activity netCar = card(hub, "网约车资格证", NetCarCardActivity.class);
        netCar.findViewById(R.id.iv_front).performClick();
        Screens.album();
        AccountTest.pick(netCar);
        assertTrue(Screens.await(() -> "1".equals(netCar.findViewById(R.id.iv_front).getTag()), 5000));
        // Besides the front photo, the form needs an organisation, a number and four dates. Every
        // field except the organisation gets the same date string here.
        for (int field : new int[]{R.id.et_organization, R.id.et_number, R.id.tv_date_get, R.id.tv_date_first, R.id.tv_date_start, R.id.tv_date_end}) {
            ((TextView) netCar.findViewById(field)).setText(field == R.id.et_organization ? "杭州市交通运输局" : "2020-01-01");
        }
        back(hub, netCar);

        hub.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.await(hub::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Activity again = Screens.start(DriverCertificationActivity.class);
        // A new hub reads the states from the server, so all three pending review confirms the
        // submit was saved.
        assertTrue(Screens.await(() -> states(again).equals(Collections.nCopies(3, "待审核")), 5000));

        // Once passed, a card screen commits a change itself and the hub shows it in review again.
        ReleaseAccount.of(server).passReview(driver.uid);
        Activity passed = Screens.start(DriverCertificationActivity.class);
        assertTrue(Screens.await(() -> states(passed).equals(Collections.nCopies(3, "已认证")), 5000));
        Activity drawer = Screens.start(MainActivity.class);
        assertTrue("the drawer follows the review", Screens.await(() -> "已认证".equals(text(drawer, R.id.tv_auth_str)), 5000));
        // Once review has passed, the card screen's OK reads 提交 after loading, so that label is
        // awaited instead of 确定.
        Activity update = card(passed, "网约车资格证", NetCarCardActivity.class, "提交");
        // 提交 is also the layout's own text, so the label wait can pass before the record loads.
        // The front photo's tag is therefore awaited as the sign the record is in.
        assertTrue(Screens.await(() -> "1".equals(update.findViewById(R.id.iv_front).getTag()), 5000));
        ((TextView) update.findViewById(R.id.tv_date_end)).setText("2032-01-01");
        back(passed, update);
        // Only the changed net-car card moves to updating; the ID card and licence stay certified.
        assertTrue(Screens.await(() -> states(passed).equals(Arrays.asList("已认证", "已认证", "更新中")), 5000));
    }

    @Test
    public void theHubAsksForTheIdCardFirst() {
        signedInToDriver("13900000123");
        Activity hub = openHub();
        // Without an ID card, both other rows and the submit button are refused with the same
        // toast.
        for (String row : new String[]{"驾驶证", "网约车资格证"}) {
            assertTrue(Screens.click(hub.getWindow().getDecorView(), row));
            assertEquals("请先上传身份证信息！", ShadowToast.getTextOfLatestToast());
        }
        hub.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先上传身份证信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(!hub.isFinishing());
    }

    @Test
    public void aCardTheOcrCannotReadIsNotUploaded() throws Exception {
        signedInToDriver("13900000129");
        Activity hub = openHub();
        Activity idCard = card(hub, "身份证", IdCardActivity.class);
        idCard.findViewById(R.id.iv_front).performClick();
        Intent camera = Screens.nextStarted(idCard, 2000);
        // No OCR reply is set in this test, so reading the three bytes fails. The screen toasts
        // for another photo, and no uploadFile request reaches the server.
        Files.write(new File(camera.getStringExtra("outputFilePath")).toPath(), new byte[]{1, 2, 3});
        shadowOf(idCard).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        assertTrue(Screens.await(() -> "证件识别失败，请重新选择证件照！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("uploadFile")));
        idCard.findViewById(R.id.bt_ok).performClick();
        // Because no front photo was accepted, OK is refused and asks for the front side.
        assertEquals("请先上传身份证人像面照片！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The hub from the home screen's drawer, its agreement ticked; submit turns enabled once the
     * server's states are in (it allows a first submit).
     */
    private static Activity openHub() {
        Activity hub = AccountTest.open(R.id.linear_realname);
        ((CheckBox) hub.findViewById(R.id.cb)).setChecked(true);
        assertTrue(Screens.await(() -> hub.findViewById(R.id.tv_submit).isEnabled(), 5000));
        return hub;
    }

    /** The card screen the hub started last. */
    private Intent started;

    /** Taps the hub's row named so; the card screen it starts opens and loads the server's record. */
    private Activity card(Activity hub, String row, Class<?> type) {
        return card(hub, row, type, "确定");
    }

    /** As above; label: the OK button's text once the record is in (the layout's own is 提交). */
    private Activity card(Activity hub, String row, Class<?> type, String label) {
        assertTrue(Screens.click(hub.getWindow().getDecorView(), row));
        // The intent is kept in started so back() can deliver the card's result to the hub under
        // the request that opened it.
        Intent next = started = Screens.nextStarted(hub, 2000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity card = Screens.launch(next);
        // The label is polled rather than read once, because the server's record loads after
        // launch and changes the button's text.
        assertTrue(Screens.await(() -> label.equals(((TextView) card.findViewById(R.id.bt_ok)).getText().toString()), 5000));
        return card;
    }

    /** The OCR camera takes the photo of the side the tap asked for. */
    private static void shoot(Activity card, int side, String contentType) throws Exception {
        card.findViewById(side).performClick();
        Intent camera = Screens.nextStarted(card, 2000);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera is expected to write its photo to the path in the intent's outputFilePath
        // extra. Three bytes are written there, then RESULT_OK is returned with contentType naming
        // the side.
        Files.write(new File(camera.getStringExtra("outputFilePath")).toPath(), new byte[]{1, 2, 3});
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", contentType));
        // The side's tag turns to 1 once that photo has been taken in.
        assertTrue(Screens.await(() -> "1".equals(card.findViewById(side).getTag()), 5000));
    }

    /** OK on the card screen: it closes and the hub gets what it returned. */
    private void back(Activity hub, Activity card) {
        card.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.await(card::isFinishing, 5000));
        // The card's result code and intent are handed to the hub as the reply to started, so the
        // hub updates its row.
        shadowOf(hub).receiveResult(started, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
    }

    /**
     * The order is ID card, driving licence, net-car licence, and the assertions compare whole
     * lists in this order.
     */
    private static java.util.List<String> states(Activity hub) {
        return Arrays.asList(text(hub, R.id.tv_certification_id_card), text(hub, R.id.tv_certification_driver_card),
                text(hub, R.id.tv_certification_net_car));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
