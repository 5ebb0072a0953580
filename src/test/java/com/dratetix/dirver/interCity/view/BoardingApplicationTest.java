/*
 * Runs a trip from the home screen through to a passenger boarding by QR code. A class is
 * scheduled and booked. The home screen registers for push and lists the order, and the travel
 * screen starts the trip through its confirm dialog. A passenger row is opened and closed. A
 * scanned-code push for the passenger then brings up BoardingApplicationDialog with their name and
 * stations. Pressing OK sets the passenger's state on the server to 15 and shows them on board.
 */
package com.dratetix.dirver.interCity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.interCity.InterCityTest;
import com.dratetix.dirver.interCity.activity.MainActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/** A passenger scans the trip's QR code: the push opens the boarding request on the screen open, OK puts them on board. */
public class BoardingApplicationTest extends InterCityTest {
    @After
    public void forgetLocation() {
        // The location is a static field set inside the test, so it is cleared after each test to
        // keep it out of the next one.
        NewIndentActivity.locationLatlng = null;
    }

    @Test
    public void aScannedQrCodeAsksToBoardAndOkConfirmsThePassengerOnBoard() throws Exception {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        String passenger = interCity.book(order, "王先生", "13900000001", 2, 0, 2, true).get("id").getAsString();
        NewIndentActivity.locationLatlng = new LatLng(30.27, 120.17); // where the home screen last located the driver
        Activity home = Screens.start(MainActivity.class);
        // The push connection must register before any message can reach the driver, and a
        // non-null result is taken as that registration.
        assertNotNull(server.push.waitFor("REGISTER", 5000));
        RecyclerView orders = home.findViewById(R.id.recycle_order);
        assertTrue(Screens.await(() -> orders.getChildCount() == 1, 5000));
        orders.getChildAt(0).performClick();
        Activity travel = Screens.launch(Screens.nextStarted(home, 2000));
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("开始行程"), 5000));
        // The bottom button asks for confirmation in a dialog. Its OK starts the trip, which the
        // travel screen then shows as in progress.
        travel.findViewById(R.id.btn_bottom).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("行程中"), 5000));
        RecyclerView passengers = travel.findViewById(R.id.center_recycle_top);
        assertTrue(Screens.await(() -> passengers.getChildCount() == 1, 5000));
        passengers.getChildAt(0).performClick();
        Screens.launch(Screens.nextStarted(travel, 2000)).finish(); // the passenger's screen, seen and closed

        // The push body names the scan's type and carries the passenger order id returned by the
        // booking.
        String scanned = "{\"type\":\"PL_ORDER_QRCODE\",\"passengerOrderId\":\"" + passenger + "\"}";
        assertTrue(Screens.await(() -> server.push.send(driver.uid, scanned), 5000)); // once the line is up
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() instanceof BoardingApplicationDialog, 5000));
        Dialog boarding = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(boarding.getWindow().getDecorView()).containsAll(java.util.List.of("王先生", "武林广场", "宁波站")));
        boarding.findViewById(R.id.dialogUpdate_btn_ok).performClick();
        // passengerState reads the passenger's state from the server's order, polled until it
        // reads 15.
        assertTrue(Screens.await(() -> "15".equals(passengerState(order, passenger)), 5000));
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("已上车"), 5000));
    }
}
