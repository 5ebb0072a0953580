/*
 * Message tagged REGISTER when constructed, with cdType set to 2.
 */
package com.dratetix.driver.netty.module;

public class RegisterMsg extends BaseMsg {

    public RegisterMsg(){
        super();
        setCdType(2);
        this.setType(MsgType.REGISTER);
    }

}
