package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class OrderListBean {


    public String id;
    public String lineName;// 线路名
    public String startDate;// 出发时间
    public String times; // 出发时间(时分)
    public String startPointDistrict; // 始发地
    public String endPointDistrict; // 目的地
    /**
     * The passenger count is an int here, while OnCarInfoWraper stores it as a long.
     */
    public int personNum; // 乘客数量
    public double totalMoney;// 总价
    /**
     * This holds the raw status value; the display text is kept separately in
     * driverOrderStatusStr.
     */
    public String driverOrderStatus; // 司机的订单状态
    public String driverOrderStatusStr; //	司机的订单状态 文字描述
}
