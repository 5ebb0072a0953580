/*
 * Models the passenger order detail response. Status fields come from BaseStatus, and the order
 * itself sits in the nested DataBean. Lombok generates the accessors, and equality also compares
 * the inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Describe：乘客订单详情
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PassengerOrderInfoWraper extends BaseStatus {

    public DataBean data;

    /**
     * DataBean is declared as an inner, non-static class, so each DataBean instance belongs to an
     * enclosing PassengerOrderInfoWraper instance.
     */
    @Data
    public class DataBean {

        public String id;

        public long personNum;
        public String needPickupStr;//是否需要上门接
        public String startDate;//出票日期
        /**
         * Holds the time window as one text range rather than two separate times.
         */
        public String times;//exp:16:00~18:00"

        public String startAddress;//出发地
        public String endAddress;
        public double money;//订单金额
        public String passengerOrderStatus;//乘客订单状态
        public CostInfoBean costInfo;//费用信息

        public String userHeader;//司机头像

        public String passengerNum;//跟单乘车人姓名
        public String note;//司机备注

        public String username;//乘客姓名

        public long startStationNum;//出发点总车站数
        public long endStationNum;//终点总车站数
        public int substitutionFlag;//订单被撦车标记 0.没有被撦车 1.被撦车
        public String endType;
        public String passengerOrderStatusStr;
        public String callable;//是否可以拨打乘客电话
        public String endReasonNote;
        public String calReasonNote;
        public String getSubstitutionUsername;//接撦人的username
        public List<Double> pickupLocation;
        public List<Double> getSendLocation;
    }
}
