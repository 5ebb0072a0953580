/*
 * One passenger order row: name, phone, head count and a status kept in two string forms; equality
 * and hashing cover all five fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描 述: 乘客订单信息
 */
@Data
@EqualsAndHashCode
@ToString
public class QRInfoListBean {

    public String name;
    public String phone;
    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    public int personNum;
    public String passengerOrderStatus;
    public String passengerOrderStatusStr;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getPersonNum() {
        return personNum;
    }

    public String getPassengerOrderStatus() {
        return passengerOrderStatus;
    }

    public String getPassengerOrderStatusStr() {
        return passengerOrderStatusStr;
    }
}
