/*
 * Message of type LOCATION carrying one position report: coordinates, speed, heading, and the
 * remaining distance and time, addressed by connectUser and orderId. Callers fill the fields one
 * at a time through setters, and timestamp is the only field with a getter.
 */
package com.dratetix.driver.netty.module;

/**
 * The driver's position, sent once per passenger of the current order (connectUser).
 */
public class LocationMsg extends BaseMsg {
    private String connectUser;
    private String orderId;
    private double latitude;
    private double longitude;
    /**
     * Speed and direction are floats while the coordinates are doubles; all of them are stored as
     * given, with no range check.
     */
    private float speed;
    private float direction;
    /**
     * Both remaining values are kept as text, so any units or rounding come from the caller.
     */
    private String remainingMileage;
    private String remainingTime;
    private long timestamp;

    public LocationMsg() {
        super();
        this.setType(MsgType.LOCATION);
    }

    public void setConnectUser(String connectUser) {
        this.connectUser = connectUser;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setRemainingMileage(String remainingMileage) {
        this.remainingMileage = remainingMileage;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
