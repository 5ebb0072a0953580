/*
 * Holds one row of a passenger order list. Its fields carry the same names as the fields of the
 * detail response's DataBean, and Lombok generates the accessors, equals and hashCode.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class PassengerOrderListBean {
  public String   id;
  public long     personNum;
  public String   needPickupStr;
  public String   times;//EXP:10:00-23:59
  public String   startAddress;
  public String   endAddress;
  public String   passengerOrderStatus;
  public double   money ;//订单金额
  public String   endType ;
  public String   passengerOrderStatusStr ;
}
