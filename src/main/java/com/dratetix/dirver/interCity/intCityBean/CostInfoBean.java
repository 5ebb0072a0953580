/*
 * Plain holder of cost amounts as doubles, with accessors generated by Lombok.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class CostInfoBean {

    public double sendCost;
    public double seatCost;
    public double pickupCost;
    public double refundMoney;
    public double singlePersonCost;


}
