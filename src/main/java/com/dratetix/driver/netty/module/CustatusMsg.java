/*
 * Message of type CU_STATUS holding an order id, its status and its pay status. Outside toString
 * it can only be written to, through its setters.
 */
package com.dratetix.driver.netty.module;

/**
 * An order's status, sent in answer to the server's CU_STATUS.
 */
public class CustatusMsg extends BaseMsg {
    private String orderId;
    private int status;
    private int payStatus;

    public CustatusMsg() {
        super();
        this.setType(MsgType.CU_STATUS);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String toString() {
        // String concatenation turns a null orderId into orderId='null' rather than failing.
        return "CustatusMsg{orderId='" + orderId + "', status=" + status + ", payStatus=" + payStatus + "}";
    }
}
