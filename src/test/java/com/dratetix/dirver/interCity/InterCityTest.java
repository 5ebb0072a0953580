/*
 * Base for the intercity tests. Before each test it signs in an approved driver, adds one line
 * with a 60 seat price, 4 seats and three stations, and opens the line for that driver. After each
 * test it clears any fixed device position. Subclasses use driver, interCity and line to schedule
 * and book orders, use openFromTheOrderList to reach an order's travel screen, and use
 * passengerState to read what the server recorded for a passenger.
 */
package com.dratetix.dirver.interCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.interCity.activity.InterCityOrdersActivity;
import com.dratetix.dirver.interCity.activity.InterCityTravelActivity;

import org.junit.After;
import org.junit.Before;

import standin.AppdevInterCity;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Intercity tests: an approved driver, signed in to the dirver tree, with one line open to run. */
public abstract class InterCityTest extends ServerTest {
    /**
     * Every subclass test shares one phone number, so the setup runs against a fresh server each
     * time.
     */
    protected StandInServer.Driver driver;
    protected AppdevInterCity interCity;
    /** The open line: 杭州-宁波, 60 a seat, 4 seats, three stations. */
    protected String line;

    @Before
    public void openALine() {
        driver = signedInToDirver("13800000150");
        driver.reviewStatus = "3";
        // The AppdevInterCity view of the server, through which subclasses schedule, book, top up
        // recharge balances and read payments.
        interCity = AppdevInterCity.of(server);
        // Each station is given as a name followed by its coordinates, and only the id of the
        // returned line is kept, for scheduling.
        line = interCity.addLine("杭州-宁波", "西湖区", "鄞州区", 60, 4,
                "武林广场@120.17,30.27", "绍兴北@120.58,30.05", "宁波站@121.54,29.86").get("id").getAsString();
        interCity.openLine(driver, line);
    }

    @After
    public void forgetThePosition() {
        // Cleared after every test because subclasses set the position statically, and it would
        // otherwise carry into the next test.
        LocationClient.clearDevicePosition();
    }

    /** The order's travel screen, opened from the person centre's intercity order list (one running order). */
    protected Activity openFromTheOrderList() {
        Activity person = Screens.start(PersonCenterActivity.class);
        // The order list is reached from the person centre, not from the intercity home, so this
        // path is covered separately from the home's list.
        person.findViewById(R.id.tv_person_intercity_order).performClick();
        Intent next = Screens.nextStarted(person, 2000);
        assertEquals(InterCityOrdersActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity orders = (FragmentActivity) Screens.launch(next);
        // The running list is rv_unfinish in the first fragment. It must hold exactly one row, so
        // callers keep to one running order.
        RecyclerView running = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_unfinish);
        assertTrue(Screens.await(() -> running.getChildCount() == 1, 5000));
        running.getChildAt(0).performClick();
        next = Screens.nextStarted(orders, 2000);
        assertEquals(InterCityTravelActivity.class.getName(), next.getComponent().getClassName());
        return Screens.launch(next);
    }

    /** The passenger order's state as the server keeps it. */
    protected String passengerState(String order, String passenger) {
        // The order is looked up in the server's appdevOrders, and its passengers array is scanned
        // for a matching id. The result is null when no passenger matches.
        for (var p : server.appdevOrders.get(order).getAsJsonArray("passengers")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(passenger)) return p.getAsJsonObject().get("passengerOrderStatus").getAsString();
        }
        return null;
    }
}
