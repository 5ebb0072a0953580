/*
 * Starts the city picker on its own under Robolectric, with no server. It checks that the filter
 * box narrows the list and that tapping a row finishes the screen with the city's name as the
 * selectName result.
 */
package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dratetix.driver.R;
import com.dratetix.driver.view.city.SortModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The A-Z city picker, started from its manifest entry: filters by name and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Test
    public void returnsTheChosenCityAsSelectName() {
        SelectCityActivity screen = Screens.start(SelectCityActivity.class);
        ListView cities = screen.findViewById(R.id.nslv);
        int all = cities.getAdapter().getCount();
        // The unfiltered list must hold more than ten cities for the narrowing checks below to
        // mean anything.
        assertTrue(all > 10);
        ((EditText) screen.findViewById(R.id.filter_edit)).setText("km");
        // The count is waited for rather than read at once; "km" must leave some cities but fewer
        // than all.
        assertTrue(Screens.await(() -> cities.getAdapter().getCount() > 0 && cities.getAdapter().getCount() < all, 5000));
        ((EditText) screen.findViewById(R.id.filter_edit)).setText("杭州");
        assertTrue(Screens.await(() -> cities.getAdapter().getCount() == 1
                && "杭州".equals(((SortModel) cities.getAdapter().getItem(0)).getName()), 5000));
        assertEquals("杭州", ((SortModel) cities.getAdapter().getItem(0)).getName());
        // Row 0 is the single 杭州 row the filter left.
        cities.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("杭州", shadowOf(screen).getResultIntent().getStringExtra("selectName"));
    }

    @After
    public void close() {
        // With no ServerTest base, the screens this test opened are closed here after each test.
        Screens.closeAll();
    }
}
