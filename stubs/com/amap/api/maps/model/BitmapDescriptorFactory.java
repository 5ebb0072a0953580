// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(resId, null); }

    /**
     * Keeps the view itself; the real factory snapshots it into a bitmap.
     */
    public static BitmapDescriptor fromView(View view) { return new BitmapDescriptor(0, view); }
}
