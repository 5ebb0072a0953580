/*
 * Turns a longitude-first list into a Baidu LatLng; needs at least two elements.
 */
package com.dratetix.dirver.interCity.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class LatLngUtlis {
    public static LatLng listForLatLng(List<Double> list){
        LatLng latLng = new LatLng(list.get(1),list.get(0));
        return latLng;
    }
}
