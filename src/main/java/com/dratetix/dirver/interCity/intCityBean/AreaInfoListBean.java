/*
 * Holds one area's id, name, amount and list of locations, with accessors generated by Lombok.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.List;

import lombok.Data;

@Data
public class AreaInfoListBean  {
    private String areaId;
    private String areaName;
    private double money;
    private List<LocationListBean> locationList;

}
