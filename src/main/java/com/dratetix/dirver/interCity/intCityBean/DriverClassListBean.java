/*
 * One driver class entry with its line, class, start date, times, status, line name and both end
 * districts, all held as strings.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class DriverClassListBean  {

    public String lineId;
    public String classId;
    public String startDate;
    public String times;
    public String classStatus;
    public String lineName;
    public String startPointDistrict;
    public String endPointDistrict;


}
