/*
 * Message of type COUPON; the constructor sets the type, so a new instance is already tagged and
 * only content needs filling.
 */
package com.dratetix.driver.netty.module;

/**
 * A coupon was used; handed whole to CouponDialog.
 */
public class CouponMsg extends BaseMsg {
    /** What the dialog tells the driver. */
    private String content;

    public CouponMsg() {
        super();
        this.setType(MsgType.COUPON);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
