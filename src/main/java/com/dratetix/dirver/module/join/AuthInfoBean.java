/*
 * Holds a driver's verification results as strings: for the ID card, driving permit, driver,
 * vehicle and bank card, one status field and one info text field, plus a button display state.
 */
package com.dratetix.dirver.module.join;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and the fields are public too.
 */
@Data
public class AuthInfoBean {
    /**
     * 身份证实名
     */
    public String idCardInfoAuth;
    /**
     * 身份证认证信息
     */
    public String idCardInfoAuthStr;
    /**
     * 行驶证实名
     */
    public String drivingPermitInfoAuth;
    /**
     * 司机认证信息
     */
    public String driverInfoAuthStr;
    /**
     * 司机实名
     */
    public String driverInfoAuth;
    /**
     * 行驶证认证
     */
    public String drivingPermitInfoAuthStr;
    /**
     * 车辆实名
     */
    public String netCarInfoAuth;
    /**
     * 车辆实名认证信息
     */
    public String netCarInfoAuthStr;
    /**
     * 按键显示状态
     */
    public String buttonDisabled;
    /**
     * 银行卡信息认证
     */
    public String bankInfoAuthStr;
    /**
     * 银行卡认证状态
     */
    public String bankInfoAuth;
}
