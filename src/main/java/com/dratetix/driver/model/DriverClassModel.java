/*
 * Serializable data bean with forty-seven fields, each with a plain getter and setter and no
 * validation or derived values. Counts and flags are ints. Most descriptive values are strings.
 * Nested data sits in lists of OrderModel, LatLng, Double and String. Because the class implements
 * Serializable, serializing an instance writes the whole object graph, including those lists and
 * their elements.
 */
package com.dratetix.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding or removing
 * members changes that value, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class DriverClassModel implements Serializable {
    private String carBrandName;
    /**
     * Stored as a float, unlike price, which is a double; both read 0 when never set, which looks
     * the same as a real zero.
     */
    private float evaluation;
    private String carPlateNumber;
    private String carColor;
    private String endPointStr;
    private String nickname;
    /**
     * useableSeat, useableSeatNum and useableSeats are three independent fields; setting one does
     * not update the others, so each must be filled through its own setter.
     */
    private int useableSeat;
    private double price;
    private String startPointStr;
    private String orderId;
    /**
     * The start and end addresses, station addresses, point strings and nation names are all
     * separate strings; none of them is derived from another here.
     */
    private String endAddress;
    private String startAddress;
    private String endStationAddress;
    private String startStationAddress;
    /**
     * expHour, startTimeStr and orderTimeStr are plain strings; nothing is parsed here, so any
     * time arithmetic needs the caller to parse them first.
     */
    private String expHour;
    private String startTimeStr;
    private String userHeader;
    private String serviceType;
    private String orderTimeStr;
    /**
     * The status, type and flag ints from here down read 0 when never set, and this class gives
     * them no meaning, so a 0 cannot be told apart from a value that was never set.
     */
    private int poolingOrderStatus;
    private int poolingType;
    private int personNum;
    private int allowPooling;
    private int cancelFlag;
    private int startFlag;
    private int chooseStartAddressFlag;
    private int chooseEndAddressFlag;
    private int chooseSeatType;
    private int carSeat;
    private int useableSeatNum;
    private String startDistance;
    private String endDistance;
    private String driverClassId;

    /**
     * A long rather than an int, so values beyond the int range are kept without overflow.
     */
    private long trid;
    private int appointmentTakeOrderFlag;

    private String orderServiceProjectStr;
    private String endNationName;
    private String startNationName;

    /**
     * Elements are OrderModel objects from this package; serializing an instance with a non-empty
     * list requires OrderModel to be Serializable too, or writeObject throws
     * NotSerializableException.
     */
    private List<OrderModel> orderList;


    private String transportTypeStr;


    /**
     * A raw list of Doubles whose element order this class does not fix; readers must check its
     * size before indexing, because nothing here guarantees it holds any values.
     */
    private List<Double> startStationLocation;

    private List<Double> endStationLocation;

    /**
     * LatLng resolves to the class of that name in this package, since no import is declared; like
     * OrderModel, it must be Serializable for an instance carrying these lists to serialize.
     */
    private List<LatLng> startAreaLocationList;

    private List<LatLng> endAreaLocationList;


    /**
     * A string list kept separately from the int counts useableSeat and useableSeatNum; its size
     * is not tied to either of them.
     */
    private List<String> useableSeats;

    public int getPoolingType() {
        return poolingType;
    }

    public void setPoolingType(int poolingType) {
        this.poolingType = poolingType;
    }
    /**
     * Declared between the accessors but still an ordinary field, and it is serialized like the
     * rest.
     */
    private List<String> noteList;

    public int getAppointmentTakeOrderFlag() {
        return appointmentTakeOrderFlag;
    }

    public void setAppointmentTakeOrderFlag(int appointmentTakeOrderFlag) {
        this.appointmentTakeOrderFlag = appointmentTakeOrderFlag;
    }

    /**
     * Returns the primitive, so an unset value reads as 0 rather than null.
     */
    public long getTrid() {
        return trid;
    }

    public void setTrid(long trid) {
        this.trid = trid;
    }

    public int getAllowPooling() {
        return allowPooling;
    }

    public void setAllowPooling(int allowPooling) {
        this.allowPooling = allowPooling;
    }

    public int getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(int cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * The list getters return the stored list itself, so edits made through the returned reference
     * change this object.
     */
    public List<OrderModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderModel> orderList) {
        this.orderList = orderList;
    }

    public String getStartNationName() {
        return startNationName;
    }

    public void setStartNationName(String startNationName) {
        this.startNationName = startNationName;
    }

    public String getEndNationName() {
        return endNationName;
    }

    public void setEndNationName(String endNationName) {
        this.endNationName = endNationName;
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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public int getPoolingOrderStatus() {
        return poolingOrderStatus;
    }

    public void setPoolingOrderStatus(int poolingOrderStatus) {
        this.poolingOrderStatus = poolingOrderStatus;
    }

    /**
     * Declared mid-class like noteList; this text status is held apart from the int
     * poolingOrderStatus, and nothing here keeps the two consistent.
     */
    private String orderStatusStr;

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getStartStationAddress() {
        return startStationAddress;
    }

    public void setStartStationAddress(String startStationAddress) {
        this.startStationAddress = startStationAddress;
    }

    public String getEndStationAddress() {
        return endStationAddress;
    }

    public void setEndStationAddress(String endStationAddress) {
        this.endStationAddress = endStationAddress;
    }

    public String getTransportTypeStr() {
        return transportTypeStr;
    }

    public void setTransportTypeStr(String transportTypeStr) {
        this.transportTypeStr = transportTypeStr;
    }

    public int getChooseStartAddressFlag() {
        return chooseStartAddressFlag;
    }

    public void setChooseStartAddressFlag(int chooseStartAddressFlag) {
        this.chooseStartAddressFlag = chooseStartAddressFlag;
    }

    public int getChooseEndAddressFlag() {
        return chooseEndAddressFlag;
    }

    public void setChooseEndAddressFlag(int chooseEndAddressFlag) {
        this.chooseEndAddressFlag = chooseEndAddressFlag;
    }

    public List<Double> getStartStationLocation() {
        return startStationLocation;
    }

    public void setStartStationLocation(List<Double> startStationLocation) {
        this.startStationLocation = startStationLocation;
    }

    public List<Double> getEndStationLocation() {
        return endStationLocation;
    }

    public void setEndStationLocation(List<Double> endStationLocation) {
        this.endStationLocation = endStationLocation;
    }

    public List<LatLng> getStartAreaLocationList() {
        return startAreaLocationList;
    }

    public void setStartAreaLocationList(List<LatLng> startAreaLocationList) {
        this.startAreaLocationList = startAreaLocationList;
    }

    public List<LatLng> getEndAreaLocationList() {
        return endAreaLocationList;
    }

    public void setEndAreaLocationList(List<LatLng> endAreaLocationList) {
        this.endAreaLocationList = endAreaLocationList;
    }

    public int getUseableSeatNum() {
        return useableSeatNum;
    }

    public void setUseableSeatNum(int useableSeatNum) {
        this.useableSeatNum = useableSeatNum;
    }

    public int getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(int carSeat) {
        this.carSeat = carSeat;
    }

    public List<String> getUseableSeats() {
        return useableSeats;
    }

    public void setUseableSeats(List<String> useableSeats) {
        this.useableSeats = useableSeats;
    }

    public int getChooseSeatType() {
        return chooseSeatType;
    }

    public void setChooseSeatType(int chooseSeatType) {
        this.chooseSeatType = chooseSeatType;
    }

    public List<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<String> noteList) {
        this.noteList = noteList;
    }

    public void setDriverClassId(String driverClassId){
        this.driverClassId = driverClassId;
    }

    public String getDriverClassId(){
        return this.driverClassId;
    }

    public void setStartPointStr(String startPointStr){
        this.startPointStr = startPointStr;
    }

    public String getStartPointStr(){
        return this.startPointStr;
    }

    public void setEndPointStr(String endPointStr){
        this.endPointStr = endPointStr;
    }

    public String getEndPointStr(){
        return this.endPointStr;
    }

    /**
     * Price is a double, so sums of prices can pick up binary rounding error; round or format the
     * value before showing it.
     */
    public void setPrice(double price){
        this.price = price;
    }

    public double getPrice(){
        return this.price;
    }

    public void setUseableSeat(int useableSeat){
        this.useableSeat = useableSeat;
    }

    public int getUseableSeat(){
        return this.useableSeat;
    }

    public void setUserHeader(String userHeader){
        this.userHeader = userHeader;
    }

    public String getUserHeader(){
        return this.userHeader;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    public String getNickname(){
        return this.nickname;
    }

    public void setEvaluation(float evaluation){
        this.evaluation = evaluation;
    }

    /**
     * Returns a float, so widening it to double for display can show extra digits; for example,
     * 4.7f prints as 4.699999809265137.
     */
    public float getEvaluation(){
        return this.evaluation;
    }

    public void setCarPlateNumber(String carPlateNumber){
        this.carPlateNumber = carPlateNumber;
    }

    public String getCarPlateNumber(){
        return this.carPlateNumber;
    }

    public void setCarColor(String carColor){
        this.carColor = carColor;
    }

    public String getCarColor(){
        return this.carColor;
    }

    public void setCarBrandName(String carBrandName){
        this.carBrandName = carBrandName;
    }

    public String getCarBrandName(){
        return this.carBrandName;
    }

    public void setStartTimeStr(String startTimeStr){
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr(){
        return this.startTimeStr;
    }

    public void setExpHour(String expHour){
        this.expHour = expHour;
    }

    public String getExpHour(){
        return this.expHour;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * startDistance and endDistance are strings, not numbers, so comparing or sorting by distance
     * needs parsing first; in string order, "10" sorts before "9".
     */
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

}
