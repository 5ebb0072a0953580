/*
 * Stores one longitude and latitude pair as private doubles, with accessors generated by Lombok.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class LocationListBean {

    private double lng;
    private double lat;
}
