/*
 * Records which client a connection belongs to, along with a token and a state flag. createDate is
 * read from the clock in the field initializer, before the constructor body runs, and never
 * changes afterwards; only clientId and createDate can be read back.
 */
package com.dratetix.driver.netty.module;

import java.util.Date;

/**
 * The user bound to a channel (kept as a channel attribute), with the time it was bound.
 */
public class NettyChannel {
    private String clientId;
    private String accessToken;
    private int state;
    private Date createDate = new Date();

    public NettyChannel(String clientId, String accessToken, int state) {
        this.clientId = clientId;
        this.accessToken = accessToken;
        this.state = state;
    }

    public String getClientId() {
        return clientId;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
