// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain container: no tiles are drawn. It owns one BaiduMap, which records what the app sets.
 * Like the SDK's view it holds four children (map surface, logo, zoom controls, scale), which
 * apps remove by index.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public MapView(Context context) {
        super(context);
        addChildren(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildren(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChildren(context);
    }

    private void addChildren(Context context) {
        for (int i = 0; i < 4; i++) addView(new android.view.View(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // Only records the flag; the SDK shows or hides the buttons.
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControls;
    }

    public boolean isScaleControlShown() {
        return scaleControl;
    }

    /**
     * Empty here, like onPause; the SDK resumes and pauses rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
