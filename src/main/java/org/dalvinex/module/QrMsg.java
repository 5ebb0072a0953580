/*
 * Holds the boarding passenger's order id, and the constructor tags the message with the
 * PL_ORDER_QRCODE type.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A passenger scanned the car's QR code to board. */
@Data
@EqualsAndHashCode(callSuper = true)
public class QrMsg extends BaseMsg {
    private String passengerOrderId;

    public QrMsg() {
        super();
        setType(MsgType.PL_ORDER_QRCODE);
    }
}
