/*
 * Groups a recharge reply: a charge as text, needPay and payWay as int codes, and a
 * WXRechargeModel in mapWX, which stays null until set. None of the fields is checked.
 */
package com.dratetix.driver.model;

public class RechargeModel {
    private String charge;
    private int needPay;
    private int payWay;
    private WXRechargeModel mapWX;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public WXRechargeModel getMapWX() {
        return mapWX;
    }

    public void setMapWX(WXRechargeModel mapWX) {
        this.mapWX = mapWX;
    }
}
