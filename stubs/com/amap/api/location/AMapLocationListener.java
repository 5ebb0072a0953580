// Stand-in for the AMap location SDK (com.amap.api.location): location is a device; the position comes from AMapLocationClient.setDevicePosition.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
