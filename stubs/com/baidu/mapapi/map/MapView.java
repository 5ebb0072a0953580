// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain container: no tiles are drawn. It owns one BaiduMap, which records what the app sets. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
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

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
