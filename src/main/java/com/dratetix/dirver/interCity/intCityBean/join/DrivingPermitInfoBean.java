/*
 * Carries sixteen string fields as one record; the date and capacity values are plain strings too,
 * so nothing here parses or checks them.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

/**
 * Lombok generates accessors plus equals, hashCode and toString over all sixteen fields.
 */
@Data
public class DrivingPermitInfoBean {
    public String pic1;
    public String pic2;
    public String plate_num;
    public String vehicle_type;
    public String owner;
    public String addr;
    public String use_character;
    public String model;
    public String vin;
    public String engine_num;
    public String register_date;
    public String issue_date;
    public String appproved_passenger_capacity;
    public String issue;
    public String permitAuth;
    public String permitNotpassReason;
}
