/*
 * Mutable holder for the fields needed to create an order: start and end station, price,
 * coordinates and area, then class, times, seat cost, passenger count, user names, discount and
 * tip. Each field is reached through a plain getter and setter pair that stores or returns the
 * value unchanged. There is no validation, and no value is derived from another, so callers must
 * fill every field they need before use. Because it implements Serializable, a whole instance can
 * be written and read with Java serialization.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.io.Serializable;

/**
 * @description:生成订单实体类
 */
public class CreatOrderBean implements Serializable {
    /**
     * Starts at zero and is stored as a whole number, so a fractional discount cannot be kept.
     */
    private int discount = 0;
    /**
     * String fields start as empty strings rather than null, so a new instance's getters return ""
     * until a caller sets them.
     */
    private String lineId = "";
    private String startStationName = "";
    /**
     * Starts at -1 rather than 0, so an unset station number stays distinct from a station
     * numbered 0, and endStationNum follows the same rule.
     */
    private long startStationNum = -1;
    private String startStationID = "";
    /**
     * Prices and coordinates default to 0.0, and the getters return that until a caller sets them.
     */
    private double startPrice = 0.0;
    private double startLat = 0.0;
    private double startLng = 0.0;
    private String startAreaId = "";
    private String startArea = "";
    private String endStationName = "";
    private long endStationNum = -1;
    private String endStationID = "";
    private double endPrice = 0.0;
    private double endtLat = 0.0;
    private double endLng = 0.0;
    private String endAreaId = "";
    private String endArea = "";
    private String classId = "";
    /**
     * Unlike the other fields, it is public and has no initializer, so it stays null until set and
     * can also be written directly.
     */
    public String driverClassId;
    private String startTime = "";
    private String endTime = "";
    private double seatCost = 0.0;
    private int personNum = 0;
    private String username = "";
    private String nickname = "";

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returns the tip field declared further down; where a field sits in a Java class does not
     * affect its use here.
     */
    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Kept as a whole number, starting at zero like discount.
     */
    private int tipAmount = 0;//小费
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public long getStartStationNum() {
        return startStationNum;
    }

    public void setStartStationNum(long startStationNum) {
        this.startStationNum = startStationNum;
    }

    public String getStartStationID() {
        return startStationID;
    }

    public void setStartStationID(String startStationID) {
        this.startStationID = startStationID;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getStartAreaId() {
        return startAreaId;
    }

    public void setStartAreaId(String startAreaId) {
        this.startAreaId = startAreaId;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public long getEndStationNum() {
        return endStationNum;
    }

    public void setEndStationNum(long endStationNum) {
        this.endStationNum = endStationNum;
    }

    public String getEndStationID() {
        return endStationID;
    }

    public void setEndStationID(String endStationID) {
        this.endStationID = endStationID;
    }

    public double getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(double endPrice) {
        this.endPrice = endPrice;
    }

    /**
     * Pairs with getEndLng as the end coordinates, and bean-style tools see this property as
     * endtLat because of how the getter is named.
     */
    public double getEndtLat() {
        return endtLat;
    }

    public void setEndtLat(double endtLat) {
        this.endtLat = endtLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getEndAreaId() {
        return endAreaId;
    }

    public void setEndAreaId(String endAreaId) {
        this.endAreaId = endAreaId;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored on its own; nothing here multiplies it by personNum or combines it with startPrice or
     * endPrice.
     */
    public double getSeatCost() {
        return seatCost;
    }

    public void setSeatCost(double seatCost) {
        this.seatCost = seatCost;
    }

    public int getPersonNum() {
        return personNum;
    }

    /**
     * Stored as given, so a zero or negative count is not rejected.
     */
    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDriverClassId() {
        return driverClassId;
    }

    public void setDriverClassId(String driverClassId) {
        this.driverClassId = driverClassId;
    }
}
