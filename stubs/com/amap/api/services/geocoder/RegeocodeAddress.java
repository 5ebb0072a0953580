// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress = "", city = "", district = "";

    public String getFormatAddress() { return formatAddress; }

    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }
}
