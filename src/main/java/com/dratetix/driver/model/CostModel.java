/*
 * Mutable holder of billing values with one getter and setter per field and no logic. Amounts are
 * kept as strings, so callers must parse them before calculating. One int flag and one string list
 * complete the record.
 */
package com.dratetix.driver.model;

import java.util.List;

public class CostModel {

    private String billingRuleId;
    private String serviceProject;
    private String dateStr;
    /**
     * discountAmount, orderAmount and payAmount are independent strings; this class does not
     * compute payAmount from the other two, so any relation between them depends on whoever fills
     * the bean.
     */
    private String discountAmount;
    /**
     * An int flag that reads 0 when never set; this class gives no meaning to any of its values.
     */
    private int expFlag;
    private String orderAmount;
    /**
     * The name is spelled papWayStr, and its accessors use the same spelling.
     */
    private String papWayStr;
    private String payAmount;
    private String serviceStr;
    private String serviceStr2;
    private List<String> costListList;

    public String getBillingRuleId() {
        return billingRuleId;
    }

    public void setBillingRuleId(String billingRuleId) {
        this.billingRuleId = billingRuleId;
    }

    public String getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(String serviceProject) {
        this.serviceProject = serviceProject;
    }

    /**
     * Returns the stored list itself, which stays null until setCostListList runs.
     */
    public List<String> getCostListList() {
        return costListList;
    }

    public void setCostListList(List<String> costListList) {
        this.costListList = costListList;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getExpFlag() {
        return expFlag;
    }

    public void setExpFlag(int expFlag) {
        this.expFlag = expFlag;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPapWayStr() {
        return papWayStr;
    }

    public void setPapWayStr(String papWayStr) {
        this.papWayStr = papWayStr;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getServiceStr() {
        return serviceStr;
    }

    public void setServiceStr(String serviceStr) {
        this.serviceStr = serviceStr;
    }

    public String getServiceStr2() {
        return serviceStr2;
    }

    public void setServiceStr2(String serviceStr2) {
        this.serviceStr2 = serviceStr2;
    }
}
