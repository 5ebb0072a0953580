/*
 * Message preset to type REGISTER; other fields take BaseMsg defaults.
 */
package org.dalvinex.module;

public class RegisterMsg extends BaseMsg {

    public RegisterMsg() {
        super();
        setType(MsgType.REGISTER);
    }
}
