package com.dratetix.driver.activity.carmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.dratetix.driver.R;
import com.dratetix.driver.view.city.SortModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseOrders;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Car management: the driver's cars, editing one, adding one with its vehicle licence. */
public class CarManageTest extends ServerTest {
    @Test
    public void aListedCarOpensForEditingAndItsModelAndColourArePicked() {
        approvedCar(signedInToDriver("13900001351"));
        // The list loads the driver's cars from the server, so the count reaches 1 only after that
        // load.
        Activity list = Screens.start(CarManageActivity.class);
        ListView cars = list.findViewById(R.id.listview);
        assertTrue(Screens.await(() -> cars.getAdapter().getCount() == 1, 5000));
        // Clicking the row opens the editor with the car's id as the "carId" extra.
        cars.performItemClick(null, 0, 0);
        Intent editing = Screens.nextStarted(list, 2000);
        assertEquals("k1", editing.getStringExtra("carId"));

        Activity edit = Screens.launch(editing);
        // The editor must show the plate, model, colour and seats it loaded for k1.
        assertTrue(Screens.await(() -> Screens.texts(edit).containsAll(java.util.Arrays.asList("豫A12345", "大众朗逸", "白色", "5人")), 5000));
        pickModelAndColour(edit, R.id.rl_car_brand, "比亚迪秦", 1);
        assertEquals("比亚迪秦", ((TextView) edit.findViewById(R.id.tv_car_brand)).getText().toString());
        // Wheel position 1 of the colour popup gives "黑色".
        assertEquals("黑色", ((TextView) edit.findViewById(R.id.tv_car_color)).getText().toString());

        edit.findViewById(R.id.tv_submit).performClick();
        // Submitting without a licence photo is refused before any request is made.
        assertEquals("请先上传行驶证照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCarAddedWithItsVehicleLicenceIsListedInReview() throws Exception {
        StandInServer.Driver driver = signedInToDriver("13900001352");
        Activity list = Screens.start(CarManageActivity.class);
        list.findViewById(R.id.tv_add).performClick();
        Intent adding = Screens.nextStarted(list, 2000);
        Activity add = Screens.launch(adding);
        ViewGroup services = add.findViewById(R.id.rv_service_type);
        // The add form loads three service types and starts with its licence not certified.
        assertTrue(Screens.await(() -> services.getChildCount() == 3 && Screens.texts(add).contains("未认证"), 5000));

        assertTrue(Screens.click(add.getWindow().getDecorView(), "行驶证"));
        Intent card = Screens.nextStarted(add, 2000);
        Activity travel = Screens.launch(card);
        // The recognition replies fill the plate and a seat count of 5.
        licencePhotos(travel, "豫A88888");
        // The OK button stays disabled until both sides of the licence are handled.
        assertTrue(Screens.await(() -> travel.findViewById(R.id.bt_ok).isEnabled(), 5000));
        travel.findViewById(R.id.bt_ok).performClick();
        // The licence screen answers with result code 1, which the add form expects, so the result
        // is handed back with that code.
        shadowOf(add).receiveResult(card, 1, shadowOf(travel).getResultIntent());
        assertEquals("豫A88888", ((TextView) add.findViewById(R.id.tv_car_num)).getText().toString());

        // The second service row is the one saved as "专车".
        services.getChildAt(1).performClick();
        pickModelAndColour(add, R.id.rl_car_brand, "丰田卡罗拉", 2);
        add.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.await(add::isFinishing, 5000));
        JsonObject car = ReleaseOrders.cars(server, driver.uid).get(0);
        assertEquals("豫A88888", car.get("carPlateNumber").getAsString());
        assertEquals("专车", car.get("serviceProjectName").getAsString());
        // The five seats come from the recognised licence back, not from any picker.
        assertEquals(5, car.get("seats").getAsInt());
        // RESULT_OK from the add screen makes the list reload, so the new car appears.
        shadowOf(list).receiveResult(adding, Activity.RESULT_OK, null);
        ListView cars = list.findViewById(R.id.listview);
        assertTrue(Screens.await(() -> cars.getAdapter().getCount() == 1, 5000));
    }

    @Test
    public void anApprovedCarsPermitsAreSubmittedOnTheirOwn() throws Exception {
        // car is the same object the server keeps, so the submits below can be checked on it
        // directly.
        JsonObject car = approvedCar(signedInToDriver("13900001353"));
        // ui_type 2 opens the editor for an existing car, where each permit has its own submit
        // button.
        Activity edit = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CertificationAddCarActivity.class)
                .putExtra("carId", "k1").putExtra("ui_type", 2));
        assertTrue(Screens.await(() -> Screens.texts(edit).contains("豫A12345"), 5000));
        assertTrue(Screens.click(edit.getWindow().getDecorView(), "行驶证"));
        Activity travel = Screens.launch(Screens.nextStarted(edit, 2000));
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("提交"), 5000));
        licencePhotos(travel, "豫A54321");
        travel.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.await(travel::isFinishing, 5000));
        // Submitting the licence alone rewrites the plate and moves permitStateNo from 3 to 2.
        assertEquals("豫A54321", car.get("carPlateNumber").getAsString());
        assertEquals(2, car.get("permitStateNo").getAsInt());

        assertTrue(Screens.click(edit.getWindow().getDecorView(), "道路运输证"));
        Intent card = Screens.nextStarted(edit, 2000);
        Activity transport = Screens.launch(card);
        assertTrue(Screens.await(() -> Screens.texts(transport).contains("提交"), 5000));
        photo(transport, R.id.iv_front);
        photo(transport, R.id.iv_back);
        ((TextView) transport.findViewById(R.id.et_owen_name)).setText("张三");
        ((TextView) transport.findViewById(R.id.et_card_fontsize)).setText("豫字410100123456号");
        ((TextView) transport.findViewById(R.id.et_organization)).setText("郑州市交通运输局");
        transport.findViewById(R.id.bt_ok).performClick();
        // The operating area is checked before the dates.
        assertEquals("请先填写车辆经营区域！", ShadowToast.getTextOfLatestToast());
        ((TextView) transport.findViewById(R.id.et_area)).setText("郑州市");
        // Each date field opens a popup, and committing it as shown sets that date.
        for (int date : new int[]{R.id.tv_date_start, R.id.tv_date_end}) {
            transport.findViewById(date).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_commit).performClick();
        }
        transport.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.await(transport::isFinishing, 5000));
        // The transport permit moves from state 1 to 2, and its typed details are stored in
        // credentialsTransInfo.
        assertEquals(2, car.get("transStateNo").getAsInt());
        assertTrue(car.get("credentialsTransInfo").getAsString().contains("豫字410100123456号"));
    }

    @Test
    public void aCarsSavedServicesAreAllShownPicked() {
        // With serviceProject "1,3", the editor must show the first and second rows picked and the
        // third not.
        approvedCar(signedInToDriver("13900001355")).addProperty("serviceProject", "1,3");
        Activity edit = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CertificationAddCarActivity.class)
                .putExtra("carId", "k1").putExtra("ui_type", 2));
        ViewGroup services = edit.findViewById(R.id.rv_service_type);
        // Waits for the rows to load and for the second to be picked. The first is checked after
        // that, so the check does not race the load.
        assertTrue(Screens.await(() -> services.getChildCount() == 3 && services.getChildAt(1).findViewById(R.id.tv_service_type).isSelected(), 5000));
        assertTrue(services.getChildAt(0).findViewById(R.id.tv_service_type).isSelected());
        assertFalse(services.getChildAt(2).findViewById(R.id.tv_service_type).isSelected());
    }

    @Test
    public void theOlderFormAddsACarWithItsPlatePhotosAndPickedDetails() throws Exception {
        StandInServer.Driver driver = signedInToDriver("13900001354");
        Activity add = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class));
        // The form starts with a default province prefix before any pick.
        assertTrue(Screens.await(() -> Screens.texts(add).contains("豫"), 5000));
        add.findViewById(R.id.tv_submit).performClick();
        // An empty plate is the first thing submit refuses.
        assertEquals("请输入牌照号", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_province).performClick();
        // Province wheel position 1 gives the "京" prefix seen on the saved plate.
        pick(R.id.wheel_car_province, 1);
        ((TextView) add.findViewById(R.id.et_car_num)).setText("A99999");
        pickModelAndColour(add, R.id.rl_car_name, "大众朗逸", 0);
        add.findViewById(R.id.rl_service_type).performClick();
        pick(R.id.wheel_service_type, 0);
        add.findViewById(R.id.rl_people_num).performClick();
        // People wheel position 1 is saved as seven seats.
        pick(R.id.wheel_people, 1);
        add.findViewById(R.id.rl_register_date).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_commit).performClick();
        for (int slot : new int[]{R.id.driving_license_1, R.id.driving_license_2, R.id.transport_license, R.id.car_photo}) {
            photo(add, slot);
        }
        // Each of the four photos is uploaded on its own request. The await counts them on the
        // server's request log.
        assertTrue(Screens.await(() -> server.requests().stream().filter(r -> r.startsWith("/release/rest/api/user/uploadFile")).count() == 4, 5000));
        assertTrue(Screens.await(() -> { // submitted once the four answers are back: no 请上传 toast
            // The toast is cleared before each try, so any toast found after the click comes from
            // that click. Tries made before the uploads return keep failing until they do.
            ShadowToast.reset();
            add.findViewById(R.id.tv_submit).performClick();
            return ShadowToast.getLatestToast() == null;
        }, 5000));
        assertTrue(Screens.await(add::isFinishing, 5000));
        JsonObject car = ReleaseOrders.cars(server, driver.uid).get(0);
        // The saved plate joins the picked province to the typed number.
        assertEquals("京A99999", car.get("carPlateNumber").getAsString());
        assertEquals(7, car.get("seats").getAsInt());
        assertEquals("网约车", car.get("serviceTypeStr").getAsString());
    }

    /** Commits the latest popup's wheel at the position. */
    private static void pick(int wheel, int position) {
        // Wheels live in popup windows, so the latest popup's view holds the wheel and its commit
        // button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.zyyoona7.wheel.WheelView<?>) popup.findViewById(wheel)).setSelectedItemPosition(position);
        popup.findViewById(R.id.tv_commit).performClick();
    }

    /** The driver's approved car k1, as the server keeps it. */
    private JsonObject approvedCar(StandInServer.Driver driver) {
        // State values here are the server's starting values, which the permit tests expect to see
        // changed: permitStateNo 3 and transStateNo 1.
        JsonObject car = JsonParser.parseString("{\"carId\":\"k1\",\"carPlateNumber\":\"豫A12345\","
                + "\"carModelId\":\"m1\",\"carModelName\":\"大众朗逸\",\"carColor\":\"白色\",\"seats\":5,\"serviceProject\":\"1\","
                + "\"serviceProjectName\":\"快车\",\"serviceTypeStr\":\"网约车\",\"carAuthState\":2,\"permitStateNo\":3,\"transStateNo\":1}")
                .getAsJsonObject();
        // The car is added to the list the server serves for this driver, so screens loaded
        // afterwards find it.
        ReleaseOrders.cars(server, driver.uid).add(car);
        return car;
    }

    /** Both sides of a five-seat vehicle licence with this plate, as the recognition service reads them. */
    private static void licencePhotos(Activity travel, String plate) throws Exception {
        // Canned recognition replies per side: the front gives the plate, the back gives five
        // seats.
        OCR.setVehicleLicenseReply("front", "{\"words_result\":{\"号牌号码\":{\"words\":\"" + plate + "\"}}}");
        OCR.setVehicleLicenseReply("back", "{\"words_result\":{\"核定载人数\":{\"words\":\"5人\"}}}");
        try {
            photo(travel, R.id.iv_front);
            photo(travel, R.id.iv_back);
        } finally {
            // Cleared in finally, so a failing photo does not leave canned replies for other
            // tests.
            OCR.clearReplies();
        }
    }

    /**
     * Picks a photo for the card's slot through the image popup, as the gallery hands it back.
     */
    private static void photo(Activity card, int slot) throws Exception {
        card.findViewById(slot).performClick();
        // Chooses the album in the image popup, which starts the gallery intent caught on the next
        // line.
        Screens.album();
        Intent gallery = Screens.nextStarted(card, 2000);
        File picture = File.createTempFile("card", ".jpg", card.getCacheDir());
        // Three bytes are enough for a real file on disk. Path and compress path both point at it,
        // so either one the screen reads finds the file.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        // The picked media is returned through PictureSelector's own result format, as the gallery
        // would return it.
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        if (card instanceof com.dratetix.driver.activity.account.BaseCertificationActivity) {
            // Certification screens tag a slot "1" once its photo is handled, so the next step
            // waits for that. Other screens are not waited on here.
            assertTrue(Screens.await(() -> "1".equals(card.findViewById(slot).getTag()), 5000));
        }
    }

    /** The car model through CarModelActivity, the colour through its popup wheel. */
    private static void pickModelAndColour(Activity edit, int brand, String model, int colour) {
        edit.findViewById(brand).performClick();
        Intent pickModel = Screens.nextStarted(edit, 2000);
        Activity models = Screens.launch(pickModel);
        ListView names = models.findViewById(R.id.nslv);
        // The model list loads asynchronously and has three models to pick from.
        assertTrue(Screens.await(() -> names.getAdapter() != null && names.getAdapter().getCount() == 3, 2000));
        int at = indexOf(names, model);
        names.performItemClick(null, at, at);
        // The chosen model returns to the editor by a result handed over by hand.
        shadowOf(edit).receiveResult(pickModel, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        edit.findViewById(R.id.rl_car_color).performClick();
        View colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.zyyoona7.wheel.WheelView<?>) colours.findViewById(R.id.wheel_car_color)).setSelectedItemPosition(colour);
        colours.findViewById(R.id.tv_commit).performClick();
    }

    static int indexOf(ListView list, String name) {
        // Searches the list's SortModel items by name and returns the first match's position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SortModel) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        // A model that is not listed fails the test and names the missing model.
        throw new AssertionError(name + " not listed");
    }
}
