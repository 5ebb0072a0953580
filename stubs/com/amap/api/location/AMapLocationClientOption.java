// Stand-in for the AMap location SDK (com.amap.api.location): location is a device; the position comes from AMapLocationClient.setDevicePosition.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    /**
     * Only the interval is used here; needAddress, gpsFirst and the mode, which steer real AMap
     * fixes, change nothing.
     */
    private boolean needAddress = true, gpsFirst;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }

    public AMapLocationClientOption setGpsFirst(boolean b) { gpsFirst = b; return this; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    public AMapLocationClientOption setInterval(long millis) { interval = millis; return this; }

    public long getInterval() { return interval; }

    public AMapLocationMode getLocationMode() { return locationMode; }
}
