/*
 * Describes one station: identity, number, address, status, coordinates, area list, radius and a
 * selection flag; getLatLng turns the stored coordinate pair into a map point.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描述：站点信息实体类
 */
@Data
@EqualsAndHashCode
@ToString
public class StationInfoListBea {

    private String stationId;
    private long stationNum;
    private String stationName;
    private String stationAddress;
    private String optionalStatus;
    /** 经纬度，下标 0 为经度，下标 1 为纬度 */
    private List<Double> stationLocation;
    private List<AreaInfoListBean> areaInfoList;
    private int stationRadius;
    /**
     * Defaults to false; as a field it also counts in equals and hashCode, so toggling it changes
     * the hash.
     */
    private boolean isChecked = false;


    public String getStationId() {
        return stationId;
    }

    public long getStationNum() {
        return stationNum;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public String getOptionalStatus() {
        return optionalStatus;
    }

    public List<Double> getStationLocation() {
        return stationLocation;
    }

    public List<AreaInfoListBean> getAreaInfoList() {
        return areaInfoList;
    }

    public int getStationRadius() {
        return stationRadius;
    }

    public boolean isChecked() {
        return isChecked;
    }
    /**
     * Swaps the stored order, so [116.4, 39.9] becomes LatLng(39.9, 116.4); needs a non-null list
     * of at least two non-null values, or it throws.
     */
    public LatLng getLatLng(){
        return new LatLng(stationLocation.get(1),stationLocation.get(0));
    }

}
