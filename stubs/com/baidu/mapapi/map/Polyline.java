// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no setters, unlike the SDK's polyline, whose points, width and colour can be
 * changed after it is added.
 */
public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;
    private final boolean dotted;

    Polyline(List<LatLng> points, int width, int color, boolean dotted, int zIndex) {
        this.points = new ArrayList<>(points);
        this.width = width;
        this.color = color;
        this.dotted = dotted;
        this.zIndex = zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dotted;
    }
}
