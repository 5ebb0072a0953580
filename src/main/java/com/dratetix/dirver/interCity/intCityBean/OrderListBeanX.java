/*
 * Holds one order row in public fields; Lombok's @Data generates accessors, equals, hashCode and
 * toString over all of them.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class OrderListBeanX {

    public String id;
    public String lineName;
    public String startDate;
    public String times;
    public String startPointDistrict;
    public String endPointDistrict;
    public long personNum;
    public double totalMoney;
    public String driverOrderStatus;
    public String driverOrderStatusStr;
    public String endType;

}
