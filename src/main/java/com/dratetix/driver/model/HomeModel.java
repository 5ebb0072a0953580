/*
 * Holds one snapshot of a driver's home-screen data: daily figures, status flags, time values and
 * four lists of driver classes, orders and service prices. Every field is a plain mutable value
 * set through its setter. Nothing is checked, derived or kept in step, so a caller must fill every
 * field it later reads. Lists are stored and returned by reference, so a change made through a
 * getter's result also shows up in this object.
 */
package com.dratetix.driver.model;

import java.util.List;

public class HomeModel {
    private int timeRange;
    /**
     * faceCheckFlag, inServiceFlag and driverRestFlag are ints with no range check. An unset flag
     * reads as 0, so 0 cannot be told apart from a flag that was never supplied.
     */
    private int faceCheckFlag;
    private double dayAmount;
    private double dayOnlineHour;
    private int dayOrderCount;
    private double evaluation;
    private int inServiceFlag;
    private int driverRestFlag;
    /**
     * These three long time values carry no unit in this class. Nothing here converts between them
     * or relates countDownTime to workTime or driverOnlineMaxTime.
     */
    private long driverOnlineMaxTime;
    private long workTime;
    private long countDownTime;
    /**
     * All four lists stay null until their setter is called, so code that iterates them must check
     * for null first.
     */
    private List<DriverClassModel> driverClassList;
    private List<OrderModel> orderList;
    private List<ServicePriceModel> serviceList;
    /**
     * serviceList and inService share the element type ServicePriceModel but are separate lists,
     * so putting an entry in one does not add it to the other.
     */
    private List<ServicePriceModel> inService;

    @Override
    public String toString() {
        // Builds the text by concatenation. A null list prints as "null" and a set list prints
        // through List.toString, e.g. "[a, b]". Each OrderModel element expands into its full
        // one-line field dump, while ServicePriceModel elements, which do not override toString,
        // print as class name plus hash code.
        return "HomeModel{" +
                "timeRange=" + timeRange +
                ", faceCheckFlag=" + faceCheckFlag +
                ", dayAmount=" + dayAmount +
                ", dayOnlineHour=" + dayOnlineHour +
                ", dayOrderCount=" + dayOrderCount +
                ", evaluation=" + evaluation +
                ", inServiceFlag=" + inServiceFlag +
                ", driverRestFlag=" + driverRestFlag +
                ", driverOnlineMaxTime=" + driverOnlineMaxTime +
                ", workTime=" + workTime +
                ", countDownTime=" + countDownTime +
                ", driverClassList=" + driverClassList +
                ", orderList=" + orderList +
                ", serviceList=" + serviceList +
                ", inService=" + inService +
                '}';
    }

    public int getFaceCheckFlag() {
        return faceCheckFlag;
    }

    public void setFaceCheckFlag(int faceCheckFlag) {
        this.faceCheckFlag = faceCheckFlag;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    public double getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(double dayAmount) {
        this.dayAmount = dayAmount;
    }

    public double getDayOnlineHour() {
        return dayOnlineHour;
    }

    public void setDayOnlineHour(double dayOnlineHour) {
        this.dayOnlineHour = dayOnlineHour;
    }

    public int getDayOrderCount() {
        return dayOrderCount;
    }

    public void setDayOrderCount(int dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public double getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(double evaluation) {
        this.evaluation = evaluation;
    }

    public int getInServiceFlag() {
        return inServiceFlag;
    }

    public void setInServiceFlag(int inServiceFlag) {
        this.inServiceFlag = inServiceFlag;
    }

    public List<DriverClassModel> getDriverClassList() {
        return driverClassList;
    }

    public void setDriverClassList(List<DriverClassModel> driverClassList) {
        this.driverClassList = driverClassList;
    }

    public List<OrderModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderModel> orderList) {
        this.orderList = orderList;
    }

    public List<ServicePriceModel> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServicePriceModel> serviceList) {
        this.serviceList = serviceList;
    }

    public List<ServicePriceModel> getInService() {
        return inService;
    }

    public void setInService(List<ServicePriceModel> inService) {
        this.inService = inService;
    }

    public int getDriverRestFlag() {
        return driverRestFlag;
    }

    public void setDriverRestFlag(int driverRestFlag) {
        this.driverRestFlag = driverRestFlag;
    }

    public long getDriverOnlineMaxTime() {
        return driverOnlineMaxTime;
    }

    public void setDriverOnlineMaxTime(long driverOnlineMaxTime) {
        this.driverOnlineMaxTime = driverOnlineMaxTime;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }
}
