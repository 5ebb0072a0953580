package com.dratetix.driver.model;

import java.io.Serializable;

/**
 * One recharge or withdrawal record; Serializable because WithDrawModel holds it.
 */
public class TradeingModel implements Serializable {
    private double money;
    private String timeStr;
    private String statusStr;
    private String payWayStr;
    private String cashOutTimeStr;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getPayWayStr() {
        return payWayStr;
    }

    public void setPayWayStr(String payWayStr) {
        this.payWayStr = payWayStr;
    }

    public String getCashOutTimeStr() {
        return cashOutTimeStr;
    }

    public void setCashOutTimeStr(String cashOutTimeStr) {
        this.cashOutTimeStr = cashOutTimeStr;
    }
}
