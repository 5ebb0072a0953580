/*
 * A flat holder for values returned by the server, with one private field and a plain getter and
 * setter per value and no logic between them. A field that is never set keeps its Java default:
 * null for strings, 0 for the int and long fields, and 0.0 for the doubles. The fields named as
 * lists are typed as String, so each holds text that a caller must parse itself rather than a
 * collection. Nothing checks or converts values, and the class has no synchronization, so sharing
 * one instance across threads needs outside coordination.
 */
package com.dratetix.driver.http.entity;

/**
 * 返回的实体
 */
public class ReturnEntity {
    private String orderId;
    /**
     * Like the other list-named fields below, this is a String and not a collection, and an unset
     * list reads as null, not as an empty string.
     */
    private String taglist;
    private String servicePriceList;
    private String nationPieceList;
    private String driverClassList;
    private String orderList;
    private String lineList;
    private String nickname;
    private String username;
    private String carPlateNumber;
    private String userHeader;
    /**
     * Stays 0 until set, so a 0 read back cannot tell a value that was never set from a real zero.
     */
    private int offset;
    /**
     * Kept as a raw string; nothing here checks that it forms a valid URL, and the same holds for
     * fileUrl.
     */
    private String restUrl;
    private String couponList;

    /**
     * These amounts are doubles, so sums of them can carry binary rounding error; for example, 0.1
     * + 0.2 gives 0.30000000000000004. Unset, they read as 0.0.
     */
    private double discount;
    private double balance;
    private double money;
    private double cancelMoney;
    private String billList;
    private String fileUrl;
    private String aliUid;
    private String openId;

    /**
     * hasPasscode and voiceSwitch are ints rather than booleans, and the class puts no limit on
     * their range, so any int value passes through unchanged.
     */
    private int hasPasscode;
    private String classTimeList;
    private String qrCode;
    private int voiceSwitch;
    private String aliAccessToken;
    /**
     * Kept as a String, not a number, so a caller must parse it before doing arithmetic on it.
     */
    private String points;
    /**
     * A long whose unit is not fixed by this class; it reads 0 when unset.
     */
    private long expireTime;


    /**
     * Each setter stores its argument as given, including null, and each getter returns the stored
     * value directly.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getAliAccessToken() {
        return aliAccessToken;
    }

    public void setAliAccessToken(String aliAccessToken) {
        this.aliAccessToken = aliAccessToken;
    }

    public int getVoiceSwitch() {
        return voiceSwitch;
    }

    public void setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getClassTimeList() {
        return classTimeList;
    }

    public void setClassTimeList(String classTimeList) {
        this.classTimeList = classTimeList;
    }

    public int getHasPasscode() {
        return hasPasscode;
    }

    public void setHasPasscode(int hasPasscode) {
        this.hasPasscode = hasPasscode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAliUid() {
        return aliUid;
    }

    public void setAliUid(String aliUid) {
        this.aliUid = aliUid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBillList() {
        return billList;
    }

    public void setBillList(String billList) {
        this.billList = billList;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCouponList() {
        return couponList;
    }

    public void setCouponList(String couponList) {
        this.couponList = couponList;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCancelMoney() {
        return cancelMoney;
    }

    public void setCancelMoney(double cancelMoney) {
        this.cancelMoney = cancelMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTaglist() {
        return taglist;
    }

    public void setTaglist(String taglist) {
        this.taglist = taglist;
    }

    public String getServicePriceList() {
        return servicePriceList;
    }

    public void setServicePriceList(String servicePriceList) {
        this.servicePriceList = servicePriceList;
    }

    public String getNationPieceList() {
        return nationPieceList;
    }

    public void setNationPieceList(String nationPieceList) {
        this.nationPieceList = nationPieceList;
    }

    public String getDriverClassList() {
        return driverClassList;
    }

    public void setDriverClassList(String driverClassList) {
        this.driverClassList = driverClassList;
    }

    public String getOrderList() {
        return orderList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    public String getLineList() {
        return lineList;
    }

    public void setLineList(String lineList) {
        this.lineList = lineList;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getRestUrl() {
        return restUrl;
    }

    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
