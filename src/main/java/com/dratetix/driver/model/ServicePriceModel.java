/*
 * Describes one service project with two car texts, the project number and name, a price string, a
 * billing rule id, serviceProjectPic and a refusal time. All values are stored as given, with no
 * checks.
 */
package com.dratetix.driver.model;

/**
 * No toString is overridden, so HomeModel's dump shows each instance as its class name and hash
 * code.
 */
public class ServicePriceModel {
    private String carText1;
    private String carText2;
    /**
     * serviceProject is an int here but a String in RealOrderModel, so comparing the two needs a
     * conversion.
     */
    private int serviceProject;
    private String serviceProjectName;
    private String priceStr;
    private String billingRuleId;
    private String serviceProjectPic;
    /**
     * driverRefuseOrderSeconds is a String, so timing code must parse it, e.g.
     * Integer.parseInt("30") gives 30. Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String driverRefuseOrderSeconds;

    public String getCarText1() {
        return carText1;
    }

    public void setCarText1(String carText1) {
        this.carText1 = carText1;
    }

    public String getCarText2() {
        return carText2;
    }

    public void setCarText2(String carText2) {
        this.carText2 = carText2;
    }

    public int getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(int serviceProject) {
        this.serviceProject = serviceProject;
    }

    public String getServiceProjectName() {
        return serviceProjectName;
    }

    public void setServiceProjectName(String serviceProjectName) {
        this.serviceProjectName = serviceProjectName;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getBillingRuleId() {
        return billingRuleId;
    }

    public void setBillingRuleId(String billingRuleId) {
        this.billingRuleId = billingRuleId;
    }

    public String getServiceProjectPic() {
        return serviceProjectPic;
    }

    public void setServiceProjectPic(String serviceProjectPic) {
        this.serviceProjectPic = serviceProjectPic;
    }

    public String getDriverRefuseOrderSeconds() {
        return driverRefuseOrderSeconds;
    }

    public void setDriverRefuseOrderSeconds(String driverRefuseOrderSeconds) {
        this.driverRefuseOrderSeconds = driverRefuseOrderSeconds;
    }
}
