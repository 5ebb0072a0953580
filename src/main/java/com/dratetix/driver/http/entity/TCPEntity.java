package com.dratetix.driver.http.entity;

import java.io.Serializable;

/**
 * Base of the push (TCP) messages parsed with fastjson; type holds a MsgType name.
 */
public class TCPEntity implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
