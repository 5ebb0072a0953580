package com.dratetix.driver.activity.car.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.dratetix.driver.activity.car.intercity.OrderFinshActivity;
import com.dratetix.driver.util.evenbus.EventBusUtils;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.view.dialog.PayCodeDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.activity.car.TripOrders;
import com.dratetix.driver.model.RealOrderModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** City rides: the offer, the trip, the fare, the finished order. */
public class CityOrderTest extends ServerTest {
    @After
    public void noPosition() {
        // AMapLocationClient keeps the device position statically, so a position set by one test
        // would otherwise reach the next and let its trip start.
        AMapLocationClient.setDevicePosition(null);
    }

    @Test
    public void anOfferedOrderCountsDownAndTakingItOpensTheTrip() {
        // Each test signs in its own phone number, so orders and drivers from different tests
        // never share a uid.
        StandInServer.Driver driver = signedInToDriver("13900001301");
        // Status 0 with no driver is an open order, which is what the offer screen can take.
        TripOrders.order(server, "o1", "KC", 0, null);
        Activity offer = Screens.launch(offer("o1"));
        assertTrue(Screens.texts(offer).containsAll(Arrays.asList("火车站", "关闭")));
        // Polls for up to three seconds until the countdown label reads "(29s)", which shows the
        // offer is counting down and not frozen.
        assertTrue(Screens.await(() -> Screens.texts(offer).contains("(29s)"), 3000));

        assertTrue(Screens.click(offer.getWindow().getDecorView(), "接单"));
        Intent trip = Screens.nextStarted(offer, 5000);
        assertEquals(OrderActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("o1", trip.getStringExtra("orderId"));
        // Taking the offer must write this driver's uid onto the server's order before the trip
        // screen opens.
        assertEquals(driver.uid, server.releaseOrders.get("o1").get("driverUid").getAsString());
        assertTrue(offer.isFinishing());
    }

    @Test
    public void theSliderArrivesStartsAndEndsTheTripIntoTheFare() {
        StandInServer.Driver driver = signedInToDriver("13900001302");
        // Status 5 is the order already taken by this driver, which the trip screen shows as
        // "去接乘客".
        TripOrders.order(server, "o2", "KC", 5, driver.uid);
        TFApplication.getInstance().initAMapTrack(); // as the home does, the driver in service
        // The route the map service finds to the pickup: 10 minutes.
        AMapNavi.setRoute(Arrays.asList(new NaviLatLng(34.70, 113.60), new NaviLatLng(34.75, 113.62)), 600);
        // The trip screen needs only the order id and loads everything else from the server.
        Activity trip = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", "o2"));
        View slider = trip.findViewById(R.id.slidView);
        try {
            assertTrue(Screens.await(() -> Screens.texts(trip).contains("去接乘客"), 5000));
            assertTrue(Screens.await(() -> ((TextView) trip.findViewById(R.id.tv_remaining)).getText().toString().endsWith("大约10分钟"), 2000));
        } finally {
            // Clearing the static route in finally keeps a failed await from leaving a route
            // planned for later tests.
            AMapNavi.setRoute(null, 0);
        }
        // Starts navigation before the first slide, as a driver would.
        trip.findViewById(R.id.ll_start_navigation).performClick();

        // Each slide moves the order one step: to the pickup, then start, then end.
        TripOrders.slide(slider);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("等待乘客上车"), 5000));
        TripOrders.slide(slider);
        // Lets 300 ms of the looper pass with nothing to wait on, so a start request, had one been
        // sent, would already show in the status.
        Screens.await(() -> false, 300);
        assertEquals("no start without a position", 10, status("o2"));
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(34.75);
        here.setLongitude(113.62);
        // The position is given twice: to the location client, which later lookups query, and as
        // the event with code 1000 that the trip screen listens for.
        AMapLocationClient.setDevicePosition(here);
        EventBusUtils.post(new EventMessage<>(1000, here));
        TripOrders.slide(slider);
        // Both the label and the server status 15 are required, so the screen cannot show the trip
        // as started while the server still holds the order at 10.
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("行程中") && status("o2") == 15, 5000));
        // The car turns east 5.57 km north of the pickup (the track gathers the turn) and ends 5.48 km east of it.
        here.setLatitude(34.80);
        AMapLocationClient.setDevicePosition(here);
        // Advancing the main looper five seconds with the device at the turn lets the track sample
        // that point before the end is given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The end position goes through TFApplication's local coordinates, so the last leg runs
        // from the turn at 34.80, 113.62 to 113.68.
        TFApplication.getInstance().setLocalLat(34.80);
        TFApplication.getInstance().setLocalLon(113.68);

        TripOrders.slide(slider);
        Intent fare = Screens.nextStarted(trip, 5000);
        assertEquals(CommitFreeActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("o2", fare.getStringExtra("orderId"));
        // The home screen is opened while the order is still in trip, to check that its order row
        // shows the live state.
        Activity home = Screens.start(MainActivity.class);
        assertTrue("the home's row follows the trip", Screens.await(() -> Screens.texts(home).contains("行程中  >"), 5000));
        Activity end = Screens.launch(fare);
        assertTrue(Screens.await(() -> Screens.texts(end).contains("42.5元"), 5000));
        // Committing the fare moves the order to status 25.
        end.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(() -> status("o2") == 25, 5000));
        // 快车: 8 + 1.8 x 11.05 km driven (the straight line is 7.8 km)
        assertEquals(27.9, server.releaseOrders.get("o2").get("orderAmount").getAsDouble(), 0);
    }

    @Test
    public void theFareAddsTheRoadFeeAndTheFinishedOrderIsPaidEvaluatedAndItemised() {
        // Starts at status 15, so the fare screen is reached directly, without sliding through the
        // trip.
        StandInServer.Driver driver = signedInToDriver("13900001303");
        // The trip started at the pickup, where the track begins, 20 minutes ago; it ends 5.57 km north.
        JsonObject started = TripOrders.order(server, "o3", "KC", 15, driver.uid);
        // A one-point track at the pickup, so the only distance driven is from there to the
        // current position.
        started.add("track", JsonParser.parseString("[{\"lat\":34.75,\"lng\":113.62}]"));
        // The extra five seconds keep the elapsed time past 20 minutes, so the 20 minutes are
        // counted whole.
        started.addProperty("updateTimestampList", "{\"status15\":" + (System.currentTimeMillis() - 20 * 60_000 - 5_000) + "}");
        TFApplication.getInstance().setLocalLat(34.80);
        TFApplication.getInstance().setLocalLon(113.62);
        Activity fare = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CommitFreeActivity.class).putExtra("orderId", "o3"));
        assertTrue(Screens.await(() -> Screens.texts(fare).contains("42.5元"), 5000));
        ((EditText) fare.findViewById(R.id.ed_road_free)).setText("10");
        assertTrue(Screens.await(() -> Screens.texts(fare).contains("52.5元"), 2000));
        fare.findViewById(R.id.tv_commit).performClick();
        Intent done = Screens.nextStarted(fare, 5000);
        assertEquals(OrderFinshActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(25, status("o3"));

        Activity finished = Screens.launch(done);
        assertTrue(Screens.await(() -> finished.findViewById(R.id.tv_code_pay).isShown(), 5000));
        // The finished order draws its track as a single polyline on the map.
        assertTrue(Screens.await(() -> ((MapView) finished.findViewById(R.id.mapView)).getMap().getPolylines().size() == 1, 2000));
        finished.findViewById(R.id.tv_code_pay).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() instanceof PayCodeDialog, 5000));
        Dialog code = ShadowDialog.getLatestDialog();
        // 快车: 8 + 1.8 x 5.57 km + 0.4 x 20 min, and the road fee
        assertEquals("36.0", ((TextView) code.findViewById(R.id.tv_amount)).getText().toString().replace("元", ""));

        // The server is set to status 34 before the push arrives, so a reload triggered by the
        // push already reads the order as paid.
        server.releaseOrders.get("o3").addProperty("orderStatus", 34);
        // Event code 1001 carries the raw push text, here the payment-done message for o3.
        EventBusUtils.post(new EventMessage<>(1001, "{\"type\":\"ORDER_PAYOK\",\"orderId\":\"o3\"}"));
        // A paid order closes the pay-code dialog and offers evaluation instead.
        assertTrue(Screens.await(() -> !code.isShowing() && finished.findViewById(R.id.tv_evaluate).isShown(), 5000));
        finished.findViewById(R.id.tv_evaluate).performClick();
        // The evaluation form is a popup window, so it is found through the application's latest
        // popup and not in the activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.ed_evaluate)).setText("准时");
        popup.findViewById(R.id.tv_select_commit).performClick();
        // Submitting the evaluation moves the order to status 35.
        assertTrue(Screens.await(() -> status("o3") == 35, 5000));

        finished.findViewById(R.id.tv_free_details).performClick();
        Activity cost = Screens.launch(Screens.nextStarted(finished, 2000));
        // The itemised cost keeps the road fee apart from the ride's own 26.0.
        assertTrue(Screens.await(() -> Screens.texts(cost).containsAll(Arrays.asList("路桥费", "10元", "26.0元")), 5000));
        Screens.withText(cost.getWindow().getDecorView(), "计费规则").performClick();
        Intent rule = Screens.nextStarted(cost, 5000);
        // The billing-rule link is built from the server's base URL plus a rule path, and is
        // handed to the next screen as its "url" extra.
        assertEquals(server.url() + "/billingRule/KC01", rule.getStringExtra("url"));
    }

    @Test
    public void theDriverCancelsOnlyAfterWaitingTheMinutesAndConfirming() {
        StandInServer.Driver driver = signedInToDriver("13900001304");
        // driverCancelMinute sets how many minutes must pass before the driver may cancel.
        TripOrders.order(server, "o4", "KC", 5, driver.uid).addProperty("driverCancelMinute", 5);
        Activity early = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", "o4"));
        assertTrue(Screens.await(() -> Screens.texts(early).contains("去接乘客"), 5000));
        early.findViewById(R.id.tv_cancel_order).performClick();
        // The refusal toast quotes the limit as a decimal (5.0), and the order is left untouched.
        assertEquals("超过预约时间5.0分钟以上才能取消此订单", ShadowToast.getTextOfLatestToast());

        JsonObject waited = TripOrders.order(server, "o5", "KC", 10, driver.uid);
        waited.addProperty("driverCancelMinute", 5);
        // The waiting stage began six minutes ago, one minute past the five-minute limit, so
        // cancelling is allowed once confirmed.
        waited.addProperty("updateTimestampList", "{\"status10\":" + (System.currentTimeMillis() - 6 * 60_000) + "}");
        Activity late = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", "o5"));
        assertTrue(Screens.await(() -> Screens.texts(late).contains("等待乘客上车"), 5000));
        late.findViewById(R.id.tv_cancel_order).performClick();
        // Cancelling only happens after the confirmation dialog's OK is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(Screens.await(late::isFinishing, 5000));
        // A cancelled order ends in status 30.
        assertEquals(30, status("o5"));
    }

    @Test
    public void aRideCalledForAPassengerIsEstimatedAndBecomesTheDriversTrip() {
        StandInServer.Driver driver = signedInToDriver("13900001305");
        // The extras carry the pickup and drop-off coordinates and addresses. Their keys,
        // including "endtLat", are read exactly as the screen spells them.
        CreateOderAct create = (CreateOderAct) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CreateOderAct.class)
                .putExtra("startLat", 34.75).putExtra("startLon", 113.62).putExtra("endtLat", 34.53).putExtra("endLon", 113.84)
                .putExtra("startAddress", "火车站").putExtra("endAddress", "机场").putExtra("Type", "KC"));
        // The route planner's answer: 20 km in 30 minutes.
        create.onNaviAllLengthAndTimeLatLng(20000, 1800, new NaviLatLng(34.53, 113.84));
        // The estimate follows from the planner's answer: 8 + 1.8 × 20 km + 0.4 × 30 min = 56.0.
        assertTrue(Screens.await(() -> Screens.texts(create).containsAll(Arrays.asList("一键叫车", "预计56.0元起", "快车+出租车")), 5000));

        create.findViewById(R.id.tv_select_passenger).performClick();
        Intent ask = Screens.nextStarted(create, 2000);
        Activity passenger = Screens.launch(ask);
        ((EditText) passenger.findViewById(R.id.ed_passenger_phone)).setText("13800000009");
        passenger.findViewById(R.id.tv_commit).performClick();
        assertTrue(passenger.isFinishing());
        // Robolectric does not pass results between activities by itself, so the passenger
        // screen's result is handed back to the create screen by hand.
        shadowOf(create).receiveResult(ask, Activity.RESULT_OK, shadowOf(passenger).getResultIntent());
        // The chosen phone is shown with a trailing ">" on the picker row.
        assertEquals("13800000009>", ((TextView) create.findViewById(R.id.tv_select_passenger)).getText().toString());

        assertTrue(Screens.click(create.getWindow().getDecorView(), "创建订单"));
        Intent trip = Screens.nextStarted(create, 5000);
        assertEquals(OrderActivity.class.getName(), trip.getComponent().getClassName());
        JsonObject order = server.releaseOrders.get(trip.getStringExtra("orderId"));
        assertEquals(driver.uid, order.get("driverUid").getAsString());
        assertEquals("13800000009", order.get("phone").getAsString());
        // The created order keeps the estimate as its amount, assigns the signed-in driver, and
        // uses the picked passenger's phone.
        assertEquals(56.0, order.get("orderAmount").getAsDouble(), 0);
    }

    private int status(String orderId) {
        return server.releaseOrders.get(orderId).get("orderStatus").getAsInt();
    }

    /** The intent MainActivity opens when the push offers an order. */
    private static Intent offer(String orderId) {
        // Builds the push model with fastjson as the offer screen receives it. The ride-type id
        // and name, both addresses, distance, time, money and tip are all strings.
        RealOrderModel model = JSON.parseObject("{\"type\":\"ORDER_TAKE\",\"orderId\":\"" + orderId
                + "\",\"serviceProject_id\":\"1\",\"serviceProject\":\"快车\",\"startAdd\":\"火车站\",\"endAdd\":\"机场\","
                + "\"travelKilo\":\"3.5\",\"travelTime\":\"12\",\"money\":\"42.5\",\"tipMoney\":\"0\"}", RealOrderModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealOrderActivity.class);
        Bundle bundle = new Bundle();
        // The model goes in a bundle under "Model" as a Serializable, the form the offer screen
        // reads.
        bundle.putSerializable("Model", model);
        intent.putExtras(bundle);
        return intent;
    }
}
