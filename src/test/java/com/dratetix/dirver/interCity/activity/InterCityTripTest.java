/*
 * Checks InterCityTripActivity, the page for one passenger reached from a row of the travel
 * screen's passenger list, and IntercityPayActivity, where the driver pays a fare that is still
 * owed. Tests book passengers on the server and set the driver's balance in interCity.recharge.
 * They then read interCity.payments and passenger states to see what the app sent. pay resets the
 * toast and counts requests before each attempt, so each check sees only that attempt's outcome.
 */
package com.dratetix.dirver.interCity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.InterCityTest;
import com.dratetix.dirver.interCity.activity.pay.IntercityPayActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** One passenger's order: its cost, and paying an unpaid one from the recharge balance or outside. */
public class InterCityTripTest extends InterCityTest {
    @Test
    public void aPaidPassengerShowsTheCostAndAnUnpaidOneIsPaidByTheDriver() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        interCity.book(order, "王先生", "13900000001", 2, 0, 2, true);
        // The second booking is 1 seat, unpaid, so a 60 fare is owed and the start stays disabled.
        String unpaid = interCity.book(order, "13900000002", "13900000002", 1, 1, 2, false).get("id").getAsString();
        // A 50 balance is below the 60 owed, so the first balance payment must be refused.
        interCity.recharge.put(driver.uid, 50.0);
        Activity travel = openFromTheOrderList();
        RecyclerView passengers = travel.findViewById(R.id.center_recycle_top);
        assertTrue(Screens.await(() -> passengers.getChildCount() == 2, 5000));
        assertFalse(travel.findViewById(R.id.btn_bottom).isEnabled()); // no start while a fare is owed

        Activity paid = trip(travel, passengers, 0);
        assertTrue(Screens.await(() -> Screens.texts(paid).containsAll(java.util.List.of("待出发", "武林广场", "宁波站")), 5000));
        paid.findViewById(R.id.ln_money).performClick();
        // The cost dialog shows the line's 60.00 price times the paid booking's 2 people.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用车费用（60.00元/人*2人)"));

        Activity trip = trip(travel, passengers, 1);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("待支付"), 5000));
        trip.findViewById(R.id.ln_money).performClick();
        Intent next = Screens.nextStarted(trip, 2000);
        assertEquals(IntercityPayActivity.class.getName(), next.getComponent().getClassName());
        Activity pay = Screens.launch(next);
        // The pay page shows the driver's 50.0 balance from interCity.recharge.
        assertTrue(Screens.await(() -> Screens.texts(pay).contains("50.0元"), 5000));
        assertTrue(Screens.texts(pay.findViewById(R.id.ll_selfpay)).contains("余额支付") && Screens.texts(pay.findViewById(R.id.lay_pay_weixin)).contains("微信支付"));
        // The three payment ways are tried in turn on the same page. Each attempt checks its own
        // toast, or a new request when no toast comes.
        pay(pay, R.id.ll_selfpay, "余额不足");
        pay(pay, R.id.lay_pay, "支付失败"); // the Alipay stand-in answers unpaid
        pay(pay, R.id.lay_pay_weixin, null);
        assertFalse(Screens.await(() -> ShadowToast.getTextOfLatestToast() != null, 500)); // WeChat, not Alipay: no answer
        // Three attempts leave two entries in payments, and the second of them carries payWay "1".
        assertEquals(2, interCity.payments.size());
        assertEquals("1", interCity.payments.get(1).get("payWay").getAsString());
        // Raising the balance to 100 lets the balance payment go through, leaving 100 - 60 = 40.
        interCity.recharge.put(driver.uid, 100.0);
        pay(pay, R.id.ll_selfpay, "支付成功");
        assertEquals(40.0, interCity.recharge.get(driver.uid), 0);
        assertTrue(Screens.await(pay::isFinishing, 2000));
        // The paid passenger's state on the server becomes "5", and the pay page finishes.
        assertEquals("5", passengerState(order, unpaid));
        ((InterCityTravelActivity) travel).getDriverOrderInfo(); // as it does on resuming
        // Once the order is fetched again with nothing owed, the bottom button must become
        // enabled.
        assertTrue(Screens.await(() -> travel.findViewById(R.id.btn_bottom).isEnabled(), 5000));
    }

    @Test
    public void aPassengerSetDownStillLetsTheDriverCallTheService() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        // passengerOrderStatus is set to "20" on the returned booking before the app reads the
        // order.
        interCity.book(order, "王先生", "13900000001", 2, 0, 2, true).addProperty("passengerOrderStatus", "20");
        Activity travel = openFromTheOrderList();
        RecyclerView passengers = travel.findViewById(R.id.center_recycle_top);
        assertTrue(Screens.await(() -> passengers.getChildCount() == 1, 5000));
        Activity trip = trip(travel, passengers, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The service entry is retried until the page shows it, even for a passenger already set
        // down.
        assertTrue(Screens.await(() -> Screens.click(trip.getWindow().getDecorView(), "联系客服"), 5000));
        Screens.shown(R.id.btn_pos_auth).performClick();
        assertEquals("tel:4001234567", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * Opens the passenger page for one row; in these tests, row 0 is the first booking and row 1
     * the second.
     */
    private static Activity trip(Activity travel, RecyclerView passengers, int row) {
        passengers.getChildAt(row).performClick();
        Intent next = Screens.nextStarted(travel, 2000);
        assertEquals(InterCityTripActivity.class.getName(), next.getComponent().getClassName());
        return Screens.launch(next);
    }

    /** Chooses the way, pays, and waits for the toast (or, with none, for the request to go out). */
    private void pay(Activity pay, int way, String toast) {
        int before = server.requests().size();
        // Resetting ShadowToast clears the previous attempt's toast, so a stale message cannot
        // satisfy the wait.
        ShadowToast.reset();
        pay.findViewById(way).performClick();
        // A zero-length await pauses between choosing the way and tapping pay.
        Screens.await(() -> true, 0);
        pay.findViewById(R.id.btn_pay).performClick();
        // With no toast expected, the wait ends when any request has reached the server since the
        // count was taken. Otherwise, it ends when the latest toast equals the expected text.
        assertTrue(Screens.await(() -> toast == null ? server.requests().size() > before
                : toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A last pause lets work queued by the payment run before the next attempt or check.
        Screens.await(() -> true, 0);
    }
}
