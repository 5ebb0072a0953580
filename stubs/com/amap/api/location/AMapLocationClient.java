// Stand-in for the AMap location SDK (com.amap.api.location): location is a device; the position comes from AMapLocationClient.setDevicePosition.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Delivers the device position (set by a test or the start command through setDevicePosition) to
 * its listener on the main thread: on startLocation, again every interval of its option while
 * started (as the SDK's continuous mode does), and each time the position is set while started.
 * With no position set, nothing is delivered.
 */
public class AMapLocationClient {
    private static AMapLocation devicePosition;
    private static final Set<AMapLocationClient> started = Collections.newSetFromMap(new WeakHashMap<>());

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable every = new Runnable() {
        @Override
        public void run() {
            deliver();
            main.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {}

    /** Sets (or with null clears) where the device is; started clients receive it. */
    public static void setDevicePosition(AMapLocation position) {
        ArrayList<AMapLocationClient> now;
        synchronized (started) {
            devicePosition = position == null ? null : new AMapLocation(position);
            now = new ArrayList<>(started);
        }
        for (AMapLocationClient c : now) c.deliver();
    }

    /**
     * Not part of the AMap SDK: it returns a copy of the stub's device position, so callers cannot
     * change the shared one.
     */
    public static AMapLocation getDevicePosition() {
        synchronized (started) { return devicePosition == null ? null : new AMapLocation(devicePosition); }
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        synchronized (started) { started.add(this); }
        main.removeCallbacks(every);
        main.post(every);
    }

    public void stopLocation() {
        synchronized (started) { started.remove(this); }
        main.removeCallbacks(every);
    }

    public boolean isStarted() {
        synchronized (started) { return started.contains(this); }
    }

    private void deliver() {
        final AMapLocation p = getDevicePosition();
        if (p == null) return;
        main.post(() -> {
            if (isStarted() && listener != null) listener.onLocationChanged(p);
        });
    }
}
