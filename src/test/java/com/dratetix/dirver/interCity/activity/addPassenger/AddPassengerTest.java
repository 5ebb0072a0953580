/*
 * Drives the add-passenger flow from a booked class's travel screen. A class is scheduled and
 * booked, and the screen is opened from the order list. Its add-passenger action starts
 * AddPassengerActivity. A count above the seats left is refused with a toast. A count of 2 from
 * the second start station is accepted, and the screen finishes. The server's order then holds the
 * new passenger with status 1 and no seats left.
 */
package com.dratetix.dirver.interCity.activity.addPassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.InterCityTest;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** The driver adds a passenger who came to the car, within the seats left; the passenger then owes the fare. */
public class AddPassengerTest extends InterCityTest {
    @Test
    public void theDriverAddsAPassengerWithinTheSeatsLeft() {
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        interCity.book(order, "王先生", "13900000001", 2, 0, 2, true);
        Activity travel = openFromTheOrderList();
        // The add action is used only once the trip shows as not yet started, so the screen has
        // loaded the order first.
        assertTrue(Screens.await(() -> Screens.texts(travel).contains("未开始"), 5000));
        travel.findViewById(R.id.tv_add_passenger).performClick();
        Intent next = Screens.nextStarted(travel, 2000);
        assertEquals(AddPassengerActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Screens.launch(next);
        // After the booking, 2 seats are left, and the count entered below is checked against this
        // number.
        assertTrue(Screens.texts(add).contains("剩余座位数  2"));

        ((EditText) add.findViewById(R.id.add_phone_et)).setText("13900000003");
        ((EditText) add.findViewById(R.id.add_count_et)).setText("3");
        add.findViewById(R.id.add_commit_btn).performClick();
        // A count of 3 is more than the 2 seats left, so the commit is refused with this toast.
        assertEquals("乘车人数需在1到剩余座位数之间", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_count_et)).setText("2");
        ((Spinner) add.findViewById(R.id.add_start_sp)).setSelection(1);
        add.findViewById(R.id.add_commit_btn).performClick();
        assertTrue(Screens.await(add::isFinishing, 5000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Index 0 holds the passenger booked above, so index 1 is the one just added.
        var added = server.appdevOrders.get(order).getAsJsonArray("passengers").get(1).getAsJsonObject();
        assertEquals("绍兴北", added.get("startStationName").getAsString());
        assertEquals("1", added.get("passengerOrderStatus").getAsString());
        // The 2 seats that were left, minus the 2 passengers added, gives 0.
        assertEquals(0, server.appdevOrders.get(order).get("availableSeatNo").getAsInt());
    }
}
