// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true, compassEnabled;

    UiSettings() {}

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }

    public boolean isCompassEnabled() { return compassEnabled; }
}
