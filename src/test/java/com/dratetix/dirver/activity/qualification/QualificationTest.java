package com.dratetix.dirver.activity.qualification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.login.DrivingActivity;
import com.dratetix.dirver.activity.login.LicenseActivity;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.AppdevHome;
import standin.AppdevInterCity;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The certification pages: each credential's state as the server keeps it, its record, and sending one again. */
public class QualificationTest extends ServerTest {
    /**
     * The server's record for this driver, kept from setup to the assertions so that fills and
     * sends can be checked on it.
     */
    private JsonObject credentials;

    @Before
    public void credentials() {
        StandInServer.Driver driver = signedInToDirver("13800000160");
        AppdevHome.credentialsSent(server, driver, "张三");
        // Every fill below writes into this object, so it must be taken after credentialsSent.
        credentials = AppdevInterCity.of(server).credentials(driver);
        fill("idCardInfo", "idNoAuth", "已认证", "name", "张三", "num", "330102199001011234");
        fill("driverInfo", "driverAuth", "审核中", "name", "张三", "vehicle_type", "C1");
        fill("drivingPermitInfo", "permitAuth", "已认证", "plate_num", "浙A12345", "model", "比亚迪秦",
                "vehicle_type", "小型轿车", "owner", "张三", "addr", "杭州",
                "use_character", "非营运", "vin", "LGX123", "engine_num", "E1", "register_date", "2020-01-01",
                "issue_date", "2020-01-02", "issue", "杭州市公安局", "appproved_passenger_capacity", "5");
        // The licence is refused with a reason, which the licence record screen must show.
        fill("netCarInfo", "networkAuth", "认证失败", "networkNotpassReason", "照片不清晰", "num", "L330100");
    }

    @Test
    public void thePersonCentreShowsEachCredentialsStateAndItsRecord() {
        Activity authentication = open(Screens.start(PersonCenterActivity.class), R.id.ll_person_auth, AuthenticationActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(authentication).containsAll(List.of("未通过", "已认证")), 5000));
        Activity car = open(authentication, R.id.text_car, CarQualificationActivity.class);
        // The register date 2020-01-01 must show as 2020年01月01日.
        assertTrue(Screens.texts(car).containsAll(List.of("浙A12345", "比亚迪秦", "2020年01月01日", "已认证")));

        Activity qualification = open(authentication, R.id.text_qualification, QualificationActivity.class);
        // Besides the three states filled in setup, the screen must also show 未添加.
        assertTrue(Screens.await(() -> Screens.texts(qualification).containsAll(List.of("已认证", "审核中", "认证失败", "未添加")), 5000));
        assertTrue(Screens.texts(open(qualification, R.id.card_qual_tv, IDCardQualificationActivity.class)).contains("330102199001011234"));
        assertTrue(Screens.texts(open(qualification, R.id.driver_qual_tv, DriverQualificationActivity.class)).contains("C1"));
        assertTrue(Screens.texts(open(qualification, R.id.license_qual_tv, LicenseQualActivity.class)).contains("照片不清晰"));
    }

    @Test
    public void aRefusedDrivingPermitIsSentAgainThroughItsForm() {
        // Replaces setup's passed permit with a refusal and its reason, which the permit record
        // must then show.
        fill("drivingPermitInfo", "permitAuth", "认证失败", "permitNotpassReason", "车牌不清");
        Activity qualification = Screens.start(QualificationActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(qualification).contains("认证失败"), 5000));
        Activity permit = open(qualification, R.id.driving_qual_tv, DrivingQualActivity.class);
        assertTrue(Screens.texts(permit).contains("车牌不清"));
        Activity form = open(permit, R.id.driving_submit_btn, DrivingActivity.class);
        ((EditText) form.findViewById(R.id.driving_plate_et)).setText("浙A54321");
        form.findViewById(R.id.driving_upload_btn).performClick();
        assertTrue(Screens.await(form::isFinishing, 5000));
        // The form writes into the same server record: the new plate, and a state back under
        // review.
        assertEquals("浙A54321", credentials.getAsJsonObject("drivingPermitInfo").get("plate_num").getAsString());
        assertEquals("审核中", credentials.getAsJsonObject("drivingPermitInfo").get("permitAuth").getAsString());
    }

    @Test
    public void aRefusedLicenceIsSentAgainThroughItsForm() {
        // The picture is read before the form runs, to prove that sending again keeps it.
        String picture = credentials.getAsJsonObject("netCarInfo").get("pic1").getAsString();
        // Gives the licence record the rest of its fields before any screen reads it.
        fill("netCarInfo", "name", "张三", "sex", "男", "nationality", "中国",
                "birth", "19900101", "addr", "杭州", "issue", "杭州市交通局", "validDay", "20200101-20260101");
        Activity qualification = Screens.start(QualificationActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(qualification).contains("认证失败"), 5000));
        Activity licence = open(qualification, R.id.license_qual_tv, LicenseQualActivity.class);
        Activity form = open(licence, R.id.license_submit_btn, LicenseActivity.class);
        ((EditText) form.findViewById(R.id.license_num_et)).setText("L330188");
        ((EditText) form.findViewById(R.id.license_address_et)).setText("宁波");
        form.findViewById(R.id.license_upload_btn).performClick();
        assertTrue(Screens.await(form::isFinishing, 5000));
        JsonObject sent = credentials.getAsJsonObject("netCarInfo");
        assertEquals("L330188", sent.get("num").getAsString());
        assertEquals(picture, sent.get("pic1").getAsString());
        assertEquals("审核中", sent.get("networkAuth").getAsString());
        Activity again = Screens.start(QualificationActivity.class);
        // A freshly started screen must show the new state, so the state is read from the server
        // and not carried over from the earlier screen.
        assertTrue(Screens.await(() -> Screens.text(again, R.id.license_qual_tv).contains("审核中"), 5000));
        assertTrue("the record reads back the address sent", Screens.texts(open(again, R.id.license_qual_tv, LicenseQualActivity.class)).contains("宁波"));
    }

    /** Clicks the view and opens the screen it starts, which must be the given one. */
    private static Activity open(Activity from, int view, Class<? extends Activity> expected) {
        from.findViewById(view).performClick();
        // Waits only 2 s for the click to start a screen, and fails if it starts a different
        // class.
        Intent next = Screens.nextStarted(from, 2000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Screens.await(() -> true, 0);
        return Screens.launch(next);
    }

    private void fill(String record, String... fields) {
        // Fields come in name and value pairs, and an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException. Every value is stored as a JSON string, even numeric
        // ones such as the passenger capacity.
        for (int i = 0; i < fields.length; i += 2) credentials.getAsJsonObject(record).addProperty(fields[i], fields[i + 1]);
    }
}
