/*
 * Mutable holder of seven string values with one getter and setter each; nothing is validated,
 * converted or defaulted, so each field stays null until its setter runs.
 */
package com.dratetix.driver.model;

public class BeanPayQrCode {

    /**
     * The amount is kept as text, so callers must parse it before doing any arithmetic.
     */
    private String payAmount;
    private String orderId;
    private String usernameStr;
    private String nickname;
    private String payWay;
    /**
     * The underscore in the field name carries into the accessors getQr_code and setQr_code, so
     * the bean property name is qr_code.
     */
    private String qr_code;
    private String userHeader;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUsernameStr() {
        return usernameStr;
    }

    public void setUsernameStr(String usernameStr) {
        this.usernameStr = usernameStr;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
