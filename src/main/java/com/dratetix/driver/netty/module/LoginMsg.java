/*
 * Message of type LOGIN. The user name and password are set through setters and have no getters,
 * so this class only holds them to be sent.
 */
package com.dratetix.driver.netty.module;

/**
 * The login exchange: the server sends it, the client returns it with its credentials.
 */
public class LoginMsg extends BaseMsg {
    private String userName;
    private String password;

    public LoginMsg() {
        super();
        this.setType(MsgType.LOGIN);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
