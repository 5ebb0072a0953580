/*
 * Checks that four pickers hand the driver's choice back in their result intent: a line's place
 * from the server's list under "Address", a searched POI under "Addr", a tapped map point under
 * "Address" and "LatLon", and a start time written into the order screen. The static setters on
 * PoiSearch and GeocodeSearch preset what the searches return. Each test resets them in finally,
 * so the next test starts with nothing preset even when an assertion fails.
 */
package com.dratetix.driver.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiSearch;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.car.online.CreateOderAct;
import com.dratetix.driver.model.LatLng;
import com.dratetix.driver.util.DateUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.ServerTest;

/** The pickers hand back what the driver picked: a line's place, a searched POI, a point on the map, a start time. */
public class PickersTest extends ServerTest {
    @Test
    public void aLinesStartPlaceIsPickedFromTheServersList() {
        signedInToDriver("13900001341");
        // TYPE 1 opens the place list for a line, and the server's list has two entries.
        Activity pick = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("TYPE", 1));
        ListView places = pick.findViewById(R.id.lv_city);
        assertTrue(Screens.await(() -> places.getAdapter().getCount() == 2, 5000));
        // Position 1 is the second entry, which is expected to come back as the picked address.
        places.performItemClick(null, 1, 1);
        assertEquals("郑州", shadowOf(pick).getResultIntent().getStringExtra("Address"));
    }

    @Test
    public void aSearchedAddressIsHandedBack() {
        // Two POIs are preset, but only one should match the address text passed in, so the list
        // must filter them down to one.
        PoiSearch.setPois(Arrays.asList(new PoiItem("a", new LatLonPoint(34.53, 113.84), "新郑机场", "航空港区"),
                new PoiItem("b", new LatLonPoint(34.75, 113.62), "火车站", "二七区")));
        try {
            Activity search = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SearchAddressAct.class)
                    .putExtra("TAG", 1).putExtra("lat", 34.75).putExtra("lon", 113.62).putExtra("Address", "机场"));
            ListView found = search.findViewById(R.id.lv_address);
            assertTrue(Screens.await(() -> found.getAdapter().getCount() == 1, 5000));
            found.performItemClick(null, 0, 0);
            // The picked result carries the whole PoiItem, read back here through its title.
            assertEquals("新郑机场", ((PoiItem) shadowOf(search).getResultIntent().getParcelableExtra("Addr")).getTitle());
        } finally {
            PoiSearch.setPois(null);
        }
    }

    @Test
    public void aPointTappedInsideTheAreaIsHandedBackWithItsAddress() {
        RegeocodeAddress station = new RegeocodeAddress();
        station.setFormatAddress("郑州站东广场");
        // Registers the address that the reverse geocode returns for exactly this point.
        GeocodeSearch.addAddress(new LatLonPoint(34.75, 113.62), station);
        try {
            ArrayList<LatLng> area = new ArrayList<>();
            // The four corners form a rectangle from latitude 34.7 to 34.8 and longitude 113.5 to
            // 113.7. The point 34.75, 113.62 lies inside it.
            for (double[] corner : new double[][]{{34.7, 113.5}, {34.8, 113.5}, {34.8, 113.7}, {34.7, 113.7}}) {
                LatLng point = new LatLng();
                point.setLat(corner[0]);
                point.setLng(corner[1]);
                area.add(point);
            }
            Activity map = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InterCityLocationAct.class)
                    .putExtra("TYPE", 0).putExtra("LatLon", area));
            MapView view = map.findViewById(R.id.mapView);
            // Centring the camera on the point means a tap at the view's centre lands on it.
            view.getMap().moveCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(34.75, 113.62)));
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
            // A down event followed by an up event 10 ms later at the same spot makes a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            assertTrue(Screens.await(() -> Screens.texts(map).contains("郑州站东广场"), 2000));
            assertTrue(map.findViewById(R.id.tv_select).isEnabled());
            map.findViewById(R.id.tv_select).performClick();
            Intent picked = shadowOf(map).getResultIntent();
            assertEquals("郑州站东广场", picked.getStringExtra("Address"));
            // The 1e-4 tolerance allows for the conversion from screen position back to
            // coordinates.
            assertEquals(34.75, ((com.amap.api.maps.model.LatLng) picked.getParcelableExtra("LatLon")).latitude, 1e-4);
        } finally {
            GeocodeSearch.clearAddresses();
        }
    }

    @Test
    public void aStartOnTheHourIsHandedBack() {
        signedInToDriver("13900001342");
        Activity create = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CreateOderAct.class)
                .putExtra("startLat", 34.75).putExtra("startLon", 113.62).putExtra("endtLat", 34.53).putExtra("endLon", 113.84)
                .putExtra("startAddress", "火车站").putExtra("endAddress", "机场").putExtra("Type", "KC"));
        create.findViewById(R.id.tv_start_time).performClick();
        // The time picker opens as a popup window, and its content view holds the wheels.
        View time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView<?>) time.findViewById(R.id.view_wheel_month)).setSelectedItemPosition(1); // tomorrow
        ((WheelView<?>) time.findViewById(R.id.view_wheel_hour)).setSelectedItemPosition(8);
        time.findViewById(R.id.tv_select_commit).performClick(); // the first minute on the wheel
        // Month position 1 is one day after today, hour position 8 gives 08, and the first minute
        // gives 00. For example, the text reads that date, then " 08:00>".
        assertEquals(DateUtils.getSpecifiedDayAfter(1) + " 08:00>", Screens.text(create, R.id.tv_start_time));
    }
}
