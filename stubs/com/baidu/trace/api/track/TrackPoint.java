// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
    public TrackPoint(LatLng location, long locTime, int direction, double speed) {
        super(location, locTime, direction, speed);
    }
}
