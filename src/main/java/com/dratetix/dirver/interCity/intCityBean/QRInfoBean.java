/*
 * Pairs one station name with the list of passenger orders at it; equality and hashing cover both
 * fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描 述: 站点及乘客订单信息
 */
@Data
@EqualsAndHashCode
@ToString
public class QRInfoBean {

    public String stationName;
    public List<QRInfoListBean> passengerOrderList;

    public String getStationName() {
        return stationName;
    }

    public List<QRInfoListBean> getPassengerOrderList() {
        return passengerOrderList;
    }
}
