/*
 * Reports whether the app is a debug build and, only in that case, gathers an app exception
 * together with the user id and fixed type, log type and version fields into a map.
 */
package com.dratetix.dirver.utils;

import com.dratetix.dirver.BuildConfig;
import com.dratetix.dirver.application.LocationApplication;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    /**
     * Mirrors BuildConfig.DEBUG, which the build sets for debug variants.
     */
    public static boolean isDebuggable() {
        boolean debuggable = false;
        if (BuildConfig.DEBUG) {
            debuggable = true;
        }
        return debuggable;
    }

    public static void writeAppLog(String appException) {
        if (isDebuggable()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", LocationApplication.uid);
            map.put("type", "2");
            map.put("tag", "");// 备注
            map.put("message", appException);
            map.put("logType", "4");
            map.put("appVersion", "1.0.5");
        }
    }

}
