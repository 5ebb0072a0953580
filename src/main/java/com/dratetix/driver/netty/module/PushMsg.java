/*
 * Message of type PUSH whose title and content have getters but no setters in this class.
 */
package com.dratetix.driver.netty.module;

/**
 * A notice from the server with a title and text.
 */
public class PushMsg extends BaseMsg {
    private String title;
    private String content;

    public PushMsg() {
        super();
        this.setType(MsgType.PUSH);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
