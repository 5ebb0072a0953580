// Stand-in for the Baidu Location SDK (com.baidu.location), which the registry does not serve.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * There is no positioning device here. start() and requestLocation() deliver one BDLocation to
 * the registered listeners (posted to the main looper): the position a test or start command set
 * with setDevicePosition, or, when none is set, a fix of type TypeCriteriaException.
 * setDevicePosition also delivers the new position to every started client, and a started client
 * delivers again every scan span of its option (1000 ms or more, as the SDK takes it) until stop().
 */
public final class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();
    private static volatile BDLocation devicePosition;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean isStarted;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            notifyListeners();
            if (isStarted && option.getScanSpan() >= 1000) main.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
    }

    /** Sets where the device is (in the coordinate type the app asks for) and notifies started clients. */
    public static void setDevicePosition(double latitude, double longitude, String city) {
        BDLocation l = new BDLocation();
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setCity(city);
        devicePosition = l;
        for (LocationClient c : started) c.deliver();
    }

    /** Forgets the device position; later requests get a failed fix. */
    public static void clearDevicePosition() {
        devicePosition = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (isStarted) return;
        isStarted = true;
        started.add(this);
        main.post(scan);
    }

    public void stop() {
        isStarted = false;
        started.remove(this);
        main.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return isStarted;
    }

    /** 0 when a fix was requested, 1 when the client is not started. */
    public int requestLocation() {
        // The SDK also returns 2 when no listener is registered and 6 when requests come too
        // quickly. This stub only ever returns 0 or 1.
        if (!isStarted) return 1;
        deliver();
        return 0;
    }

    private void deliver() {
        main.post(this::notifyListeners);
    }

    private void notifyListeners() {
        if (!isStarted) return;
        BDLocation fix = makeFix();
        for (BDLocationListener l : listeners) l.onReceiveLocation(fix);
    }

    private BDLocation makeFix() {
        BDLocation pos = devicePosition;
        // No radius is ever set on the fix, so getRadius() gives 0, unlike the SDK, which reports
        // the accuracy radius in metres.
        BDLocation fix = new BDLocation();
        fix.setCoorType(option.getCoorType());
        if (pos == null) {
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        fix.setLatitude(pos.getLatitude());
        fix.setLongitude(pos.getLongitude());
        // The city is copied even if setIsNeedAddress(true) was never called, unlike the SDK,
        // which fills in address fields only on request.
        fix.setCity(pos.getCity());
        fix.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        return fix;
    }
}
