/*
 * One entry of the city list, a single name field that the JSON parser in FileUtils.getAllCity
 * fills.
 */
package com.dratetix.driver.model.city;

/**
 * A city of the local city list.
 */
public class City {
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
