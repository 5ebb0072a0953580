/*
 * A Lombok data message typed ORDER by its constructor, carrying the order's id, phone, amount,
 * addresses, coordinates and estimates. Names such as cu_phone and order_type2 must stay as they
 * are, because Gson maps fields to JSON keys by name.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A new order pushed to the driver. */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderMsg extends BaseMsg {
    private String orderId;
    private String cu_phone;
    private double amount;
    private String startAdd;
    private String endAdd;
    /** The passenger to connect to. */
    private String content;
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private int order_type2;
    /** Start time, ms. */
    private long time;
    /** Metres. */
    private double exp_mileage;
    /** Seconds. */
    private long exp_time;

    public OrderMsg() {
        super();
        setType(MsgType.ORDER);
    }
}
