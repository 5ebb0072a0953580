package com.dratetix.driver.model;

/**
 * One row of the wallet bill list; money is signed (+ income, - expense).
 */
public class BillModel {
    private double money;
    private String timeStr;
    private String typeStr;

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

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
