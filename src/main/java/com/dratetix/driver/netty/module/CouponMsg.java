package com.dratetix.driver.netty.module;

/**
 * A coupon was used; handed whole to CouponDialog.
 */
public class CouponMsg extends BaseMsg {

    public CouponMsg() {
        super();
        this.setType(MsgType.COUPON);
    }
}
