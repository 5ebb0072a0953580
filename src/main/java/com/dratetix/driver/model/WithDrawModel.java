/*
 * Holds the data for a driver's withdrawal screen in one Serializable object. It carries a binding
 * flag and account details for a WeChat payout account and for an Alipay payout account, the
 * current balance, the minimum cash-out amount, and two TradeingModel lists for cash-out history
 * and recharge history. There is no logic: each getter returns the field as stored and each setter
 * overwrites it. Any rule, such as comparing balance against minCashOut, is left to callers.
 */
package com.dratetix.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes both lists, so it only succeeds at runtime if the
 * TradeingModel elements are serializable as well.
 */
public class WithDrawModel implements Serializable{
    //微信账号绑定标记
    private int wxBindingFlag;
    //微信账号
    private String wxOpenIdCash;
    //微信账号昵称
    private String wxNicknameCash;
    //微信账号头像
    private String wxPicCash;
    //账户余额
    private double balance;
    //最低提现金额
    private double minCashOut;
    //支付宝账号绑定标记
    private int aliBindingFlag;
    //支付宝账号
    private String aliAccount;
    //支付宝绑定真实姓名
    private String aliRealnameCash;
    //提现记录
    private List<TradeingModel> cashOutList;
    //充值记录
    private List<TradeingModel> rechargeList;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * model. It is null until setCashOutList is called.
     */
    public List<TradeingModel> getCashOutList() {
        return cashOutList;
    }

    public void setCashOutList(List<TradeingModel> cashOutList) {
        this.cashOutList = cashOutList;
    }

    /**
     * Same as the cash-out list: the live reference is returned, and it is null until
     * setRechargeList runs.
     */
    public List<TradeingModel> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<TradeingModel> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    /**
     * The flag is a raw int whose values this class does not interpret. It stays 0 if it is never
     * set, as does wxBindingFlag.
     */
    public int getAliBindingFlag() {
        return aliBindingFlag;
    }

    public void setAliBindingFlag(int aliBindingFlag) {
        this.aliBindingFlag = aliBindingFlag;
    }

    public String getAliRealnameCash() {
        return aliRealnameCash;
    }

    public void setAliRealnameCash(String aliRealnameCash) {
        this.aliRealnameCash = aliRealnameCash;
    }

    /**
     * The amount is kept as a double with no rounding or sign check.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMinCashOut() {
        return minCashOut;
    }

    public void setMinCashOut(double minCashOut) {
        this.minCashOut = minCashOut;
    }

    public int getWxBindingFlag() {
        return wxBindingFlag;
    }

    public void setWxBindingFlag(int wxBindingFlag) {
        this.wxBindingFlag = wxBindingFlag;
    }

    public String getWxNicknameCash() {
        return wxNicknameCash;
    }

    public void setWxNicknameCash(String wxNicknameCash) {
        this.wxNicknameCash = wxNicknameCash;
    }

    public String getWxOpenIdCash() {
        return wxOpenIdCash;
    }

    public void setWxOpenIdCash(String wxOpenIdCash) {
        this.wxOpenIdCash = wxOpenIdCash;
    }

    public String getWxPicCash() {
        return wxPicCash;
    }

    public void setWxPicCash(String wxPicCash) {
        this.wxPicCash = wxPicCash;
    }


}
