package com.dratetix.driver.activity.car.substitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.car.TripOrders;
import com.dratetix.driver.activity.car.online.CommitFreeActivity;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.util.evenbus.EventBusUtils;
import com.dratetix.driver.util.evenbus.EventMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Substitute driving: the offer is taken, the order runs through its three states to the fare. */
public class SubstituteOrderTest extends ServerTest {
    @Test
    public void aTakenSubstituteOrderGoesThroughItsThreeStatesToTheFare() {
        StandInServer.Driver driver = signedInToDriver("13900001311");
        // An open DJ order, status 0 with no driver, for the offer to take.
        TripOrders.order(server, "s1", "DJ", 0, null);
        // UI_TYPE_LOOT_ORDER opens the offer in the form with a take button.
        Activity offer = Screens.launch(offer("s1", SubstituteRealOrderActivity.UI_TYPE_LOOT_ORDER));
        assertTrue(Screens.texts(offer).containsAll(java.util.Arrays.asList("接单", "火车站")));
        // A DJ offer must not carry the taxi label that city offers can show.
        assertFalse("a substitute offer is no taxi", Screens.texts(offer).contains("出租车"));
        offer.findViewById(R.id.ll_start_order).performClick();
        Intent next = Screens.nextStarted(offer, 5000);
        assertEquals(SubstituteOrderActivity.class.getName(), next.getComponent().getClassName());
        // Taking writes this driver's uid on the server before the trip screen opens.
        assertEquals(driver.uid, server.releaseOrders.get("s1").get("driverUid").getAsString());

        Activity trip = Screens.launch(next);
        View slider = trip.findViewById(R.id.slidView);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("去接乘客"), 5000));
        TripOrders.slide(slider);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("等待乘客"), 5000));
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(34.75);
        here.setLongitude(113.62);
        // Only the location event is posted here: the trip screen takes its start position from
        // event code 1000.
        EventBusUtils.post(new EventMessage<>(1000, here));
        TripOrders.slide(slider);
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("行程中"), 5000));
        TripOrders.slide(slider);
        // The third slide ends the trip and hands over to the shared fare screen with the same
        // order id.
        Intent fare = Screens.nextStarted(trip, 5000);
        assertEquals(CommitFreeActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("s1", fare.getStringExtra("orderId"));
    }

    @Test
    public void anOrderAnotherDriverTookIsRefusedWithTheServersMessage() {
        signedInToDriver("13900001312");
        // Status 5 with another uid means the order is already taken, so the server refuses this
        // driver.
        TripOrders.order(server, "s2", "DJ", 5, "someone-else");
        Activity offer = Screens.launch(offer("s2", SubstituteRealOrderActivity.UI_TYPE_LOOT_ORDER));
        offer.findViewById(R.id.ll_start_order).performClick();
        // The toast shows the server's own refusal text.
        assertTrue(Screens.await(() -> "订单已被其他司机接走".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused take leaves the offer open, so the driver can close it.
        assertFalse(offer.isFinishing());
    }

    @Test
    public void anOfferWithoutDistanceStillShowsWhereToAndFrom() {
        signedInToDriver("13900001313");
        // UI_TYPE_SYSTEM_ORDER opens the offer in its other form.
        Intent intent = offer("s3", SubstituteRealOrderActivity.UI_TYPE_SYSTEM_ORDER);
        RealOrderModel model = (RealOrderModel) intent.getSerializableExtra("Model");
        // Distance and time are cleared on the model inside the intent before launch, so the
        // screen must still show both addresses without them.
        model.setTravelKilo(null);
        model.setTravelTime(null);
        Activity offer = Screens.launch(intent);
        assertTrue(Screens.texts(offer).containsAll(java.util.Arrays.asList("火车站", "机场")));
    }

    @Test
    public void theTripStartsOnlyOnceThePositionIsKnown() {
        StandInServer.Driver driver = signedInToDriver("13900001314");
        // The status10 timestamp is now, so the order sits in the waiting stage.
        TripOrders.order(server, "s4", "DJ", 10, driver.uid).addProperty("updateTimestampList", "{\"status10\":" + System.currentTimeMillis() + "}");
        Activity trip = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SubstituteOrderActivity.class).putExtra("orderId", "s4"));
        assertTrue(Screens.await(() -> Screens.texts(trip).contains("等待乘客"), 5000));
        TripOrders.slide(trip.findViewById(R.id.slidView));
        // Lets 300 ms pass, so a start request, had one been sent, would already be reflected on
        // the server.
        Screens.await(() -> false, 300);
        assertEquals("no start without a position", 10, server.releaseOrders.get("s4").get("orderStatus").getAsInt());
    }

    /** The intent MainActivity opens when the push offers a substitute order. */
    private static Intent offer(String orderId, int uiType) {
        // Unlike the city offer, this model names the service type DJ and carries no ride-type
        // fields or tip.
        RealOrderModel model = JSON.parseObject("{\"type\":\"ORDER_TAKE\",\"orderId\":\"" + orderId
                + "\",\"serviceType\":\"DJ\",\"startAdd\":\"火车站\",\"endAdd\":\"机场\",\"travelKilo\":\"3.5\",\"travelTime\":\"12\",\"money\":\"42.5\"}",
                RealOrderModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubstituteRealOrderActivity.class);
        // The uiType extra selects which form the offer screen shows.
        intent.putExtra("uiType", uiType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Model", model);
        intent.putExtras(bundle);
        return intent;
    }
}
