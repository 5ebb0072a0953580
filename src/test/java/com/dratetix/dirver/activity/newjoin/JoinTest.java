/*
 * Robolectric tests of the joining screens that drive sign-up, the certification overview and each
 * credential form the way a user would. Shared helpers do the device's part. photo grants the
 * permissions, answers the album pick and the crop with results, and writes the cropped file
 * through Screens.photo; scan does the same on the scan screen and feeds its result back to the
 * form. pick confirms date and option dialogs, and open retaps a section until it launches a form.
 * OCR replies are preset through the OCR class before scanning, and the server's driver records
 * are seeded through AppdevHome, so a test can start partway through joining.
 */
package com.dratetix.dirver.activity.newjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.login.AuthActivity;
import com.dratetix.dirver.activity.login.CardActivity;
import com.dratetix.dirver.activity.login.StatusActivity;
import com.dratetix.dirver.activity.login.WelcomeActivity;
import com.dratetix.dirver.activity.person.BankActivity;
import com.dratetix.dirver.application.LocationApplication;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppdevHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Joining: sign-up by SMS code, the certification sections, the ID card form with its photos, the bank card. */
public class JoinTest extends ServerTest {
    @Test
    public void aNewDriverSignsUpAndFillsTheIdCardAndBankSections() throws Exception {
        // Signs a new phone up and lands on InterCityAuthActivity, whose ID card row still shows
        // its upload hint.
        Activity auth = signUp("13800000051", null);
        assertTrue(Screens.await(() -> "请上传身份证".equals(String.valueOf(((TextView) auth.findViewById(R.id.auth_card_tv)).getHint())), 5000));

        idCard(auth);

        // A fresh overview screen reloads the section states from the server, which now include
        // the uploaded ID card.
        Activity again = Screens.launch(new Intent(auth, InterCityAuthActivity.class));
        assertTrue(Screens.await(() -> Screens.texts(again).contains("已上传"), 5000));
        Activity card = Screens.launch(open(again, R.id.auth_card_ll));
        assertTrue("the uploaded photo is fetched again", Screens.await(() -> Screens.showsPhoto(card, R.id.card_positive_iv), 5000));
        Activity bank = Screens.launch(open(again, R.id.auth_bankcard_ll));
        assertEquals(BankActivity.class, bank.getClass());
        // The bank form arrives already filled with the card holder's name from the ID card.
        assertTrue(Screens.texts(bank).contains("王五"));
        ((EditText) bank.findViewById(R.id.bank_withdraw_et)).setText("招商银行");
        ((EditText) bank.findViewById(R.id.bank_deposit_et)).setText("杭州分行");
        ((EditText) bank.findViewById(R.id.bank_card_et)).setText("6225880000001234");
        bank.findViewById(R.id.bank_save_btn).performClick();
        // Saving finishes the bank screen once the server accepts the card.
        assertTrue(Screens.await(bank::isFinishing, 5000));
    }

    @Test
    public void theDriverLicenceIsScannedReadAndSubmitted() throws Exception {
        // The preset OCR reply gives each licence field's words under its label; the form must
        // take the licence class from it.
        OCR.setDrivingLicenseReply("{\"words_result\":{\"姓名\":{\"words\":\"王五\"},\"性别\":{\"words\":\"男\"},"
                + "\"国籍\":{\"words\":\"中国\"},\"住址\":{\"words\":\"杭州市西湖区\"},\"出生日期\":{\"words\":\"19800101\"},"
                + "\"初次领证日期\":{\"words\":\"20050101\"},\"准驾车型\":{\"words\":\"C1\"},\"有效期限\":{\"words\":\"20300101\"},"
                + "\"证号\":{\"words\":\"330106198001010011\"},\"档案编号\":{\"words\":\"330100123456\"}}}");
        Activity auth = signUp("13800000053", null);
        idCard(auth);
        Activity again = Screens.launch(new Intent(auth, InterCityAuthActivity.class));
        Activity driver = Screens.launch(open(again, R.id.auth_driver_ll));
        // scan shoots both sides, and the OCR reply fills the form.
        scan(driver, R.id.driver_positive_ll);
        assertEquals("C1", ((TextView) driver.findViewById(R.id.driver_type_et)).getText().toString());

        driver.findViewById(R.id.driver_upload_btn).performClick();
        // Uploading finishes the licence screen once the server takes the record.
        assertTrue(Screens.await(driver::isFinishing, 5000));
        Activity shown = Screens.launch(new Intent(auth, InterCityAuthActivity.class));
        assertTrue(Screens.await(() -> "已上传".contentEquals(((TextView) shown.findViewById(R.id.auth_driver_tv)).getText()), 5000));
        Activity record = Screens.launch(open(shown, R.id.auth_driver_ll)); // the record as sent
        // The reopened record shows the nationality and address that came from the scan.
        assertTrue(Screens.texts(record).containsAll(List.of("中国", "杭州市西湖区")));
    }

    @Test
    public void theVehiclePermitIsScannedReadAndSubmitted() throws Exception {
        // The front and back sides get separate replies, keyed front and back.
        OCR.setVehicleLicenseReply("front", "{\"words_result\":{\"号牌号码\":{\"words\":\"浙A12345\"},\"车辆类型\":{\"words\":\"小型轿车\"},"
                + "\"所有人\":{\"words\":\"王五\"},\"住址\":{\"words\":\"杭州市西湖区\"},\"使用性质\":{\"words\":\"非营运\"},"
                + "\"品牌型号\":{\"words\":\"大众牌\"},\"车辆识别代号\":{\"words\":\"LSVAA4182E2100001\"},\"发动机号码\":{\"words\":\"100001\"},"
                + "\"注册日期\":{\"words\":\"20180101\"},\"发证日期\":{\"words\":\"20180101\"}}}");
        OCR.setVehicleLicenseReply("back", "{\"words_result\":{\"核定载人数\":{\"words\":\"5人\"},\"发证单位\":{\"words\":\"杭州市车管所\"}}}");
        StandInServer.Driver driver = server.addDriver("13800000056");
        // The driver is seeded with credentials already sent, so this test can go straight to the
        // vehicle permit without filling the ID card.
        AppdevHome.credentialsSent(server, driver, "王五");
        Activity auth = signUp("13800000056", null);
        Activity driving = Screens.launch(open(auth, R.id.auth_driving_ll));
        scan(driving, R.id.driving_positive_ll);
        // The passenger count comes from the back-side reply.
        assertEquals("5人", ((TextView) driving.findViewById(R.id.driving_passenger_et)).getText().toString());
        driving.findViewById(R.id.driving_upload_btn).performClick();
        assertTrue(Screens.await(driving::isFinishing, 5000));

        Activity again = Screens.launch(new Intent(auth, InterCityAuthActivity.class));
        Activity shown = Screens.launch(open(again, R.id.auth_driving_ll));
        // Reopened, the form shows the plate from the front-side reply as the server stored it.
        assertEquals("浙A12345", ((TextView) shown.findViewById(R.id.driving_plate_et)).getText().toString());
    }

    @Test
    public void theRideHailLicenceFormTakesItsPhotosAndPickedDates() throws Exception {
        StandInServer.Driver driver = server.addDriver("13800000057");
        AppdevHome.credentialsSent(server, driver, "王五");
        Activity auth = signUp("13800000057", null);
        Activity license = Screens.launch(open(auth, R.id.auth_license_ll));
        photo(license, R.id.license_positive_ll);
        photo(license, R.id.license_negative_ll);
        // Typed fields are paired by index with the values below; sex and the dates are pickers
        // and are set through pick.
        int[] fields = {R.id.license_name_et, R.id.license_nationality_et, R.id.license_address_et, R.id.license_num_et, R.id.license_issue_et};
        String[] values = {"李四", "中国", "杭州市西湖区", "330106198001010022", "杭州市交通运输局"};
        for (int i = 0; i < fields.length; i++) ((EditText) license.findViewById(fields[i])).setText(values[i]);
        // No day is given, so the picker's shown value is confirmed as it is.
        pick(license, R.id.license_sex_et);
        pick(license, R.id.license_birth_et);
        // Month 4 is passed as it would be read, and pick turns it into 3 for the zero-based
        // DatePicker.
        pick(license, R.id.license_start_et, 2021, 4, 12);
        // Upload is tapped again and again until the refusal toast shows, which gives the earlier
        // picks time to settle.
        assertTrue("an empty validity date is refused", Screens.await(() -> license.findViewById(R.id.license_upload_btn).performClick()
                && "请填写资料".equals(ShadowToast.getTextOfLatestToast()), 5000));
        pick(license, R.id.license_end_et, 2027, 4, 11);
        assertTrue(Screens.await(() -> license.findViewById(R.id.license_upload_btn).performClick() && license.isFinishing(), 5000));

        Activity again = Screens.launch(new Intent(auth, InterCityAuthActivity.class));
        Activity shown = Screens.launch(open(again, R.id.auth_license_ll));
        assertEquals("李四", ((TextView) shown.findViewById(R.id.license_name_et)).getText().toString());
        // Dates read back with dots and two-digit months and days.
        assertEquals("the dates read back as picked", List.of("2021.04.12", "2027.04.11"), List.of(((TextView) shown.findViewById(R.id.license_start_et)).getText().toString(),
                ((TextView) shown.findViewById(R.id.license_end_et)).getText().toString()));
    }

    /** Opens the field's date or option picker and confirms it, on the day given (year, month, day) if any. */
    private static void pick(Activity form, int field, int... day) {
        shadowOf(Looper.getMainLooper()).idle(); // the form takes one tap at a time
        form.findViewById(field).performClick();
        // The latest dialog is the one the tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A date dialog holds its DatePicker as the first child of the custom frame; its month is
        // zero-based, so month 4 becomes 3.
        if (day.length > 0) ((DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(day[0], day[1] - 1, day[2]);
        // The positive button accepts the value the dialog shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void fromTheStartWithEverySectionTheApplicationGoesToReviewAndARefusedOneIsSentAgain() {
        StandInServer.Driver driver = server.addDriver("13800000054");
        AppdevHome.credentialsSent(server, driver, "王五");
        // A bank card is seeded as well, so every section is complete before sign-up.
        AppdevHome.bankCard(server, driver, "招商银行", "6225880000001234", "");
        // Welcome routes the signed-out device to login, whose join link starts the sign-up
        // screen.
        Activity login = Screens.launch(Screens.nextStarted(Screens.start(WelcomeActivity.class), 8000));
        assertTrue(Screens.click(login.getWindow().getDecorView(), "申请加入"));
        // Signs up on the join screen that login started.
        Activity auth = signUp(Screens.launch(Screens.nextStarted(login, 5000)), "13800000054", null);
        submit(auth);
        // Submitting moves the server's review status to 1.
        assertEquals("1", driver.reviewStatus);

        // Status 2 with a note is a refusal, which JoinUsStatusActivity shows together with the
        // note.
        driver.reviewStatus = "2";
        driver.reviewNote = "驾驶证照片不清晰";
        Activity refused = Screens.launch(new Intent(auth, JoinUsStatusActivity.class));
        assertTrue(Screens.await(() -> Screens.texts(refused).containsAll(List.of("审核未通过", "驾驶证照片不清晰")), 5000));
        // Resetting sends the driver back to the certification overview.
        refused.findViewById(R.id.btn_reset).performClick();
        Intent again = Screens.nextStarted(refused, 5000);
        assertEquals(InterCityAuthActivity.class.getName(), again.getComponent().getClassName());
        assertFalse("the old refusal's note is gone", Screens.texts(submit(Screens.launch(again))).contains("驾驶证照片不清晰"));
        // Submitting again puts the review back to status 1.
        assertEquals("1", driver.reviewStatus);
    }

    /** Submits the application once the screen allows it; the review state shows on the screen returned. */
    private static Activity submit(Activity auth) {
        // Tapping the commit button while it is still disabled would start nothing, so the test
        // waits until it is enabled.
        assertTrue(Screens.await(() -> auth.findViewById(R.id.auth_commit_btn).isEnabled(), 5000));
        auth.findViewById(R.id.auth_commit_btn).performClick();
        // The status screen the submit starts is launched so its text can be checked.
        Activity status = Screens.launch(Screens.nextStarted(auth, 5000));
        assertTrue(Screens.await(() -> Screens.texts(status).contains("审核中"), 5000));
        return status;
    }

    @Test
    public void theFirstJoinScreensSubmitShowTheReviewAndApplyAgain() {
        StandInServer.Driver driver = signedInToDirver("13800000055");
        AppdevHome.credentialsSent(server, driver, "王五");
        // AuthActivity is started with the driver's uid as an extra.
        Activity auth = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("uid", driver.uid));
        assertTrue(Screens.await(() -> Screens.texts(auth).contains("已上传"), 5000));
        auth.findViewById(R.id.auth_commit_btn).performClick();
        Activity status = Screens.launch(Screens.nextStarted(auth, 5000));
        // The first join screens use StatusActivity for the review state, not
        // JoinUsStatusActivity.
        assertEquals(StatusActivity.class, status.getClass());
        assertTrue(Screens.await(() -> Screens.texts(status).contains(status.getString(R.string.text_under_review)), 5000));

        driver.reviewStatus = "2";
        driver.reviewNote = "行驶证已过期";
        Activity refused = Screens.launch(new Intent(auth, StatusActivity.class));
        assertTrue(Screens.await(() -> Screens.texts(refused).contains("行驶证已过期"), 5000));
        // From the refusal, the status button leads to the join screen.
        refused.findViewById(R.id.status_btn).performClick();
        Activity join = Screens.launch(Screens.nextStarted(refused, 5000));
        join.findViewById(R.id.join_btn).performClick();
        Intent again = Screens.nextStarted(join, 5000);
        assertEquals(AuthActivity.class.getName(), again.getComponent().getClassName());
        // Applying again resets the server's review status to 0.
        assertEquals("0", driver.reviewStatus);
    }

    @Test
    public void turningTheReviewScreenKeepsTheDriverSignedIn() {
        StandInServer.Driver driver = signedInToDirver("13800000058");
        driver.reviewStatus = "1";
        // setup runs the activity through create, start and resume.
        ActivityController<StatusActivity> status = Robolectric.buildActivity(StatusActivity.class).setup();
        assertTrue(Screens.await(() -> Screens.texts(status.get()).contains("审核中"), 5000));
        // recreate rebuilds the activity as a rotation would; the token must still be set
        // afterwards.
        status.recreate();
        assertEquals(driver.token, LocationApplication.userToken);
        // Ends the controller's lifecycle in order.
        status.pause().stop().destroy();
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        // Because a code is given, signUp returns the join screen without waiting for a next
        // screen.
        signUp("13800000052", "0000x");
        assertTrue(Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The first list in the view. */
    private static ListView listIn(View view) {
        // Searches depth first, so the first ListView in child order wins; a view without one
        // gives null.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Scans both sides of a licence for the form: the scan screen's photos, read and uploaded, come back to it. */
    private static void scan(Activity form, int section) throws Exception {
        form.findViewById(section).performClick();
        // The section starts the scan screen for a result, and its intent is kept so the result
        // can be answered later.
        Intent scanning = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity scan = Screens.launch(scanning);
        photo(scan, R.id.scan_positive_iv);
        photo(scan, R.id.scan_negative_iv);
        // The confirm tap is retried until the reads and uploads are done and the screen finishes.
        assertTrue(Screens.await(() -> scan.findViewById(R.id.scan_confirm_btn).performClick() && scan.isFinishing(), 5000));
        // Hands the scan screen's result code and data back to the form, as onActivityResult would
        // get them.
        shadowOf(form).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /** Fills the ID card section: its form, both photos. */
    private void idCard(Activity auth) throws Exception {
        Activity card = Screens.launch(open(auth, R.id.auth_card_ll));
        assertEquals(CardActivity.class, card.getClass());
        photo(card, R.id.card_positive_ll);
        photo(card, R.id.card_negative_ll);
        int[] fields = {R.id.card_name_et, R.id.card_sex_et, R.id.card_nationality_et, R.id.card_birth_et,
                R.id.card_address_et, R.id.card_num_et, R.id.card_issue_et, R.id.card_valid_et};
        // Paired by index with the fields above.
        String[] values = {"王五", "男", "汉", "1980-01-01", "杭州市西湖区", "330106198001010011", "杭州市公安局", "2030-01-01"};
        for (int i = 0; i < fields.length; i++) ((EditText) card.findViewById(fields[i])).setText(values[i]);
        // the photos upload as they are cropped; the form goes once their answers are in
        assertTrue(Screens.await(() -> card.findViewById(R.id.card_upload_btn).performClick() && card.isFinishing(), 5000));
    }

    /**
     * Taps the section until the screen holds the driver's records (it ignores the tap before; they
     * come after the section states) and returns the form it opens.
     */
    private Intent open(Activity auth, int section) {
        // The last started intent before tapping; an ignored tap leaves it unchanged.
        Intent before = shadowOf(auth).peekNextStartedActivity();
        // Tapping repeats until a new intent appears or the wait runs out.
        assertTrue(Screens.await(() -> auth.findViewById(section).performClick()
                && shadowOf(auth).peekNextStartedActivity() != before, 5000));
        // Returns the intent of the form the tap started.
        return Screens.nextStarted(auth, 5000);
    }

    /** Asks for a code for the phone and signs up with the code the driver got (or the given one). */
    private Activity signUp(String phone, String code) {
        return signUp(Screens.start(JoinUsActivity.class), phone, code);
    }

    private Activity signUp(Activity join, String phone, String code) {
        ((EditText) join.findViewById(R.id.join_phone_et)).setText(phone);
        join.findViewById(R.id.join_send_btn).performClick();
        assertTrue(Screens.await(() -> server.smsCode(phone) != null, 5000));
        ((EditText) join.findViewById(R.id.join_code_et)).setText(code == null ? server.smsCode(phone) : code);
        join.findViewById(R.id.join_next_btn).performClick();
        // With a given code the outcome may be a refusal, so the join screen itself is returned
        // for the caller to check.
        if (code != null) return join;
        Intent auth = Screens.nextStarted(join, 5000);
        // A successful sign-up always leads to the intercity overview.
        assertEquals(InterCityAuthActivity.class.getName(), auth.getComponent().getClassName());
        return Screens.launch(auth);
    }

    /** Picks a photo from the album for the form's section and crops it, as the person and the crop screen would. */
    private static void photo(Activity form, int section) throws Exception {
        // Granted before the tap so that the app's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(section).performClick();
        ListView choices = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks position 1, the second entry of the choice list.
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the album pick with a media uri, as a gallery would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // The app then starts the crop for a result and names its output uri in the intent.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file the app's FileProvider names by that uri
        File file = new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // Writes the cropped picture where the app will read it.
        Screens.photo(file);
        // Reporting the crop as done lets the form show the photo and upload it.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }
}
