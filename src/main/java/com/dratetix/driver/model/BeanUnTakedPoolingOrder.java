/*
 * Mutable holder for a list of order entries, where each entry is a nested static bean of text and
 * numeric fields with plain accessors. The outer getter returns the same list object the setter
 * received, without copying it or replacing null. An instance whose setter was never called
 * reports null, not an empty list.
 */
package com.dratetix.driver.model;

import java.util.List;

public class BeanUnTakedPoolingOrder {

    /**
     * Null until set, so callers need a null check before iterating.
     */
    private List<UnTakedOrderListBean> unTakedOrderList;

    public List<UnTakedOrderListBean> getUnTakedOrderList() {
        return unTakedOrderList;
    }

    public void setUnTakedOrderList(List<UnTakedOrderListBean> unTakedOrderList) {
        this.unTakedOrderList = unTakedOrderList;
    }

    /**
     * Static nested class, so entries can be created without an outer instance and hold no
     * reference to one.
     */
    public static class UnTakedOrderListBean {

        /**
         * The amount is a double, so an unset value reads as 0.0 rather than null, and a real zero
         * amount looks the same as a missing one.
         */
        private double orderAmount;
        private String notes;
        private String endAddress;
        private String orderId;
        private String startAddress;
        private String poolingTypeStr;
        private String orderTimeStr;
        private String orderServiceProjectStr;
        /**
         * Both estimates are doubles that read 0.0 when never set, and this class does not fix
         * their units.
         */
        private double expMinute;
        private double expKilo;
        private String serviceType;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public double getExpKilo() {
            return expKilo;
        }

        public void setExpKilo(double expKilo) {
            this.expKilo = expKilo;
        }

        public double getExpMinute() {
            return expMinute;
        }

        public void setExpMinute(double expMinute) {
            this.expMinute = expMinute;
        }

        public String getPoolingTypeStr() {
            return poolingTypeStr;
        }

        public void setPoolingTypeStr(String poolingTypeStr) {
            this.poolingTypeStr = poolingTypeStr;
        }

        public String getOrderTimeStr() {
            return orderTimeStr;
        }

        public void setOrderTimeStr(String orderTimeStr) {
            this.orderTimeStr = orderTimeStr;
        }

        public String getOrderServiceProjectStr() {
            return orderServiceProjectStr;
        }

        public void setOrderServiceProjectStr(String orderServiceProjectStr) {
            this.orderServiceProjectStr = orderServiceProjectStr;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }
        /**
         * Declared after the accessors but still an ordinary field; unlike expKilo it is stored as
         * text, so it needs parsing before any numeric comparison.
         */
        private String startDistance;

        public String getStartDistance() {
            return startDistance;
        }

        public void setStartDistance(String startDistance) {
            this.startDistance = startDistance;
        }
    }
}
