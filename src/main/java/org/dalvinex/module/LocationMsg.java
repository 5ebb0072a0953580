/*
 * Lombok generates accessors, equals and hashCode over these fields plus BaseMsg's. The
 * constructor stamps the LOCATION type, so every instance serializes with it.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A position fix: the driver's sent up, or one the server pushes for an order. */
@Data
@EqualsAndHashCode(callSuper = true)
public class LocationMsg extends BaseMsg {
    private String connectUser;
    private String orderId;
    private double latitude;
    private double longitude;
    private int direction;
    private float speed;
    /** ms */
    private long timestamp;

    public LocationMsg() {
        super();
        setType(MsgType.LOCATION);
    }
}
