// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

import android.view.View;

/** Names the image a marker would show (resource, asset or view); nothing is rendered. */
public final class BitmapDescriptor {
    final int resourceId;
    final String assetName;
    final View view;

    BitmapDescriptor(int resourceId, String assetName, View view) {
        this.resourceId = resourceId;
        this.assetName = assetName;
        this.view = view;
    }
}
