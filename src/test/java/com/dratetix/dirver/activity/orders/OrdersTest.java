package com.dratetix.dirver.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.person.PersonCenterActivity;
import com.dratetix.dirver.activity.travel.MapNavActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AppdevHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The driver's city-ride orders by state, from the person centre. */
public class OrdersTest extends ServerTest {
    @Test
    public void theOrdersShowByStateAndAnUnfinishedOneOpensItsTrip() {
        StandInServer.Driver driver = signedInToDirver("13800000031");
        // Statuses 5, 20 and 40 give the three orders different states, and the test expects the
        // labels 未开始, 待付款 and 已取消 among the texts. The status 5 order is kept because its id must
        // come back in the trip intent.
        JsonObject unfinished = order(driver, "东站", 5);
        order(driver, "北站", 20);
        order(driver, "南站", 40);
        // This order is placed from another phone number and with no driver (null), so its station
        // 西站 must be absent from this driver's lists.
        AppdevHome.placeOrder(server, "13900000009", "西站", "西湖", 3, null);

        Activity person = Screens.start(PersonCenterActivity.class);
        person.findViewById(R.id.tv_person_order).performClick();
        // The click starts the order screen with an intent; nextStarted waits up to 5000 ms for
        // that intent and launch builds the activity from it.
        Activity orders = Screens.launch(Screens.nextStarted(person, 5000));
        assertTrue(Screens.await(() -> Screens.texts(orders).containsAll(List.of("东站", "未开始", "北站", "待付款", "南站", "已取消")), 5000));
        assertTrue(!Screens.texts(orders).contains("西站"));

        RecyclerView list = orders.findViewById(R.id.rv_unfinish);
        // Position 0 of the unfinished list is expected to hold the status 5 order, since the
        // intent it opens must carry that order's id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_bg).performClick();
        Intent trip = Screens.nextStarted(orders, 5000);
        assertEquals(MapNavActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("unFinishTag", trip.getStringExtra("orderKey"));
        assertEquals(unfinished.get("id").getAsString(), trip.getStringExtra("orderId"));
    }

    @Test
    public void theDriverSetsTheOrderCity() {
        // Added in this order, so position 1 of the city list clicked below is 宁波市.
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

    @Test
    public void finishedOrdersLoadedMoreShowOnceWhenTheTabIsChosenAgain() {
        StandInServer.Driver driver = signedInToDirver("13800000033");
        // Eleven finished orders, one more than the ten rows of the first load, so loading more
        // adds exactly one row.
        for (int i = 1; i <= 11; i++) order(driver, "站" + i, 20);
        Activity orders = Screens.start(OrdersActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        answered(2); // on start and on the tab
        RecyclerView list = orders.findViewById(R.id.rv_finish);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the tenth row brings the list to its end, which the await confirms before
        // the pull-up.
        list.scrollToPosition(9);
        assertTrue(Screens.await(() -> !list.canScrollVertically(1), 5000));
        pullUp(orders.findViewById(R.id.sml_finish));
        // The third request is the next page, which adds the eleventh row.
        answered(3);
        assertEquals(11, list.getAdapter().getItemCount());

        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        // Leaving the tab and choosing it again sends a fourth request, and the rows must still
        // number at most eleven, not the loaded pages plus a fresh first page.
        answered(4);
        assertTrue(list.getAdapter().getItemCount() <= 11);
    }

    /** Waits until the finished orders were asked for so many times and the answers are shown. */
    private void answered(int times) {
        // Counts every recorded request for finished orders, so the argument is a running total
        // across the test rather than a count of new requests.
        assertTrue(Screens.await(() -> server.requests().stream().filter(r -> r.contains("/getDriverFinishedOrder")).count() == times, 5000));
        // The condition is never true, so this always waits the full 300 ms to let the answer
        // reach the list; its result is ignored.
        Screens.await(() -> false, 300);
    }

    @Test
    public void afterTurningTheScreenATabStillLoadsItsOrders() {
        StandInServer.Driver driver = signedInToDirver("13800000034");
        order(driver, "北站", 20);
        // setup creates, starts and resumes the screen, and recreate then destroys it and builds
        // it anew, as a configuration change does.
        ActivityController<OrdersActivity> orders = Robolectric.buildActivity(OrdersActivity.class).setup();
        orders.recreate();
        TabLayout tabs = orders.get().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(Screens.await(() -> Screens.texts(orders.get()).contains("北站"), 5000));
        orders.pause().stop().destroy();
    }

    @Test
    public void aRefusalAnsweredAfterTheOrdersCloseIsLetGo() {
        // no driver signed in here: the stand-in refuses the list, after the screen has closed
        Robolectric.buildActivity(OrdersActivity.class).setup().pause().stop().destroy();
        // Waits until the unfinished list was actually requested, then 300 ms more so the refusal
        // is handled by a destroyed screen; the test only needs that to raise nothing.
        assertTrue(Screens.await(() -> server.requests().stream().anyMatch(r -> r.contains("/getDriverUnFinishedOrder")), 5000));
        Screens.await(() -> false, 300);
    }

    /** Drags the list up from its bottom past the threshold and lets go, to load the next page. */
    private static void pullUp(View layout) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each higher by a 25th of the height; with a height of 1000
            // the finger goes from 500 to 460, 420 and on to 100.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * layout.getHeight() / 25f, 0));
        }
        // Lets go at the last move's point, two fifths of the height above the start (400 above
        // for a height of 1000).
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - layout.getHeight() / 2.5f, 0));
    }

    private JsonObject order(StandInServer.Driver driver, String from, int status) {
        JsonObject order = AppdevHome.placeOrder(server, "13900000001", from, "西湖", 8, driver);
        // The status is set on the object placeOrder returns, and the tests expect the driver's
        // lists to show that status.
        order.addProperty("order_status", status);
        return order;
    }
}
