/*
 * Data holder whose fields are all strings except the int getOnFlag; Lombok @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class GetoffPassengerListBean {

    public String id;
    public String personNum;
    public String needPickup;
    public String needPickupStr;
    public String nickName;
    public String userName;
    public String passengerOrderStatus;
    public String endType;
    public String passengerOrderStatusStr;
    public int getOnFlag;
}
