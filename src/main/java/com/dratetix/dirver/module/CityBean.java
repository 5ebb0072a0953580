/*
 * Holds one city name; Lombok @Data adds its accessors and equality.
 */
package com.dratetix.dirver.module;

import lombok.Data;

/**
 * 运营城市
 */
@Data
public class CityBean {

    public String city;
}
