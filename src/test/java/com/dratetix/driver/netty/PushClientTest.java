/*
 * Drives the driver package's PushClient end to end against a PushServer running in the test.
 * Before each test, a uid and token are stored on TFApplication and NettyClientBootstrap's shared
 * instance is cleared. PushClient is then created and started, and the test waits up to five
 * seconds for its REGISTER frame. Pushes are checked through an EventBus subscriber and
 * reconnection by dropping the server's clients. A last case checks that a send connects when the
 * start saw no network.
 */
package com.dratetix.driver.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratetix.driver.TFApplication;
import com.dratetix.driver.netty.module.LocationMsg;
import com.dratetix.driver.util.evenbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.PushServer;
import standin.Screens;

/** The driver tree's push channel, started through PushClient as MainActivity does. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private PushServer server;

    /** Receives what the handler hands to the screens. */
    public static class Screen {
        /**
         * Appended to from whatever thread EventBus delivers on; the test only reads it through
         * Screens.await polling.
         */
        final List<EventMessage<?>> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage<?> message) {
            events.add(message);
        }
    }

    @Before
    public void connect() throws Exception {
        server = PushServer.start();
        TFApplication.getInstance().setUid("uid-7");
        TFApplication.getInstance().setToken("token-7");
        // Cleared before every create, so each test begins without a bootstrap left by an earlier
        // test.
        NettyClientBootstrap.setInstance(null);
        PushClient.create();
        PushClient.start();
        // Seeing REGISTER within 5000 ms is the only proof that start() connected and registered.
        assertNotNull(server.waitFor("REGISTER", 5000));
    }

    @After
    public void disconnect() {
        PushClient.close();
        server.stop();
    }

    @Test
    public void registersWithTheDriversUidAndToken() {
        // clients() is keyed by uid, so the token set in connect must sit under uid-7.
        assertEquals("token-7", server.clients().get("uid-7"));
    }

    @Test
    public void aPushedOrderReachesTheScreensAsAnEvent() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            String order = "{\"type\":\"ORDER_ASSIGN\",\"orderId\":\"o-7\"}";
            assertTrue(server.send("uid-7", order));
            assertTrue(Screens.await(() -> !screen.events.isEmpty(), 5000));
            // The event must carry code 1001 and, as its data, the frame text exactly as the
            // server sent it.
            assertEquals(1001, screen.events.get(0).getCode());
            assertEquals(order, screen.events.get(0).getData());
        } finally {
            // Unregistering in finally keeps this subscriber out of later tests even when an
            // assertion fails.
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void reconnectsWhenTheServerDropsTheLine() throws Exception {
        // The count of frames received before the drop goes to waitFor alongside the type, so the
        // REGISTER already sent in connect is not what the wait finds.
        int before = server.received().size();
        server.dropClients();
        assertNotNull(server.waitFor("REGISTER", before, 15000));
    }

    @Test
    public void aSendConnectsWhenTheStartFoundNoNetwork() throws Exception {
        // Closes and clears the connection made in connect, so start() runs again from nothing.
        // The close in disconnect then acts on this second client.
        PushClient.close();
        NettyClientBootstrap.setInstance(null);
        ConnectivityManager network = (ConnectivityManager) TFApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        PushClient.start();
        // The network comes back only after start() has run, so the start saw none and the send
        // that follows is what must connect and register.
        shadowOf(network).setActiveNetworkInfo(up);
        int before = server.received().size();
        PushClient.locationSend(new LocationMsg());
        assertNotNull(server.waitFor("REGISTER", before, 5000));
    }
}
