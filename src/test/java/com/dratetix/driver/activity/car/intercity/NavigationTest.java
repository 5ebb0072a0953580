/*
 * Presets the route AMapNavi will return, then opens NavigationActivity with an order under
 * "Model", the driver's position under "LatLon" and type 0. It checks the screen's labels and that
 * exactly one route line is drawn on the map. The preset route is cleared in finally, so it does
 * not carry over into other tests, even on failure.
 */
package com.dratetix.driver.activity.car.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.dratetix.driver.R;
import com.dratetix.driver.model.OrderModel;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.ServerTest;

/** NavigationActivity plans the drive from the driver's position to the passenger's point. */
public class NavigationTest extends ServerTest {
    @Test
    public void theDriveToThePassengerIsPlannedFromTheDriversPosition() {
        // The route the map service finds: 5 km in 10 minutes.
        AMapNavi.setRoute(Arrays.asList(new NaviLatLng(34.70, 113.60), new NaviLatLng(34.75, 113.62)), 600);
        OrderModel order = new OrderModel();
        order.setStartAddress("郑州站");
        order.setEndAddress("开封站");
        // The passenger's point is given as longitude then latitude, and it matches the route's
        // last point.
        order.setToLocation(Arrays.asList(113.62, 34.75));
        Bundle extras = new Bundle();
        extras.putSerializable("Model", order);
        // The driver's position is the route's first point.
        extras.putParcelable("LatLon", new LatLng(34.70, 113.60));
        extras.putInt("type", 0);
        Activity navigation = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtras(extras));
        try {
            assertTrue(Screens.texts(navigation).containsAll(Arrays.asList("导航去接", "郑州站", "开封站")));
            // One polyline is drawn for the single planned route.
            assertEquals(1, ((MapView) navigation.findViewById(R.id.navi_view)).getMap().getPolylines().size());
        } finally {
            AMapNavi.setRoute(null, 0);
        }
    }
}
