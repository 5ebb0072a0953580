/*
 * Message of type REPLY wrapping one ReplyBody, which may be a ReplyClientBody; the body is null
 * until setBody is called.
 */
package com.dratetix.driver.netty.module;

/**
 * The answer to an ASK.
 */
public class ReplyMsg extends BaseMsg {
    private ReplyBody body;

    public ReplyMsg() {
        super();
        this.setType(MsgType.REPLY);
    }

    public ReplyBody getBody() {
        return body;
    }

    public void setBody(ReplyBody body) {
        this.body = body;
    }
}
