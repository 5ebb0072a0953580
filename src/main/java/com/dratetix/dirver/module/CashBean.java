/*
 * Serializable value holder for one cash record: an apply time and an operation time as
 * preformatted strings, a status string, and an amount.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

public class CashBean implements Serializable{
    private String applyTimeStr;
    /**
     * Held as a double, so toString prints it in Java's double format, e.g. 12.5 or 1.0E7, and
     * amounts with cents are binary approximations.
     */
    private double amount;
    private String statusStr;
    private String operationTimeStr;

    /**
     * Leaves the strings null and amount 0.0 until the setters run.
     */
    public CashBean() {
    }

    public CashBean(String applyTimeStr, double amount, String statusStr, String operationTimeStr) {
        this.applyTimeStr = applyTimeStr;
        this.amount = amount;
        this.statusStr = statusStr;
        this.operationTimeStr = operationTimeStr;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getOperationTimeStr() {
        return operationTimeStr;
    }

    public void setOperationTimeStr(String operationTimeStr) {
        this.operationTimeStr = operationTimeStr;
    }

    @Override
    public String toString() {
        return "CashBean{" +
                "applyTimeStr='" + applyTimeStr + '\'' +
                ", amount=" + amount +
                ", statusStr='" + statusStr + '\'' +
                ", operationTimeStr='" + operationTimeStr + '\'' +
                '}';
    }
}
