// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int strokeColor, fillColor;
    private float strokeWidth = 10;

    public PolygonOptions add(LatLng... p) { points.addAll(Arrays.asList(p)); return this; }

    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }

    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public PolygonOptions fillColor(int color) { fillColor = color; return this; }

    public List<LatLng> getPoints() { return points; }

    public int getFillColor() { return fillColor; }
}
