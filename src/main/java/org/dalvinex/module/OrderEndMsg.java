/*
 * A Lombok data message whose constructor sets ORDER_END; both time fields are plain longs that
 * stay zero until set.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The end of a trip, with its start and end times (ms). */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderEndMsg extends BaseMsg {
    private long startTime;
    private long time;

    public OrderEndMsg() {
        super();
        setType(MsgType.ORDER_END);
    }
}
