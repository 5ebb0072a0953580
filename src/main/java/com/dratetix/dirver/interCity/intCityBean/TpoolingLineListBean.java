/*
 * Describes one line by id, name and its start and end districts and stations; @Data generates
 * accessors.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class TpoolingLineListBean {
    /**
     * Defaults to false on each new instance and, as a field, counts in the generated equals and
     * hashCode.
     */
    public  boolean checked = false;
    public String id;
    public String lineName;
    public String startDistrict;
    public String endDistrict;
    public String endStationName;
    public String startStationName;
}
