/*
 * Tests the order list's paging and how each order type is routed. Twelve of the driver's orders
 * are put on the server, plus one of another driver's that must not show. The first page holds 10,
 * and one load more brings the total to 12. A further load changes the adapter once, and the next
 * one ends the list with a toast. Tapping the first four rows then checks which screen each one
 * opens and that it carries the row's orderId.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.car.intercity.OrderFinshActivity;
import com.dratetix.driver.activity.car.online.OrderActivity;
import com.dratetix.driver.activity.car.substitute.SubstituteOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The driver's orders, a page at a time; a tap opens the screen the order's type and status call for. */
public class OrderListTest extends ServerTest {
    @Test
    public void theDriversOrdersArePagedAndATapOpensTheirScreen() {
        StandInServer.Driver driver = signedInToDriver("13900000125");
        // This order belongs to another uid, so the totals of 10 and 12 below hold only if it is
        // left out.
        order("other", "KC", 10, 0, "someone else");
        // Nine KC orders with status 30, together with pool, dj and kc, make 12 of the driver's
        // orders.
        for (int i = 1; i <= 9; i++) order("c" + i, "KC", 30, 0, driver.uid);
        order("pool", "CJZX", 0, 5, driver.uid);
        order("dj", "DJ", 5, 0, driver.uid);
        order("kc", "KC", 10, 0, driver.uid);
        OrderListActivity list = (OrderListActivity) AccountTest.open(R.id.linear_orderlist);
        ListView rows = list.findViewById(R.id.lv_order_list);
        // The first page holds 10 of the 12.
        assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 10, 5000));
        list.onLoadMore(list.findViewById(R.id.refreshLayout));
        assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 12, 5000));
        assertTrue(Screens.texts(list).contains("上车点 kc"));
        // A one-element array lets the anonymous observer count adapter changes, because a
        // captured local must be effectively final.
        int[] pages = {0};
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                pages[0]++;
            }
        });
        // The observer is registered after 12 rows are in, so it counts only the changes from this
        // load and later ones.
        list.onLoadMore(list.findViewById(R.id.refreshLayout));
        assertTrue(Screens.await(() -> pages[0] == 1, 5000));
        list.onLoadMore(list.findViewById(R.id.refreshLayout));
        assertTrue("an empty page ends the list", Screens.await(() -> "已加载全部 ".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(12, rows.getAdapter().getCount());

        // These are the expected screens for rows 0 to 3 in list order; null means the tap should
        // start nothing.
        String[] opened = {OrderActivity.class.getName(), SubstituteOrderActivity.class.getName(), null, OrderFinshActivity.class.getName()};
        for (int i = 0; i < opened.length; i++) {
            rows.performItemClick(null, i, i);
            // The wait is a short 500 ms, and a null result is what marks the row that starts
            // nothing.
            Intent next = AccountTest.next(list, 500);
            if (opened[i] == null) {
                assertNull("a pooled order still waiting opens nothing", next);
            } else {
                assertEquals(opened[i], next.getComponent().getClassName());
                // The started screen must carry the tapped row's own orderId, read from the
                // adapter at the same position.
                assertEquals(((com.dratetix.driver.model.OrderModel) rows.getAdapter().getItem(i)).getOrderId(), next.getStringExtra("orderId"));
            }
        }
    }

    private void order(String id, String serviceType, int status, int poolingStatus, String driverUid) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("driverUid", driverUid);
        order.addProperty("serviceType", serviceType);
        order.addProperty("orderStatus", status);
        order.addProperty("poolingOrderStatus", poolingStatus);
        // Status 25 or above is labelled 已完成, and anything below it 进行中; for example 30 gives the
        // first label, while 10 and 5 give the second.
        order.addProperty("orderStatusStr", status >= 25 ? "已完成" : "进行中");
        order.addProperty("orderServiceProjectStr", "经济型");
        order.addProperty("startAddress", "上车点 " + id);
        order.addProperty("endAddress", "目的地 " + id);
        order.addProperty("orderTimeStr", "2026-12-14 08:00");
        // Orders are stored under their id, so a repeated id replaces the earlier order.
        server.releaseOrders.put(id, order);
    }
}
