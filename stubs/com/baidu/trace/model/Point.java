// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.model;

/** A recorded position: locTime in seconds, direction in degrees, speed in km/h. */
public class Point {
    private final LatLng location;
    private final long locTime;
    private final int direction;
    private final double speed;

    public Point(LatLng location, long locTime, int direction, double speed) {
        this.location = location;
        this.locTime = locTime;
        this.direction = direction;
        this.speed = speed;
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }

    public int getDirection() {
        return direction;
    }

    public double getSpeed() {
        return speed;
    }
}
