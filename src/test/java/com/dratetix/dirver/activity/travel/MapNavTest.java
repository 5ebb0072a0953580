/*
 * Takes a city ride order through the driver app. Each test signs in a driver, places an order on
 * the server between two named places, and sets its status. It then opens the trip screen from the
 * home and drives it by sliding, tapping and confirming dialogs. The assertions read the order
 * JsonObject the server holds, so its order_status shows each step the app reported. taken must
 * run before trip, because trip waits for the home to show the label that matches the status taken
 * set. Static location and navigation settings are set and reset inside try/finally.
 */
package com.dratetix.dirver.activity.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.dratetix.dirver.R;
import com.dratetix.dirver.baidumap.GuideActivity;
import com.dratetix.dirver.interCity.activity.BaseNavigationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppdevHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The city-ride trip: arrive, start, end, the fees; the call; a cancelled wait. */
public class MapNavTest extends ServerTest {
    @Test
    public void theDriverArrivesStartsAndEndsTheTripAndSeesItsFees() {
        JsonObject order = taken("13800000021", 5);
        Activity trip = trip(order);
        ViewGroup slider = trip.findViewById(R.id.vdh_travel);
        TextView next = trip.findViewById(R.id.tv_travel_send);
        // Each slide moves the trip one step. The label and order_status are checked before the
        // next slide, so the status goes from 5 to 10 to 15 to 20 in order.
        Screens.slide(slider);
        assertTrue(Screens.await(() -> next.getText().equals(trip.getString(R.string.text_have_received)), 5000));
        assertEquals(10, order.get("order_status").getAsInt());
        Screens.slide(slider);
        assertTrue(Screens.await(() -> next.getText().equals(trip.getString(R.string.text_reach_destination)), 5000));
        assertEquals(15, order.get("order_status").getAsInt());
        Screens.slide(slider);
        // The third slide ends the trip and starts DetailsChargesActivity instead of changing the
        // label again.
        Intent details = Screens.nextStarted(trip, 5000);
        assertEquals(DetailsChargesActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(20, order.get("order_status").getAsInt());

        Activity fees = Screens.launch(details);
        // The 26.00 total is the 10.00 starting fare plus the 16.00 distance fee that the item
        // page lists for this 8 km order.
        assertTrue(Screens.await(() -> Screens.texts(fees).contains("订单金额：26.00元"), 5000));
        // Tapping the pay status opens the fee breakdown page, whose items are checked against the
        // total above.
        fees.findViewById(R.id.tv_travel_pay_status).performClick();
        Activity items = Screens.launch(Screens.nextStarted(fees, 5000));
        assertTrue(Screens.await(() -> Screens.texts(items).containsAll(List.of("起步价", "10.00元", "里程费", "16.00元")), 5000));
    }

    @Test
    public void forABookedOrderTheDriverFirstSetsOffToThePickup() {
        JsonObject order = taken("13800000024", 5);
        // order_type 2, with an appointment one hour (3,600,000 ms) ahead, makes the order a
        // booked one, which shows the booking label.
        order.addProperty("order_type", 2);
        order.addProperty("appointment_time", System.currentTimeMillis() + 3600_000L);
        Activity trip = trip(order);
        assertTrue(Screens.texts(trip).contains(trip.getString(R.string.text_booking_car)));
        TextView next = trip.findViewById(R.id.tv_travel_send);
        Screens.slide(trip.findViewById(R.id.vdh_travel));
        assertTrue(Screens.await(() -> next.getText().equals(trip.getString(R.string.text_arrive_location)), 5000));
        // The first slide records gotoPickUp 1 and leaves order_status at 5; only the second slide
        // moves it to 10.
        assertEquals(1, order.get("gotoPickUp").getAsInt());
        assertEquals(5, order.get("order_status").getAsInt());
        Screens.slide(trip.findViewById(R.id.vdh_travel));
        assertTrue(Screens.await(() -> next.getText().equals(trip.getString(R.string.text_have_received)), 5000));
        assertEquals(10, order.get("order_status").getAsInt());
    }

    @Test
    public void theDriverCallsThePassenger() {
        Activity trip = trip(taken("13800000022", 5));
        // CALL_PHONE is granted before the taps, so the confirm button yields a dial intent that
        // getNextStartedActivity can read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        trip.findViewById(R.id.iv_travel_contact).performClick();
        Screens.shown(R.id.btn_pos_auth).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dialled number is the passenger phone that taken passed to placeOrder.
        assertEquals("tel:13900000001", call.getDataString());
        Screens.await(() -> true, 0); // a moment between the two taps
        // The service entry is found by its text anywhere in the window, and the click must find
        // it.
        assertTrue(Screens.click(trip.getWindow().getDecorView(), "联系客服"));
        Screens.shown(R.id.btn_pos_auth).performClick();
        assertEquals("tel:4000000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterAFifteenMinuteWaitTheDriverCancelsTheOrder() {
        JsonObject order = taken("13800000023", 10);
        // status10 is set 16 minutes (960,000 ms) before now, one minute past the fifteen-minute
        // wait in the test name, so the cancel label must show when the trip opens.
        order.getAsJsonObject("updateTimeList").addProperty("status10", System.currentTimeMillis() - 16 * 60 * 1000L);
        Activity trip = trip(order);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains(trip.getString(R.string.text_cancel_order)), 5000));
        trip.findViewById(R.id.btn_travel_price).performClick();
        // Confirming the dialog cancels: TravelCancelActivity must start and the server's
        // order_status must read 40.
        Screens.shown(R.id.btn_pos_auth).performClick();
        Intent cancelled = Screens.nextStarted(trip, 5000);
        assertEquals(TravelCancelActivity.class.getName(), cancelled.getComponent().getClassName());
        assertEquals(40, order.get("order_status").getAsInt());
        Activity shown = Screens.launch(cancelled);
        // The cancelled page must show the order's pickup place once it has loaded.
        assertTrue(Screens.await(() -> Screens.texts(shown).contains("东站"), 5000));
    }

    @Test
    public void thePassengerCancelsAndTheTripShowsTheCancelledOrder() {
        JsonObject order = taken("13800000025", 5);
        Activity trip = trip(order);
        // The passenger's cancel is sent only after the app has registered with the server's push
        // under the order's driver_id; sent earlier, it would reach no client.
        assertTrue(Screens.await(() -> server.push.clients().containsKey(order.get("driver_id").getAsString()), 5000));
        AppdevHome.cancelByPassenger(server, order);
        // The app announces the pushed cancel with a dialog, and its confirm button must appear
        // before it is tapped.
        assertTrue(Screens.await(() -> Screens.shown(R.id.btn_pos_auth) != null, 5000));
        Screens.shown(R.id.btn_pos_auth).performClick();
        Activity cancelled = Screens.launch(Screens.nextStarted(trip, 5000));
        assertEquals(TravelCancelActivity.class, cancelled.getClass());
        assertTrue(Screens.await(() -> Screens.texts(cancelled).containsAll(List.of("东站", "西湖")), 5000));
    }

    @Test
    public void withANavigationEngineTheDriverIsGuidedToThePickup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A fixed device position and an enabled navigation engine are both static, so they are
        // set just for this test and undone in finally.
        LocationClient.setDevicePosition(30.25, 120.10, "杭州市");
        BaiduNaviManagerFactory.setEngine(true);
        try {
            Activity trip = trip(taken("13800000026", 5));
            trip.findViewById(R.id.btn_travel_navigate).performClick();
            Intent guide = Screens.nextStarted(trip, 5000);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            // GuideActivity must receive a BNRoutePlanNode under ROUTE_PLAN_NODE, so the guide
            // starts from a planned node.
            assertTrue(guide.getSerializableExtra(BaseNavigationActivity.ROUTE_PLAN_NODE) instanceof BNRoutePlanNode);
        } finally {
            BaiduNaviManagerFactory.setEngine(false);
            LocationClient.clearDevicePosition();
        }
    }

    /** An order from 东站 to 西湖 (8 km) the driver took and brought to the state. */
    private JsonObject taken(String phone, int status) {
        // reviewStatus "3" is set on every driver these tests use, as in the face test's home
        // check.
        StandInServer.Driver driver = signedInToDirver(phone);
        driver.reviewStatus = "3";
        // Places an 8 km order for passenger 13900000001 assigned to this driver. The returned
        // object is the one the app's actions change, as the order_status checks above rely on.
        JsonObject order = AppdevHome.placeOrder(server, "13900000001", "东站", "西湖", 8, driver);
        // Overwriting order_status puts the order straight into the state a test needs, without
        // driving the app through the earlier steps.
        order.addProperty("order_status", status);
        return order;
    }

    /** The home shows the trip under way; a tap opens it. */
    private Activity trip(JsonObject order) {
        Activity home = dirverStart();
        // Only status 5 is told apart; any other status, such as 10 in the cancel test, is
        // expected to show the arrived label on the home.
        String state = order.get("order_status").getAsInt() == 5 ? "已去接乘客" : "司机已到达";
        assertTrue(Screens.await(() -> Screens.texts(home).contains(state), 5000));
        // Tapping the trip row on the home opens the trip screen, which must show the pickup place
        // before it is handed back.
        home.findViewById(R.id.rl_travel).performClick();
        Activity trip = Screens.launch(Screens.nextStarted(home, 5000));
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("东站"), 5000));
        return trip;
    }
}
