/*
 * Only the order id travels; the constructor sets the ORDER_RECIVE_END type.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** An order taken by another driver. */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderRecEndMsg extends BaseMsg {
    private String orderId;

    public OrderRecEndMsg() {
        super();
        setType(MsgType.ORDER_RECIVE_END);
    }
}
