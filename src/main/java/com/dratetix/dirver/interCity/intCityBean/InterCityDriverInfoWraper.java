/*
 * Holds a status response whose payload describes one inter-city trip for a driver: line and
 * schedule strings, fee and free seats, order status, and lists of passenger orders, stations and
 * next position. The outer class adds a single data field to what BaseStatus declares, and
 * Lombok's @Data generates its accessors, equals, hashCode and toString. Reads go through data to
 * the inner DataBean, whose fields are public and are also exposed through hand-written getters
 * and setters that touch the same fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InterCityDriverInfoWraper extends BaseStatus{

    /**
     * Stays null until something assigns it, so callers reading nested fields must check it first.
     */
    public DataBean data;

    /**
     * Being a non-static inner class, a DataBean can only be built from an enclosing wrapper
     * instance, for example wrapper.new DataBean().
     */
    @Data
    public class DataBean {

        public String id;
        public String lineId;
        public String classId;
        /**
         * Primitive, so an unset fee reads as 0.0 rather than null.
         */
        public double seatFee;
        public String driverClassId;
        public String lineName;
        public String startDate;
        public String startTime;
        public String endDate;
        public String endTime;
        /**
         * Primitive, so an unset count reads as 0, the same value as no seats left.
         */
        public int availableSeatNo;
        public String times;
        public String startPointDistrict;
        public String endPointDistrict;
        public String driverOrderStatus;
        public String endType;
        public String driverOrderStatusStr;
        public List<PassengerOrderListBean> passengerOrderList;
        public List<StationInfoListBean> stationInfoList;
        /**
         * Holds boxed numbers; no length is enforced here, and the order of its entries is not
         * fixed by this class.
         */
        public List<Double> nextPosition;
        /**
         * Defaults to false when never set; its accessor is isCancelOrderCheck, following the
         * boolean getter convention.
         */
        public boolean cancelOrderCheck;

        /**
         * Because these accessors are written by hand, Lombok does not generate its own versions
         * of them, so edits to their bodies change what callers receive.
         */
        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public boolean isCancelOrderCheck() {
            return cancelOrderCheck;
        }

        public void setCancelOrderCheck(boolean cancelOrderCheck) {
            this.cancelOrderCheck = cancelOrderCheck;
        }

        public double getSeatFee() {
            return seatFee;
        }

        public void setSeatFee(double seatFee) {
            this.seatFee = seatFee;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getDriverClassId() {
            return driverClassId;
        }

        public void setDriverClassId(String driverClassId) {
            this.driverClassId = driverClassId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getAvailableSeatNo() {
            return availableSeatNo;
        }

        public void setAvailableSeatNo(int availableSeatNo) {
            this.availableSeatNo = availableSeatNo;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getStartPointDistrict() {
            return startPointDistrict;
        }

        public void setStartPointDistrict(String startPointDistrict) {
            this.startPointDistrict = startPointDistrict;
        }

        public String getEndPointDistrict() {
            return endPointDistrict;
        }

        public void setEndPointDistrict(String endPointDistrict) {
            this.endPointDistrict = endPointDistrict;
        }

        public String getDriverOrderStatus() {
            return driverOrderStatus;
        }

        public void setDriverOrderStatus(String driverOrderStatus) {
            this.driverOrderStatus = driverOrderStatus;
        }

        public String getEndType() {
            return endType;
        }

        public void setEndType(String endType) {
            this.endType = endType;
        }

        public String getDriverOrderStatusStr() {
            return driverOrderStatusStr;
        }

        public void setDriverOrderStatusStr(String driverOrderStatusStr) {
            this.driverOrderStatusStr = driverOrderStatusStr;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<PassengerOrderListBean> getPassengerOrderList() {
            return passengerOrderList;
        }

        /**
         * Keeps the caller's list reference as given, including null.
         */
        public void setPassengerOrderList(List<PassengerOrderListBean> passengerOrderList) {
            this.passengerOrderList = passengerOrderList;
        }

        public List<StationInfoListBean> getStationInfoList() {
            return stationInfoList;
        }

        public void setStationInfoList(List<StationInfoListBean> stationInfoList) {
            this.stationInfoList = stationInfoList;
        }

        public List<Double> getNextPosition() {
            return nextPosition;
        }

        public void setNextPosition(List<Double> nextPosition) {
            this.nextPosition = nextPosition;
        }

    }
}
