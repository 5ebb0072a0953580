/*
 * Carries one order as a flat set of fields: ids, service type and project, status codes with
 * their text forms, addresses and coordinates, passenger and car details, money amounts and check
 * values. Each field is set and read through its own accessor with no validation, conversion or
 * link between fields. As a result, code-and-text pairs such as orderStatus and orderStatusStr
 * agree only if callers set both. The class implements Serializable, and toString writes every
 * field on one line.
 */
package com.dratetix.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and objects serialized before such a change no longer read back.
 */
public class OrderModel implements Serializable {
    /**
     * orderId and serviceType are free text; nothing here checks their format, emptiness or
     * uniqueness.
     */
    private String orderId;
    private String serviceType;
    private String serviceProjectNo;
    private String serviceProjectName;
    /**
     * orderStatus is an int code with no range check, and an order that never had it set reads 0.
     * Setting it does not update orderStatusStr, which must be set separately if both are read.
     */
    private int orderStatus;
    private String startAddress;
    /**
     * startLocation, endLocation and toLocation are coordinate lists of boxed Double, and their
     * length and element order are not checked here. For serialization to succeed, the list
     * instance itself must be serializable, as ArrayList is; a list that is not raises
     * NotSerializableException.
     */
    private List<Double> startLocation;
    private String endAddress;
    private List<Double> endLocation;
    private String passengerId;
    /**
     * payAmount, pickupAmount, sendAmount, tipAmount and orderAmount are binary doubles, so
     * decimal sums can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004. Nothing in this class
     * derives orderAmount from the other amounts.
     */
    private double payAmount;
    private String userHeader;
    private String nickname;
    /**
     * substitutionFlag and driverCreateOrderFlag are ints that read 0 when unset, with nothing to
     * tell an absent value from one set to 0.
     */
    private int substitutionFlag;
    /**
     * phone, like nickname and passengerId, is personal data that toString writes out in full.
     */
    private String phone;
    private String createTargetStr;
    /**
     * createTarget and createTargetStr are independent: setting the int leaves the text unchanged,
     * and the reverse.
     */
    private int createTarget;
    private String dabiaoStr;
    /**
     * evaluation is a float here, narrower than the double used in HomeModel, so passing a double
     * score to the setter needs a cast and may round.
     */
    private float evaluation;
    private int orderCount;
    private String carPlateNumber;
    private String carBrandName;
    private String orderTimeStr;
    /**
     * updateTimeList and updateTimestampList are each a single String; this class neither splits
     * nor parses them.
     */
    private String updateTimeList;
    private String carColor;
    /**
     * canPay and driverPayFlag are ints with no range check, and both read 0 when unset.
     */
    private int canPay;
    /**
     * check1 and check2 are plain ints kept apart from checkMessage; no rule here ties the message
     * to either value.
     */
    private int check1;
    private int check2;
    private String checkMessage;
    private int driverCreateOrderFlag;
    /**
     * poolingOrderStatus and poolingOrderStatusStr follow the same rule as orderStatus: they are
     * two separate fields that a caller must keep in agreement.
     */
    private int poolingOrderStatus;
    private String orderStatusStr;
    /**
     * orderServiceProjectStr is held separately from serviceProjectNo and serviceProjectName, so
     * setting one does not change the others.
     */
    private String orderServiceProjectStr;
    /**
     * personNum has no lower or upper bound here, and 0 is both the default and a value a caller
     * may set.
     */
    private int personNum;
    private String notes;
    private double pickupAmount;
    private double sendAmount;
    private double tipAmount;
    private String transportTypeStr;
    private double orderAmount;
    private int driverPayFlag;
    private String poolingOrderStatusStr;
    private String usernameStr;
    private List<Double> toLocation;
    /**
     * driverCancelMinute is a double, so it can hold fractions of a minute, e.g. 1.5.
     */
    private double driverCancelMinute;
    /**
     * trid is a long, so it keeps values above 2147483647 that an int field would overflow.
     */
    private long trid;
    private String updateTimestampList;
    /**
     * startDistance and endDistance are text, not numbers. Arithmetic on them needs parsing first,
     * and Double.parseDouble throws on empty or non-numeric text.
     */
    private String startDistance;
    private String endDistance;
    /**
     * virtualNumberFlag is a String while the other flags are ints. It is therefore compared with
     * equals, and an unset value is null rather than 0.
     */
    private String virtualNumberFlag;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceProjectNo() {
        return serviceProjectNo;
    }

    public void setServiceProjectNo(String serviceProjectNo) {
        this.serviceProjectNo = serviceProjectNo;
    }

    public String getServiceProjectName() {
        return serviceProjectName;
    }

    public void setServiceProjectName(String serviceProjectName) {
        this.serviceProjectName = serviceProjectName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this order's start coordinates.
     */
    public List<Double> getStartLocation() {
        return startLocation;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this order.
     */
    public void setStartLocation(List<Double> startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public List<Double> getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(List<Double> endLocation) {
        this.endLocation = endLocation;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubstitutionFlag() {
        return substitutionFlag;
    }

    public void setSubstitutionFlag(int substitutionFlag) {
        this.substitutionFlag = substitutionFlag;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTargetStr() {
        return createTargetStr;
    }

    public void setCreateTargetStr(String createTargetStr) {
        this.createTargetStr = createTargetStr;
    }

    public int getCreateTarget() {
        return createTarget;
    }

    public void setCreateTarget(int createTarget) {
        this.createTarget = createTarget;
    }

    public String getDabiaoStr() {
        return dabiaoStr;
    }

    public void setDabiaoStr(String dabiaoStr) {
        this.dabiaoStr = dabiaoStr;
    }

    public float getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(float evaluation) {
        this.evaluation = evaluation;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public String getUpdateTimeList() {
        return updateTimeList;
    }

    public void setUpdateTimeList(String updateTimeList) {
        this.updateTimeList = updateTimeList;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public int getCheck1() {
        return check1;
    }

    public void setCheck1(int check1) {
        this.check1 = check1;
    }

    public int getCheck2() {
        return check2;
    }

    public void setCheck2(int check2) {
        this.check2 = check2;
    }

    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    public int getDriverCreateOrderFlag() {
        return driverCreateOrderFlag;
    }

    public void setDriverCreateOrderFlag(int driverCreateOrderFlag) {
        this.driverCreateOrderFlag = driverCreateOrderFlag;
    }

    public int getPoolingOrderStatus() {
        return poolingOrderStatus;
    }

    public void setPoolingOrderStatus(int poolingOrderStatus) {
        this.poolingOrderStatus = poolingOrderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getOrderServiceProjectStr() {
        return orderServiceProjectStr;
    }

    public void setOrderServiceProjectStr(String orderServiceProjectStr) {
        this.orderServiceProjectStr = orderServiceProjectStr;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getPickupAmount() {
        return pickupAmount;
    }

    public void setPickupAmount(double pickupAmount) {
        this.pickupAmount = pickupAmount;
    }

    public double getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(double sendAmount) {
        this.sendAmount = sendAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTransportTypeStr() {
        return transportTypeStr;
    }

    public void setTransportTypeStr(String transportTypeStr) {
        this.transportTypeStr = transportTypeStr;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getDriverPayFlag() {
        return driverPayFlag;
    }

    public void setDriverPayFlag(int driverPayFlag) {
        this.driverPayFlag = driverPayFlag;
    }

    public String getPoolingOrderStatusStr() {
        return poolingOrderStatusStr;
    }

    public void setPoolingOrderStatusStr(String poolingOrderStatusStr) {
        this.poolingOrderStatusStr = poolingOrderStatusStr;
    }

    public String getUsernameStr() {
        return usernameStr;
    }

    public void setUsernameStr(String usernameStr) {
        this.usernameStr = usernameStr;
    }

    public List<Double> getToLocation() {
        return toLocation;
    }

    public void setToLocation(List<Double> toLocation) {
        this.toLocation = toLocation;
    }

    public double getDriverCancelMinute() {
        return driverCancelMinute;
    }

    public void setDriverCancelMinute(double driverCancelMinute) {
        this.driverCancelMinute = driverCancelMinute;
    }

    public long getTrid() {
        return trid;
    }

    public void setTrid(long trid) {
        this.trid = trid;
    }

    public String getUpdateTimestampList() {
        return updateTimestampList;
    }

    public void setUpdateTimestampList(String updateTimestampList) {
        this.updateTimestampList = updateTimestampList;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(String endDistance) {
        this.endDistance = endDistance;
    }

    public String getVirtualNumberFlag() {
        return virtualNumberFlag;
    }

    public void setVirtualNumberFlag(String virtualNumberFlag) {
        this.virtualNumberFlag = virtualNumberFlag;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null String prints as
        // 'null' while an unset int prints as 0. For orderId "A1" with orderStatus 2, the text
        // starts OrderModel{orderId='A1', serviceType='null', serviceProjectNo='null',
        // serviceProjectName='null', orderStatus=2. A startLocation holding 1.5 and 2.5 prints as
        // [1.5, 2.5].
        return "OrderModel{" +
                "orderId='" + orderId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", serviceProjectNo='" + serviceProjectNo + '\'' +
                ", serviceProjectName='" + serviceProjectName + '\'' +
                ", orderStatus=" + orderStatus +
                ", startAddress='" + startAddress + '\'' +
                ", startLocation=" + startLocation +
                ", endAddress='" + endAddress + '\'' +
                ", endLocation=" + endLocation +
                ", passengerId='" + passengerId + '\'' +
                ", payAmount=" + payAmount +
                ", userHeader='" + userHeader + '\'' +
                ", nickname='" + nickname + '\'' +
                ", substitutionFlag=" + substitutionFlag +
                ", phone='" + phone + '\'' +
                ", createTargetStr='" + createTargetStr + '\'' +
                ", createTarget=" + createTarget +
                ", dabiaoStr='" + dabiaoStr + '\'' +
                ", evaluation=" + evaluation +
                ", orderCount=" + orderCount +
                ", carPlateNumber='" + carPlateNumber + '\'' +
                ", carBrandName='" + carBrandName + '\'' +
                ", orderTimeStr='" + orderTimeStr + '\'' +
                ", updateTimeList='" + updateTimeList + '\'' +
                ", carColor='" + carColor + '\'' +
                ", canPay=" + canPay +
                ", check1=" + check1 +
                ", check2=" + check2 +
                ", checkMessage='" + checkMessage + '\'' +
                ", driverCreateOrderFlag=" + driverCreateOrderFlag +
                ", poolingOrderStatus=" + poolingOrderStatus +
                ", orderStatusStr='" + orderStatusStr + '\'' +
                ", orderServiceProjectStr='" + orderServiceProjectStr + '\'' +
                ", personNum=" + personNum +
                ", notes='" + notes + '\'' +
                ", pickupAmount=" + pickupAmount +
                ", sendAmount=" + sendAmount +
                ", tipAmount=" + tipAmount +
                ", transportTypeStr='" + transportTypeStr + '\'' +
                ", orderAmount=" + orderAmount +
                ", driverPayFlag=" + driverPayFlag +
                ", poolingOrderStatusStr='" + poolingOrderStatusStr + '\'' +
                ", usernameStr='" + usernameStr + '\'' +
                ", toLocation=" + toLocation +
                ", driverCancelMinute=" + driverCancelMinute +
                ", trid=" + trid +
                ", updateTimestampList='" + updateTimestampList + '\'' +
                ", startDistance='" + startDistance + '\'' +
                ", endDistance='" + endDistance + '\'' +
                ", virtualNumberFlag='" + virtualNumberFlag + '\'' +
                '}';
    }
}
