// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import android.location.Location;

/** Supplies "my location" to an AMap once setMyLocationEnabled(true) activates it. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
