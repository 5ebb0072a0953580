/*
 * Holds authentication states as strings for five categories (ID card, driving permit, driver, net
 * car and bank), each with a companion Str field, plus a button-disabled value; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

@Data
public class AuthInfoBean {
    /**
     * 身份证验证状态
     */
    public String idCardInfoAuth;
    /**
     * 身份证验证状态标记
     */
    public String idCardInfoAuthStr;
    /**
     * The driving-permit and driver states follow the same Auth and Str pairing as the commented
     * fields.
     */
    public String drivingPermitInfoAuth;
    public String driverInfoAuthStr;
    public String driverInfoAuth;
    public String drivingPermitInfoAuthStr;
    /**
     * 车辆验证状态
     */
    public String netCarInfoAuth;
    /**
     * 车辆验证状态标记
     */
    public String netCarInfoAuthStr;
    /**
     * Held as a string like the other values here, not as a boolean.
     */
    public String buttonDisabled;
    /**
     * 银行验证状态标记
     */
    public String bankInfoAuthStr;
    /**
     * 银行验证状态
     */
    public String bankInfoAuth;
}
