package com.dratetix.dirver.interCity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.interCity.InterCityTest;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** Running an intercity order: from the intercity home or the person centre's order list, station by station. */
public class InterCityTravelTest extends InterCityTest {
    @Test
    public void theDriverRunsAnOrderStationByStation() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        String rider = interCity.book(order, "王先生", "13900000001", 2, 0, 2, true).get("id").getAsString();
        String absent = interCity.book(order, "李女士", "13900000002", 1, 1, 2, true).get("id").getAsString();
        LocationClient.setDevicePosition(30.27, 120.17, "杭州市");
        Activity home = Screens.start(MainActivity.class); // it starts locating; the travel screen listens later
        RecyclerView orders = home.findViewById(R.id.recycle_order);
        // One scheduled order, so the home list shows exactly one row.
        assertTrue(Screens.await(() -> orders.getChildCount() == 1, 5000));
        orders.getChildAt(0).performClick();
        Activity travel = Screens.launch(Screens.nextStarted(home, 2000));
        // 尾号0001 is built from the first rider's phone number, 13900000001.
        assertTrue(Screens.await(() -> Screens.texts(travel).containsAll(java.util.List.of("未开始", "王先生", "李女士", "尾号0001")), 5000));

        travel.findViewById(R.id.btn_bottom).performClick();
        // Starting the trip needs the dialog's confirmation before the screen switches to 行程中.
        confirm();
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("行程中"), 5000));
        // the started client tells the screen where the device is within a scan span
        assertTrue(Screens.await(() -> ((InterCityTravelActivity) travel).mLastLocationData != null, 5000));
        // Each step waits for the order to be read anew before the next one, so the next label is
        // looked for on the updated screen; the stored states checked below are 30 for the rider
        // and 20 for the one marked 未上车.
        step(travel, "确认上车");
        step(travel, "下一站");
        step(travel, "未上车");
        step(travel, "下一站");
        step(travel, "确认下车");
        assertEquals("30", passengerState(order, rider));
        assertEquals("20", passengerState(order, absent));
        travel.findViewById(R.id.btn_bottom).performClick();
        confirm();
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("行程结束"), 5000));
        // The ended order stores driverOrderStatus 10, whereas the cancelled order in the next
        // test stores 30.
        assertEquals("10", server.appdevOrders.get(order).get("driverOrderStatus").getAsString());
    }

    @Test
    public void anOrderNobodyBookedIsCancelledFromTheHome() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        Activity home = Screens.start(MainActivity.class);
        RecyclerView orders = home.findViewById(R.id.recycle_order);
        assertTrue(Screens.await(() -> orders.getChildCount() == 1, 5000));
        orders.getChildAt(0).performClick();
        Activity travel = Screens.launch(Screens.nextStarted(home, 2000));
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("取消订单"), 5000));
        // With nobody booked, the bottom button cancels at once; no confirm step follows, and the
        // screen closes with a toast.
        travel.findViewById(R.id.btn_bottom).performClick();
        assertTrue(Screens.await(travel::isFinishing, 5000));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30", server.appdevOrders.get(order).get("driverOrderStatus").getAsString());
    }

    @Test
    public void theTripsQrCodeShowsOnTheWayAndAnEarlyEndGoesThroughTheEndScreen() {
        Activity travel = startedTrip();
        ImageView qr = travel.findViewById(R.id.top_img_qrcode);
        assertTrue(Screens.await(() -> qr.isShown() && qr.getDrawable() != null, 5000));
        qr.performClick();
        Intent next = Screens.nextStarted(travel, 2000);
        assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());
        // The code screen is opened for the first station, L1S1.
        assertEquals("L1S1", next.getStringExtra("stationId"));
        Activity code = Screens.launch(next);
        ImageView picture = code.findViewById(R.id.img_qr);
        assertTrue(Screens.await(() -> picture.getDrawable() != null && Screens.texts(code).containsAll(java.util.List.of("杭州-宁波", "尾号0001")), 5000));
        // the passenger leaves the order; the screen, shown again, lists nobody at the station
        server.appdevOrders.values().iterator().next().getAsJsonArray("passengers").remove(0);
        ((QRCodeActivity) code).getQRMsg();
        assertTrue(Screens.await(() -> !Screens.texts(code).contains("尾号0001"), 5000));
        endThroughTheEndScreen(travel, "还有站点未到达，是否提前结束行程？", "提前结束");
    }

    @Test
    public void aTripThatCannotEndNormallyIsEndedAsAbnormal() {
        Activity travel = startedTrip();
        // Two next-station steps pass all the stations without marking the passenger on or not on,
        // so a normal end is not offered.
        step(travel, "下一站");
        step(travel, "下一站");
        // the passenger was never marked on or not on
        endThroughTheEndScreen(travel, "行程无法正常结束，是否异常结束行程？", "异常结束");
    }

    @Test
    public void theOrderListShowsTheRunningOrderAfterTheScreenIsMadeAnew() {
        interCity.schedule(driver, line, LocalDate.now(), "08:30");
        ActivityController<InterCityOrdersActivity> orders = Robolectric.buildActivity(InterCityOrdersActivity.class).setup();
        orders.recreate(); // as turning the device does
        // The running list sits in the first fragment of the screen made anew, and it must still
        // show the one order.
        RecyclerView running = orders.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_unfinish);
        assertTrue(Screens.await(() -> running.getChildCount() == 1, 5000));
        orders.pause().stop().destroy();
    }

    /** Today's order with one passenger (station 1 to 3), started from its travel screen. */
    private Activity startedTrip() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        interCity.book(order, "王先生", "13900000001", 2, 0, 2, true);
        Activity travel = openFromTheOrderList();
        // A booked order shows 开始行程 on the bottom button instead of 取消订单.
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("开始行程"), 5000));
        travel.findViewById(R.id.btn_bottom).performClick();
        confirm();
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("行程中"), 5000));
        return travel;
    }

    /** Ends the trip, which the end screen asks about (hint); the order then shows how it ended. */
    private void endThroughTheEndScreen(Activity travel, String hint, String ended) {
        Screens.await(() -> true, 0);
        travel.findViewById(R.id.btn_bottom).performClick();
        confirm();
        // Ending goes to the end screen rather than finishing in place; the end screen shows the
        // hint passed in.
        Intent next = Screens.nextStarted(travel, 5000);
        assertEquals(EndDriverOrderActivity.class.getName(), next.getComponent().getClassName());
        Activity end = Screens.launch(next);
        assertTrue(Screens.texts(end).contains(hint));
        end.findViewById(R.id.end_commit_btn).performClick();
        assertTrue(Screens.await(end::isFinishing, 5000));
        ((InterCityTravelActivity) travel).getDriverOrderInfo(); // as it does on resuming
        assertTrue(Screens.await(() -> Screens.texts(travel).containsAll(java.util.List.of("行程结束", ended)), 5000));
    }

    /** Clicks the action, confirms it and waits for the order to be shown anew. */
    private void step(Activity travel, String action) {
        // Only the requests after this index count, so refreshes from earlier steps cannot satisfy
        // the wait.
        int before = server.requests().size();
        assertTrue(action, Screens.await(() -> Screens.click(travel.getWindow().getDecorView(), action), 5000));
        confirm();
        assertTrue(action, Screens.await(() -> server.requests().subList(before, server.requests().size()).stream()
                .filter(r -> r.contains("getDriverOrderInfo")).count() > 0
                && !((InterCityTravelActivity) travel).progressDialog.isShowing(), 5000));
    }

    private static void confirm() {
        // Fails the test if the latest dialog has no 确定 to click.
        assertTrue(Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }
}
