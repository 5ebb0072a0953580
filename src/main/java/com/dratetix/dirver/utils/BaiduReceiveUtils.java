/*
 * Treats a location fix as usable only when it is non-null and its type is a GPS or network fix;
 * any other type code gives false.
 */
package com.dratetix.dirver.utils;

import com.baidu.location.BDLocation;

public class BaiduReceiveUtils {
    public static boolean aviliable(BDLocation location){
       return location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation);
    }
}
