/*
 * Carries one station's number, id, name, start time and location; Lombok's @Data generates
 * accessors and value equality.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.List;

import lombok.Data;

@Data
public class StationListBean {
    public int stationNum;
    public String stationId;
    public String stationName;
    public String startTime;
    public List<Double> stationLocation;
}
