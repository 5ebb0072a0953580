/*
 * Checks the path from the home screen's class list to a line's detail screen. A class is
 * scheduled for today at 08:30 and appears as the list's only row. Tapping the row starts
 * LineDetailActivity. Launching that intent shows the line, its stations with their expected
 * times, one row per station, and the map's overlays. The driver, line, interCity and server
 * fields come from InterCityTest.
 */
package com.dratetix.dirver.interCity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.InterCityTest;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import standin.Screens;

/** A class's line: its stations in order with their times, and their markers on the map. */
public class LineDetailTest extends InterCityTest {
    @Test
    public void aClassOnTheHomeOpensItsLinesStationsOnTheMap() {
        interCity.schedule(driver, line, LocalDate.now(), "08:30");
        Activity home = Screens.start(MainActivity.class);
        RecyclerView classes = home.findViewById(R.id.recycle_scheduling);
        // The list fills asynchronously, so the count is polled for up to 5000 ms rather than read
        // once. A count of exactly 1 means only the class scheduled above is listed.
        assertTrue(Screens.await(() -> classes.getChildCount() == 1, 5000));
        classes.getChildAt(0).performClick();
        Intent next = Screens.nextStarted(home, 2000);
        assertEquals(LineDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Screens.launch(next);
        // The expected times follow from the class's 08:30 start: the first station reads 08:30
        // and the second 09:00.
        assertTrue(Screens.await(() -> Screens.texts(detail).containsAll(List.of(
                "杭州-宁波", "武林广场", "预计08:30到达", "绍兴北", "预计09:00到达")), 5000));
        RecyclerView stations = detail.findViewById(R.id.recycle);
        assertEquals(3, stations.getChildCount()); // each station can be scrolled to
        for (int i = 0; i < 3; i++) assertTrue(Screens.reached(stations.getChildAt(i)));
        // a marker for each station, and the start and end markers over the first and last
        assertEquals(5, ((MapView) detail.findViewById(R.id.mapview)).getMap().getOverlays().size());
    }
}
