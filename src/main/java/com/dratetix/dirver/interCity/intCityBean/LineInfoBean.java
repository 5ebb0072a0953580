/*
 * Carries one line's id, name and station list, with accessors generated by Lombok.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.List;

import lombok.Data;

@Data
public class LineInfoBean {

    public String id;
    public String lineName;
    public List<StationListBean> stationList;

}
