/*
 * Data holder with the same field names as GetoffPassengerListBean, but personNum is a long and
 * needPickup an int; Lombok @Data adds accessors.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class GetonPassengerListBean {

    public String id;
    public long personNum;
    public String nickName;
    public String userName;
    public String passengerOrderStatus;
    public int needPickup;
    public String needPickupStr;
    public String endType;
    public String passengerOrderStatusStr;
    public int getOnFlag;
}
