/*
 * Holds one order in string form: ids, service project and type, times, addresses, note, amounts,
 * and a client id and access token. It extends TCPEntity and implements Serializable. Every field
 * is a String stored as given through its accessor, with no parsing or checks.
 */
package com.dratetix.driver.model;

import com.dratetix.driver.http.entity.TCPEntity;

import java.io.Serializable;

public class RealOrderModel extends TCPEntity implements Serializable {
    private String orderId;
    /**
     * serviceProject_id keeps its underscore in the accessor names, so bean-style introspection
     * sees the property as serviceProject_id, not serviceProjectId.
     */
    private String serviceProject_id;
    private String serviceProjectNote;
    private String appTime;
    private String startAdd;
    private String endAdd;
    private String serviceType;
    /**
     * serviceProject is a String here, while ServicePriceModel holds serviceProject as an int, so
     * matching the two needs a conversion such as Integer.parseInt.
     */
    private String serviceProject;
    private String note;
    /**
     * tipMoney, travelTime, travelKilo and money are text, so arithmetic on them needs parsing
     * first. Double.parseDouble("12.5") gives 12.5 but throws NumberFormatException on an empty or
     * non-numeric string.
     */
    private String tipMoney;
    private String travelTime;
    private String travelKilo;
    private String money;
    private String connectUser;
    private String clientId;
    /**
     * clientId and accessToken are ordinary non-transient fields, so Java serialization of this
     * object writes them out with the other fields.
     */
    private String accessToken;

    public String getServiceProject_id() {
        return serviceProject_id;
    }

    public void setServiceProject_id(String serviceProject_id) {
        this.serviceProject_id = serviceProject_id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServiceProjectNote() {
        return serviceProjectNote;
    }

    public void setServiceProjectNote(String serviceProjectNote) {
        this.serviceProjectNote = serviceProjectNote;
    }

    public String getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(String serviceProject) {
        this.serviceProject = serviceProject;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public void setStartAdd(String startAdd) {
        this.startAdd = startAdd;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public void setEndAdd(String endAdd) {
        this.endAdd = endAdd;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTipMoney() {
        return tipMoney;
    }

    public void setTipMoney(String tipMoney) {
        this.tipMoney = tipMoney;
    }

    public String getTravelKilo() {
        return travelKilo;
    }

    public void setTravelKilo(String travelKilo) {
        this.travelKilo = travelKilo;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getConnectUser() {
        return connectUser;
    }

    public void setConnectUser(String connectUser) {
        this.connectUser = connectUser;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
