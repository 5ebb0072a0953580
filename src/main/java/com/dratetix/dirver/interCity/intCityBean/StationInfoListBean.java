/*
 * Holds one station's times, status, position and the lists of passengers boarding and alighting
 * there; Lombok's @Data generates accessors, equals, hashCode and toString for the public fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.List;

import lombok.Data;

@Data
public class StationInfoListBean {
    public String stationName;
    public String arriveTime;
    public String stationStatus;
    public String arriveTimeReal;
    public int stationNum;
    public String stationId;

    public List<Double> location;
    public List<GetonPassengerListBean> getonPassengerList;
    public List<GetoffPassengerListBean> getoffPassengerList;
}
