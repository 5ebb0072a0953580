package com.dratetix.driver.map;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

/**
 * Route planning callbacks for the create-order screen.
 */
public class MapNaviUtil {

    public interface onMapNaviAllPoints {
        /**
         * The planned route's points.
         */
        void onNaviAllPointSucceedCallBack(List<NaviLatLng> points);

        void onNaviAllPointFailedCallBack();

        /**
         * Route length (m), time (s) and end point.
         */
        void onNaviAllLengthAndTimeLatLng(int allLength, int allTime, NaviLatLng end);
    }
}
