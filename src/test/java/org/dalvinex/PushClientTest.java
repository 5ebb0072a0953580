/*
 * Runs the dirver package's PushClient against a PushServer in the test. Each test sets the uid
 * and tokens on LocationApplication and marks the driver online through AppConstant.online_status
 * before starting the client, then waits up to five seconds for the REGISTER frame. Orders are
 * checked through a broadcast receiver on ORDER_RECEIVERINFO and locations through the LOCATION
 * frame the server receives. Reconnection is checked by dropping the server's clients.
 */
package org.dalvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.dalvinex.module.LocationMsg;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PushServer;
import standin.Screens;

/** The dirver tree's push channel, started through PushClient as LocationApplication and the home screens do. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private PushServer server;

    @Before
    public void connect() throws Exception {
        server = PushServer.start();
        LocationApplication.setUserInfo("13800000003", "uid-3", "", null);
        LocationApplication.setTokens("token-3", "refresh-3");
        // online_status is a shared static, so it is set before every start and put back to "0" in
        // disconnect.
        AppConstant.online_status = "1";
        PushClient.start();
        assertNotNull(server.waitFor("REGISTER", 5000));
    }

    @After
    public void disconnect() {
        AppConstant.online_status = "0";
        PushClient.close();
        server.stop();
    }

    @Test
    public void registersWithTheDriversUidAndToken() {
        assertEquals("token-3", server.clients().get("uid-3"));
        // Registration alone is not enough: the client must also report its channel open.
        assertTrue(PushClient.isOpen());
    }

    @Test
    public void aPushedOrderIsBroadcastToTheScreens() {
        List<Intent> got = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(AppConstant.ORDER_RECEIVERINFO));

        assertTrue(server.send("uid-3", "{\"type\":\"ORDER\",\"orderId\":\"o-1\",\"startAdd\":\"东门\"}"));
        assertTrue(Screens.await(() -> !got.isEmpty(), 5000));
        // The order arrives as JSON text in the baseMsg extra. Its type comes as a Serializable
        // extra compared through String.valueOf, so an enum or a string with that name both pass.
        JsonObject order = JsonParser.parseString(got.get(0).getStringExtra("baseMsg")).getAsJsonObject();
        assertEquals("o-1", order.get("orderId").getAsString());
        assertEquals("ORDER", String.valueOf(got.get(0).getSerializableExtra("type")));
    }

    @Test
    public void aLocationArrivesWithItsCoordinates() throws Exception {
        LocationMsg location = new LocationMsg();
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        // The frame logged under LOCATION must carry both coordinates to within 1e-9 and the uid
        // set in connect as clientId.
        assertTrue(PushClient.locationSend(location));
        JsonObject sent = JsonParser.parseString(server.waitFor("LOCATION", 5000)).getAsJsonObject();
        assertEquals(31.2304, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.4737, sent.get("longitude").getAsDouble(), 1e-9);
        assertEquals("uid-3", sent.get("clientId").getAsString());
    }

    @Test
    public void anOnlineDriverReconnectsWhenTheServerDropsTheLine() throws Exception {
        // Counting frames first ties the wait to a REGISTER sent after the drop. isOpen is then
        // polled for up to five more seconds rather than read once.
        int before = server.received().size();
        server.dropClients();
        assertNotNull(server.waitFor("REGISTER", before, 5000));
        assertTrue(Screens.await(PushClient::isOpen, 5000));
    }
}
