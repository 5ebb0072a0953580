/*
 * Small helpers around Baidu trace data: they copy points between the trace and map LatLng
 * classes, spot empty fixes, turn server time text into epoch seconds, and measure the distance
 * between two points.
 */
package com.dratetix.dirver.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.TraceLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Conversions between Baidu trace results and map points. */
public class CommonUtil {

    /** A trace point as a map point (both bd09ll). */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return new LatLng(traceLatLng.getLatitude(), traceLatLng.getLongitude());
    }

    /** A real-time trace location as a map point. */
    public static LatLng convertTraceLocation2Map(TraceLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** True for the 0,0 point the trace service reports when it has no fix. */
    public static boolean isZeroPoint(double latitude, double longitude) {
        // The 1e-6 degree margin, about 0.1 m, treats tiny rounding around zero as no fix.
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds; 0 when it cannot be read. */
    public static long toTimeStamp(String time) {
        try {
            // The text is parsed in the device's default time zone, and dividing by 1000 drops the
            // milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres between two latitude/longitude points. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine with a radius of 6378137 m: two equator points one degree of longitude apart
        // give a of about 7.6e-5 and a distance of about 111,319 m.
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
    }
}
