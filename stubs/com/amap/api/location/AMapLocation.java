// Stand-in for the AMap location SDK (com.amap.api.location): location is a device; the position comes from AMapLocationClient.setDevicePosition.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city = "", district = "", poiName = "";

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location l) {
        super(l);
        if (l instanceof AMapLocation) {
            AMapLocation a = (AMapLocation) l;
            city = a.city;
            district = a.district;
            poiName = a.poiName;
        }
    }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }

    public String getPoiName() { return poiName; }

    public void setPoiName(String poiName) { this.poiName = poiName; }
}
