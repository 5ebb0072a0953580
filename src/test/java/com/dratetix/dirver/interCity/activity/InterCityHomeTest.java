/*
 * Checks the intercity home and the schedule screen against classes the tests schedule and book on
 * the server. The home shows today's count, income and lists, and the schedule screen shows one
 * day at a time with a button for the next day.
 */
package com.dratetix.dirver.interCity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.InterCityTest;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import standin.Screens;

/** The intercity home (today's count and income, classes, orders) and the driver's schedule. */
public class InterCityHomeTest extends InterCityTest {
    @Test
    public void theHomeShowsTodaysClassWithItsPassengersAndIncome() {
        // A morning class gets one paid booking for 2 people, and an afternoon class stays empty,
        // so each list on the home has two rows.
        String order = interCity.schedule(driver, line, LocalDate.now(), "08:30");
        interCity.book(order, "王先生", "13900000001", 2, 0, 2, true);
        interCity.schedule(driver, line, LocalDate.now(), "14:00");

        Activity home = Screens.start(MainActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(home).containsAll(List.of(
                "2单", "120.00元", "杭州-宁波", "【共2人】", LocalDate.now() + " 08:30")), 5000));
        for (int list : new int[]{R.id.recycle_scheduling, R.id.recycle_order}) { // each class and order can be scrolled to
            RecyclerView rows = home.findViewById(list);
            assertTrue(Screens.await(() -> rows.getChildCount() == 2, 5000)); // the classes and the orders answer apart
            // Both rows of each list must be reachable by scrolling, not just present as children.
            assertTrue(Screens.reached(rows.getChildAt(0)) && Screens.reached(rows.getChildAt(1)));
        }
    }

    @Test
    public void mySchedulingShowsOneDaysClassesAndTheNextDays() {
        // One class is scheduled for today and one for tomorrow, so each day of the schedule
        // screen has exactly one class to show.
        interCity.schedule(driver, line, LocalDate.now(), "08:30");
        interCity.schedule(driver, line, LocalDate.now().plusDays(1), "14:00");
        Activity home = Screens.start(MainActivity.class);
        home.findViewById(R.id.rl_myScheduling).performClick();
        Intent next = Screens.nextStarted(home, 2000);
        assertEquals(MySchedulingActivity.class.getName(), next.getComponent().getClassName());

        Activity scheduling = Screens.launch(next);
        String today = LocalDate.now() + " 08:30", tomorrow = LocalDate.now().plusDays(1) + " 14:00";
        assertTrue(Screens.await(() -> Screens.texts(scheduling).contains(today), 5000));
        // The schedule opens on today alone, so tomorrow's class must not yet appear.
        assertFalse(Screens.texts(scheduling).contains(tomorrow));
        // The next-day button must replace today's class with tomorrow's rather than add it to the
        // list.
        scheduling.findViewById(R.id.tv_next).performClick();
        assertTrue(Screens.await(() -> Screens.texts(scheduling).contains(tomorrow)
                && !Screens.texts(scheduling).contains(today), 5000));
    }
}
