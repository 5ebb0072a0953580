/*
 * Holds the string codes the inter-city screens use for route status, station status, passenger
 * order status, driver order status, end type and order list type. The same value appears in
 * several groups, so "10" is at once a station state, a passenger order state, a driver order
 * state, an end type and a list type. Compare a value only with the codes of the group it came
 * from.
 */
package com.dratetix.dirver.interCity.constant;

/**
 * 城际业务常量设置
 */
public class InterCityConstant {

    /**
     * 线路状态
     */
    public final static String classStatus1 = "1";//待发车

    public final static String classStatus2 = "2";//行程中

    public final static String classStatus3 = "3";//已结束

    public final static String classStatus4 = "4";//已取消

    /**
     * 站点状态：
     */
    public final static String stationStatus1 = "1";//未开始

    public final static String stationStatus2 = "5";//已出发

    public final static String stationStatus3 = "10"; //已到达


    /**
     * 乘客订单状态
     */
    public final static String passengerOrderStatus1 = "1";//派单中

    public final static String passengerOrderStatus2 = "5";//待上车（带出发）

    public final static String passengerOrderStatus3 = "10";//待收车

    public final static String passengerOrderStatus4 = "15";//已到达

    public final static String passengerOrderStatus5 = "20";//未上车

    public final static String passengerOrderStatus6 = "25";//取消下车

    public final static String passengerOrderStatus7 = "30";//已完成

    /**
     * 司机订单状态
     */
    public final static String driverOrderStatus1 = "1";//待发车

    public final static String driverOrderStatus2 = "5";//行程中

    public final static String driverOrderStatus3 = "10";//已结束

    public final static String driverOrderStatus4 = "30";//已取消


    /**
     * End-type codes have no group heading of their own, and they follow the same 1, 5, 10, 15
     * steps as the passenger order codes.
     */
    public final static String endType1 = "1";//点击结束后待收车

    public final static String endType2 = "5";//已到达下一站

    public final static String endType3 = "10";//结束行程

    public final static String endType4 = "15";//提前结束


    /**
     * 司机订单列表类型
     */
    public final static String orderListType1 = "1";//进行中

    public final static String orderListType2 = "10";//已结束

    public final static String orderListType3 = "30";//已取消

}
