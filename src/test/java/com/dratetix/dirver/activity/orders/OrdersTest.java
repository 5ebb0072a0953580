package com.dratetix.dirver.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.activity.travel.MapNavActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import standin.AppdevHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The driver's city-ride orders by state, from the person centre. */
public class OrdersTest extends ServerTest {
    @Test
    public void theOrdersShowByStateAndAnUnfinishedOneOpensItsTrip() {
        StandInServer.Driver driver = signedInToDirver("13800000031");
        JsonObject unfinished = order(driver, "东站", 5);
        order(driver, "北站", 20);
        order(driver, "南站", 40);
        AppdevHome.placeOrder(server, "13900000009", "西站", "西湖", 3, null);

        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.tv_person_order).performClick();
        Activity orders = Screens.launch(Screens.nextStarted(person, 5000));
        assertTrue(Screens.await(() -> Screens.texts(orders).containsAll(List.of("东站", "未开始", "北站", "待付款", "南站", "已取消")), 5000));
        assertTrue(!Screens.texts(orders).contains("西站"));

        RecyclerView list = orders.findViewById(R.id.rv_unfinish);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_bg).performClick();
        Intent trip = Screens.nextStarted(orders, 5000);
        assertEquals(MapNavActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("unFinishTag", trip.getStringExtra("orderKey"));
        assertEquals(unfinished.get("id").getAsString(), trip.getStringExtra("orderId"));
    }

    @Test
    public void theDriverSetsTheOrderCity() {
        server.operatingCities.add("杭州市");
        server.operatingCities.add("宁波市");
        StandInServer.Driver driver = signedInToDirver("13800000032");
        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.ll_person_city).performClick();
        Activity cities = Screens.launch(Screens.nextStarted(person, 5000));
        assertTrue(Screens.await(() -> Screens.texts(cities).contains("宁波市"), 5000));
        RecyclerView list = cities.findViewById(R.id.list_cities);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_city).performClick();
        assertTrue(Screens.await(cities::isFinishing, 5000));
        assertEquals("宁波市", driver.takeOrderNation);
    }

    private JsonObject order(StandInServer.Driver driver, String from, int status) {
        JsonObject order = AppdevHome.placeOrder(server, "13900000001", from, "西湖", 8, driver);
        order.addProperty("order_status", status);
        return order;
    }
}
