/*
 * ReplyBody subclass that adds only clientInfo, fixed when it is constructed and readable through
 * its getter.
 */
package com.dratetix.driver.netty.module;

/**
 * A reply body carrying the client's info text.
 */
public class ReplyClientBody extends ReplyBody {
    private String clientInfo;

    public ReplyClientBody(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getClientInfo() {
        return clientInfo;
    }
}
