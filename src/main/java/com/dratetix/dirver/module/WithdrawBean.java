/*
 * Serializable holder for withdrawal data: a bank account string, the withdrawable and minimum
 * amounts, and a sign-up flag, with accessors and toString.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

public class WithdrawBean implements Serializable{
    /**
     * 银行账号信息
     */
    private String bankNumberString;
    /**
     * 可提现金额
     */
    private double cash;
    /**
     * 最小可提现金额
     */
    private double minCash;

    /**
     * 绑定信息：0没有签约，1已经签约
     */
    private int bankCheck;

    /**
     * Strings start null, amounts 0.0 and bankCheck 0, which by the field's own coding means not
     * signed up.
     */
    public WithdrawBean() {
    }

    /**
     * Parameter order matches the fields; cash and minCash are both double, so swapping them
     * compiles.
     */
    public WithdrawBean(String bankNumberString, double cash, double minCash, int bankCheck) {
        this.bankNumberString = bankNumberString;
        this.cash = cash;
        this.minCash = minCash;
        this.bankCheck = bankCheck;
    }

    public String getBankNumberString() {
        return bankNumberString;
    }

    public void setBankNumberString(String bankNumberString) {
        this.bankNumberString = bankNumberString;
    }

    /**
     * No relation between cash and minCash is enforced here; comparing them is left to callers.
     */
    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getMinCash() {
        return minCash;
    }

    public void setMinCash(double minCash) {
        this.minCash = minCash;
    }

    public int getBankCheck() {
        return bankCheck;
    }

    public void setBankCheck(int bankCheck) {
        this.bankCheck = bankCheck;
    }

    @Override
    public String toString() {
        return "WithdrawBean{" +
                "bankNumberString='" + bankNumberString + '\'' +
                ", cash=" + cash +
                ", minCash=" + minCash +
                ", bankCheck=" + bankCheck +
                '}';
    }
}
