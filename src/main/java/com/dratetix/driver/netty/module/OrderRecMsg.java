/*
 * Message of type ORDER_RECIVE whose orderId can only be read through this class, never set.
 */
package com.dratetix.driver.netty.module;

/**
 * Tells the driver it has received (taken) an order.
 */
public class OrderRecMsg extends BaseMsg {
    private String orderId;

    public OrderRecMsg() {
        super();
        this.setType(MsgType.ORDER_RECIVE);
    }

    public String getOrderId() {
        return orderId;
    }
}
