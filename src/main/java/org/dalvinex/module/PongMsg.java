/*
 * Message preset to type PONG; the handler only logs this type.
 */
package org.dalvinex.module;

public class PongMsg extends BaseMsg {

    public PongMsg() {
        super();
        setType(MsgType.PONG);
    }
}
