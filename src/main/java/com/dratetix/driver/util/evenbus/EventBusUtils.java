/*
 * Sends an EventMessage to subscribers registered on the default EventBus.
 */
package com.dratetix.driver.util.evenbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventMessages on the default EventBus.
 */
public class EventBusUtils {

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
