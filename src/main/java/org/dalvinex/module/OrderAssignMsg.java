/*
 * Carries only the order id; the constructor fixes the ORDER_ASSIGN type that tags the message on
 * the wire.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** An order the server assigns to this driver. */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderAssignMsg extends BaseMsg {
    private String orderId;

    public OrderAssignMsg() {
        super();
        setType(MsgType.ORDER_ASSIGN);
    }
}
