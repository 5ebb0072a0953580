/*
 * Carries thirteen string fields as one record with no validation or conversion, so any value,
 * null included, stays exactly as set.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

@Data
public class DriverInfoBean {
    public String pic1;
    public String driverAuth;
    public String validDay;
    public String archive_no;
    public String num;
    public String vehicle_type;
    public String issue_date;
    public String address;
    public String birth;
    public String country;
    public String sex;
    public String name;
    public String pic2;
}
