/*
 * Message with no payload, tagged PING when constructed.
 */
package com.dratetix.driver.netty.module;

public class PingMsg extends BaseMsg{

    public PingMsg(){
        super();
        this.setType(MsgType.PING);
    }

}
