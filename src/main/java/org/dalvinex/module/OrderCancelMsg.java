/*
 * Carries the cancelled order's id; each instance is typed ORDER_CANCEL by its constructor.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** An order cancelled. */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderCancelMsg extends BaseMsg {
    private String orderId;

    public OrderCancelMsg() {
        super();
        setType(MsgType.ORDER_CANCEL);
    }
}
