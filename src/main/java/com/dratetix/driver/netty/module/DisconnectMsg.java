/*
 * Message with no payload, tagged DISCONNECT when constructed.
 */
package com.dratetix.driver.netty.module;

public class DisconnectMsg extends BaseMsg {

    public DisconnectMsg(){
        super();
        this.setType(MsgType.DISCONNECT);
    }
}
