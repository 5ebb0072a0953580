/*
 * Typed REPLY at construction; its body may be any ReplyBody subclass, such as ReplyClientBody.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The answer to an ASK. */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReplyMsg extends BaseMsg {
    private ReplyBody body;

    public ReplyMsg() {
        super();
        setType(MsgType.REPLY);
    }
}
