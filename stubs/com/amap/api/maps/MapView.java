// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer is native-only: plain views that keep map state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A plain view holding an AMap; a tap reports a map click, a drag pans the camera. */
public class MapView extends FrameLayout {
    private AMap map;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * These lifecycle calls do nothing here; the real MapView needs onCreate to build its map and
     * the others to run it.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        if (map != null) map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only taps and drags are handled; the real view also pinches and rotates.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) getMap().panBy(lastX - e.getX(), lastY - e.getY());
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) getMap().endPan();
                else getMap().click(new Point(Math.round(e.getX()), Math.round(e.getY())));
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
