/*
 * Checks that TFApplication.startKeepLive starts a location service whose fixes end up stored on
 * the application and posted on EventBus. The test subscribes itself and hands a fix in through
 * AMapLocationClient.setDevicePosition. It then polls with Screens.await, which also creates and
 * starts any service the app asked for.
 */
package com.dratetix.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.util.evenbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The location service TFApplication.startKeepLive starts: each fix reaches the app and the screens. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Filled by onEvent and read once Screens.await sees it non-empty.
     */
    private final List<EventMessage<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        events.add(message);
    }

    @After
    public void stop() {
        // The service is stopped and the device position cleared, so neither a running service nor
        // a fix carries into later tests.
        EventBus.getDefault().unregister(this);
        TFApplication.getInstance().stopService();
        AMapLocationClient.setDevicePosition(null);
    }

    @Test
    public void aFixSetsTheAppsPositionAndCityAndIsPosted() {
        EventBus.getDefault().register(this);
        TFApplication.getInstance().startKeepLive();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setCity("上海市");
        AMapLocationClient.setDevicePosition(fix);
        assertTrue(Screens.await(() -> !events.isEmpty(), 5000));
        // The first event must carry code 1000 and the fix object itself as data. The application
        // must then hold the same latitude, longitude and city to within 1e-9.
        assertEquals(1000, events.get(0).getCode());
        assertEquals("上海市", ((AMapLocation) events.get(0).getData()).getCity());
        assertEquals(31.23, TFApplication.getInstance().getLocalLat(), 1e-9);
        assertEquals(121.47, TFApplication.getInstance().getLocalLon(), 1e-9);
        assertEquals("上海市", TFApplication.getInstance().getLocalCity());
    }
}
