/*
 * Robolectric tests of NewIndentActivity. Each test signs a driver in through ServerTest and
 * reaches the home screen via home, which first marks the driver approved. onLine takes a driver
 * on line by tapping the line button, waiting for the push client to register and sliding the
 * take-orders control. grabbing builds on onLine: it places an order and opens the grab dialog,
 * leaving driver, home and grab in fields for the calling test. Orders placed through AppdevHome
 * come back as JSON objects that the tests change in place to set the server's state, and read
 * again to see what the app made the server record.
 */
package com.dratetix.dirver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.qualification.face.activity.FaceActivity;
import com.dratetix.dirver.activity.travel.MapNavActivity;
import com.dratetix.dirver.config.AppConstant;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppdevHome;
import standin.AppdevInterCity;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The dirver home screen: on line, the grab list, dispatched orders, order types, heat map, update, face check. */
public class HomeTest extends ServerTest {
    @Test
    public void onLineTheDriverGrabsAPushedOrderAndItsTripOpens() {
        JsonObject order = grabbing("13800000011", "东站");
        // The placed order's destination must show in the grab dialog before the grab is tapped.
        assertEquals("西湖", ((TextView) grab.findViewById(R.id.tv_grab_end_locate)).getText().toString());
        grab.findViewById(R.id.btn_grab_order).performClick();

        // A won grab makes the home screen start the trip screen.
        Intent trip = Screens.nextStarted(home, 5000);
        assertEquals(MapNavActivity.class.getName(), trip.getComponent().getClassName());
        // orderTag marks a trip opened by grabbing, as against dispatchTag and orderHintTag in the
        // tests below.
        assertEquals("orderTag", trip.getStringExtra("orderKey"));
        assertEquals(order.get("id").getAsString(), trip.getStringExtra("orderId"));
        // The server has written this driver onto the same order object.
        assertEquals(driver.uid, order.get("driver_id").getAsString());
    }

    @Test
    public void anOrderAnotherDriverGrabbedFirstLeavesTheListAndTheDriverGoesOffLine() {
        JsonObject order = grabbing("13800000012", "北站");
        // The order is given to another driver with status 5 before the tap, so this grab loses.
        order.addProperty("driver_id", server.addDriver("13800000099").uid);
        order.addProperty("order_status", 5);
        grab.findViewById(R.id.btn_grab_order).performClick();
        // The lost order leaves the list empty, and no trip screen opens.
        assertTrue(Screens.await(() -> home.findViewById(R.id.tv_main_no_orders).getVisibility() == View.VISIBLE, 5000));
        assertEquals(null, Screens.nextStarted(home, 300));

        // Sliding a second time goes off line, so the server's status for the driver must turn to
        // 0.
        Screens.slide(home.findViewById(R.id.vdh_main));
        assertTrue(Screens.await(() -> "0".equals(driver.onlineStatus), 5000));
    }

    @Test
    public void aDispatchedOrderIsTakenAndItsTripOpens() {
        StandInServer.Driver driver = signedInToDirver("13800000013");
        AppdevInterCity interCity = AppdevInterCity.of(server); // the driver also runs an intercity class
        // Adds a line and schedules the driver on it for today, so the driver has an intercity
        // class as well as street orders.
        interCity.schedule(driver, interCity.addLine("杭州-宁波", "西湖区", "鄞州区", 60, 4, "西湖站@120.15,30.28", "鄞州站@121.54,29.86").get("id").getAsString(),
                LocalDate.now(), "08:30");
        Activity home = onLine(home(driver), driver);
        // Passing the driver makes the order a dispatch to them rather than one offered for
        // grabbing.
        JsonObject order = AppdevHome.placeOrder(server, "13900000003", "东站", "西湖", 8, driver);
        Intent trip = Screens.nextStarted(home, 5000);
        assertEquals("dispatchTag", trip.getStringExtra("orderKey"));
        // Status 5 on the same object shows that the server recorded the order as taken.
        assertEquals(5, order.get("order_status").getAsInt());
    }

    @Test
    public void theDriverChoosesTheOrderTypesAndTheHeatMapOfTheCity() {
        StandInServer.Driver driver = signedInToDirver("13800000014");
        // The city that the heat-map link must carry.
        driver.takeOrderNation = "杭州市";
        Activity home = home(driver);
        TextView types = home.findViewById(R.id.tv_main_type);
        // The type line starts with its first quoted type. Tapping the status area opens the
        // chooser, and tapping the first row drops that type, so the line then starts with the
        // next one.
        assertTrue(Screens.await(() -> types.getText().toString().startsWith("‘实时’"), 5000));
        home.findViewById(R.id.rl_main_line_status).performClick();
        assertTrue(Screens.await(() -> Screens.shown(R.id.ll_select_item) != null, 5000));
        Screens.shown(R.id.ll_select_item).performClick();
        assertTrue(Screens.await(() -> types.getText().toString().startsWith("‘预约’"), 5000));

        home.findViewById(R.id.tv_main_map).performClick();
        Intent map = Screens.nextStarted(home, 5000);
        // The link is the server's base URL, the heat-map page and the city query; checking only
        // the prefix lets other parameters follow.
        assertTrue(map.getStringExtra("url").startsWith(server.url() + "/appmanager/share/heatmap?city=杭州市"));
    }

    @Test
    public void refusingEveryOrderTypeTakesTheDriverOffLine() {
        StandInServer.Driver driver = signedInToDirver("13800000017");
        Activity home = onLine(home(driver), driver);
        TextView types = home.findViewById(R.id.tv_main_type);
        home.findViewById(R.id.rl_main_line_status).performClick();
        // What the type line begins with after each tap. Each tap on row i drops one more type:
        // after the first tap the line starts with the second type, and after the fourth it shows
        // the message that no type is chosen.
        String[] left = {"‘预约’", "‘接送机’", "‘接送站’", "未选择接单类型，无法接单"};
        for (int i = 0; i < left.length; i++) {
            String shown = left[i];
            // Copied into effectively final locals so the lambdas can use them.
            int row = i;
            RecyclerView choices = (RecyclerView) Screens.shown(R.id.rv_main_select);
            // A row may be off screen, so the list is scrolled and the test waits for its holder
            // to exist before tapping it.
            choices.scrollToPosition(row);
            assertTrue(Screens.await(() -> choices.findViewHolderForAdapterPosition(row) != null, 5000));
            choices.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_select_item).performClick();
            assertTrue(Screens.await(() -> types.getText().toString().startsWith(shown), 5000));
        }
        // With no type left, the server's status for the driver must go to 0.
        assertTrue(Screens.await(() -> "0".equals(driver.onlineStatus), 5000));
    }

    @Test
    public void aNewerReleaseIsOfferedAndAFaceCheckDueOpensTheFaceScreen() {
        // A server release marked newer makes the home screen offer the update dialog with its
        // note.
        server.latestVersion = "1.0.6";
        server.latestNote = "修复已知问题";
        StandInServer.Driver driver = signedInToDirver("13800000015");
        // A due face check makes the home screen start FaceActivity, while the update dialog still
        // shows.
        driver.faceReAuth = 1;
        Activity home = home(driver);
        Intent face = Screens.nextStarted(home, 5000);
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(Screens.await(() -> shown(R.id.dialogUpdate_tv_version) != null, 5000));
        // shown returns the dialog that holds the version view, so the view is looked up again
        // inside that dialog.
        assertEquals("1.0.6", ((TextView) shown(R.id.dialogUpdate_tv_version).findViewById(R.id.dialogUpdate_tv_version)).getText().toString());
        assertTrue(Screens.texts(shown(R.id.dialogUpdate_tv_version).getWindow().getDecorView()).contains("修复已知问题"));
    }

    @Test
    public void aTripUnderWayShowsOnTheHomeWithTheDaysFiguresAndOpensAgain() {
        StandInServer.Driver driver = signedInToDirver("13800000016");
        // A trip that ended now with status 20 and an amount of 26.0; the home screen counts it as
        // one order and shows 26.00.
        JsonObject ended = AppdevHome.placeOrder(server, "13900000005", "北站", "西湖", 8, driver);
        ended.addProperty("order_status", 20);
        ended.addProperty("end_time", System.currentTimeMillis());
        ended.addProperty("order_amount", 26.0);
        // Sets the 4.8 rating that the home screen shows as the driver's stars.
        AppdevInterCity.of(server).levels.put(driver.uid, 4.8);
        JsonObject order = AppdevHome.placeOrder(server, "13900000006", "东站", "西湖", 8, driver);
        // Status 5 marks a trip under way, which the home screen shows with its status text.
        order.addProperty("order_status", 5);
        Activity home = home(driver);
        assertTrue(Screens.await(() -> Screens.texts(home).contains("已去接乘客"), 5000));
        assertEquals("1", Screens.text(home, R.id.tv_main_order_count));
        // Two decimal places, so 26.0 shows as 26.00.
        assertEquals("26.00", Screens.text(home, R.id.tv_main_day_count));
        assertEquals("4.8", Screens.text(home, R.id.tv_main_driver_star));
        home.findViewById(R.id.rl_travel).performClick();
        Intent trip = Screens.nextStarted(home, 5000);
        // orderHintTag marks a trip reopened from the home screen's trip row.
        assertEquals("orderHintTag", trip.getStringExtra("orderKey"));
        assertEquals(order.get("id").getAsString(), trip.getStringExtra("orderId"));
    }

    /** Goes on line (the push channel) and slides to take orders. */
    private Activity onLine(Activity home, StandInServer.Driver driver) {
        // the home first sets the driver off line; its answer is handled before it asks the status again
        assertTrue(Screens.await(() -> Screens.texts(home).contains(home.getString(R.string.text_current_no_order))
                && server.requests().stream().filter(r -> r.contains("/getDriverStatus")).count() >= 2, 5000));
        // Waiting for both status requests first keeps this tap from being overtaken by the home
        // screen's own off-line step.
        home.findViewById(R.id.btn_main_line).performClick();
        // The push client shows up under the driver's uid once its channel has sent the
        // registration.
        assertTrue(Screens.await(() -> server.push.clients().containsKey(driver.uid), 5000));
        Screens.slide(home.findViewById(R.id.vdh_main));
        // Both sides must agree: the server's record and the app's AppConstant.online_status.
        assertTrue(Screens.await(() -> "1".equals(driver.onlineStatus) && "1".equals(AppConstant.online_status), 5000));
        return home;
    }

    /**
     * Set by grabbing for the test that called it; JUnit makes a new instance for each test, so
     * these never carry over.
     */
    private StandInServer.Driver driver;
    private Activity home;
    private Dialog grab;

    /** An on-line driver taps an order placed from there, as the push shows it; the grab dialog opens. */
    private JsonObject grabbing(String phone, String from) {
        driver = signedInToDirver(phone);
        home = onLine(home(driver), driver);
        // A null driver leaves the order open for grabbing rather than dispatching it.
        JsonObject order = AppdevHome.placeOrder(server, "13900000001", from, "西湖", 8, null);
        RecyclerView list = home.findViewById(R.id.rv_main_order);
        // Waits until the pushed order's start stop shows on the home screen.
        assertTrue(Screens.await(() -> Screens.texts(home).contains(from), 5000));
        // the push shows the order at once; the list the home then fetches takes the taps
        assertTrue(Screens.await(() -> list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_main_item_order).performClick() && shown(R.id.tv_grab_end_locate) != null, 5000));
        // The grab dialog is found by a view only it holds.
        grab = shown(R.id.tv_grab_end_locate);
        return order;
    }

    /** The dialog on screen that holds the view. */
    private static Dialog shown(int view) {
        // Only dialogs still showing count, since getShownDialogs also lists dialogs that were
        // shown earlier.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(view) != null) return dialog;
        }
        return null;
    }

    /** Welcome sends the approved driver here. */
    private Activity home(StandInServer.Driver driver) {
        // Status 3 is approved, so the start flow ends on the home screen.
        driver.reviewStatus = "3";
        Activity home = dirverStart();
        // The class check fails the test early if the start stopped anywhere but home.
        assertEquals(NewIndentActivity.class, home.getClass());
        return home;
    }
}
