/*
 * Checks that the city row in the person centre starts SelectOrderCityActivity, and that the
 * launched screen lists every city added to the server's operatingCities before sign-in.
 */
package com.dratetix.dirver.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.person.PersonCenterActivity;

import org.junit.Test;

import standin.Screens;
import standin.ServerTest;

/** A screen on the support library's AppCompatActivity, opened from the person centre. */
public class SelectOrderCityTest extends ServerTest {
    @Test
    public void thePersonCentreOpensTheOrderCitiesTheServiceRuns() {
        server.operatingCities.add("杭州市");
        server.operatingCities.add("宁波市");
        signedInToDirver("13800000005");

        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.ll_person_city).performClick();
        Intent next = Screens.nextStarted(person, 5000);
        assertEquals(SelectOrderCityActivity.class.getName(), next.getComponent().getClassName());
        Activity cities = Screens.launch(next);
        // Because this compares against the server's own list, adding a city in setup needs no
        // change here.
        assertTrue(Screens.await(() -> Screens.texts(cities).containsAll(server.operatingCities), 5000));
    }
}
