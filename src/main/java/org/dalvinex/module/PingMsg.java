/*
 * Keep-alive message, tagged PING, that the handler sends after idle periods.
 */
package org.dalvinex.module;

public class PingMsg extends BaseMsg {

    public PingMsg() {
        super();
        setType(MsgType.PING);
    }
}
