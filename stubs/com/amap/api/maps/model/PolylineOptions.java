// Stand-in for the AMap 3D map SDK model classes (com.amap.api.maps.model), which need the native map renderer.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10;
    private boolean gradient, dottedLine, useTexture;
    private BitmapDescriptor customTexture;

    public PolylineOptions add(LatLng... p) { points.addAll(Arrays.asList(p)); return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions useGradient(boolean b) { gradient = b; return this; }

    public PolylineOptions setDottedLine(boolean b) { dottedLine = b; return this; }

    public PolylineOptions setUseTexture(boolean b) { useTexture = b; return this; }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { customTexture = texture; return this; }

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public boolean isDottedLine() { return dottedLine; }
}
