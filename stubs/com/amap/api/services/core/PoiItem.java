// Stand-in for the AMap search SDK (com.amap.api.services): searching is an outside service; answers come only from what a test set.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String poiId, title, snippet;
    private final LatLonPoint latLonPoint;
    private String adName = "";

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }

    public String getTitle() { return title; }

    /** The address. */
    public String getSnippet() { return snippet; }

    /** The district. */
    public String getAdName() { return adName; }

    public void setAdName(String adName) { this.adName = adName; }

    @Override public String toString() { return title; }

    @Override public int describeContents() { return 0; }

    /**
     * Only the id, point, title, snippet and district go into the parcel, while AMap's PoiItem
     * also parcels fields such as city and province.
     */
    @Override public void writeToParcel(Parcel d, int flags) {
        d.writeString(poiId);
        d.writeDouble(latLonPoint.getLatitude());
        d.writeDouble(latLonPoint.getLongitude());
        d.writeString(title);
        d.writeString(snippet);
        d.writeString(adName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override public PoiItem createFromParcel(Parcel s) {
            PoiItem p = new PoiItem(s.readString(), new LatLonPoint(s.readDouble(), s.readDouble()), s.readString(), s.readString());
            p.adName = s.readString();
            return p;
        }

        @Override public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
