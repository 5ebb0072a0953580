/*
 * Builds passenger orders as JSON with fixed trip details, for the driver trip screens to load.
 * Each order is stored in server.releaseOrders under its id, so a second order with the same id
 * replaces the first. The returned object is the one the map holds, so a test can change it after
 * storing. slide drives a slider with synthetic touch events.
 */
package com.dratetix.driver.activity.car;

import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import standin.AppdevHome;
import standin.StandInServer;

/** Orders as the backend keeps them for the driver tree's trip screens, and the trip slider. */
public final class TripOrders {
    private TripOrders() {
    }

    /** A passenger's order of the service type in the given status (0: offered to drivers). */
    public static JsonObject order(StandInServer server, String id, String serviceType, int status, String driverUid) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("serviceType", serviceType);
        order.addProperty("serviceProjectNo", "KC01");
        order.addProperty("serviceProjectName", "快车");
        order.addProperty("orderStatus", status);
        order.addProperty("driverUid", driverUid);
        order.addProperty("startAddress", "火车站");
        // The point takes longitude first and latitude second, here 113.62 then 34.75.
        order.add("startLocation", AppdevHome.point(113.62, 34.75));
        order.addProperty("endAddress", "机场");
        order.add("endLocation", AppdevHome.point(113.84, 34.53));
        order.addProperty("passengerId", "p1");
        order.addProperty("nickname", "王女士");
        order.addProperty("usernameStr", "138****0000");
        order.addProperty("phone", "13800000000");
        order.addProperty("orderTimeStr", "12-14 08:00");
        order.addProperty("orderAmount", 42.5);
        order.addProperty("payAmount", 42.5);
        order.addProperty("driverCancelMinute", 0);
        order.addProperty("virtualNumberFlag", "0");
        // Stored before returning, so the order is visible to any screen that loads afterwards.
        server.releaseOrders.put(id, order);
        return order;
    }

    /** Drags the slider's thumb to its far end, as a driver's finger would. */
    public static void slide(View slider) {
        // The vertical middle keeps every event on the thumb's row.
        int y = slider.getHeight() / 2;
        // The down event lands just inside the left padding, where the thumb rests.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getPaddingLeft() + 2, y, 0));
        // Moving to twice the slider's width overshoots the end, so the thumb reaches its far end
        // whatever the slider's width.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth() * 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth() * 2, y, 0));
    }
}
