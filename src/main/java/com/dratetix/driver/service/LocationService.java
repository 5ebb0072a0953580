/*
 * Android service that runs AMap location updates for the driver app. onCreate builds one client
 * that uses high-accuracy, GPS-first mode with address lookup and takes a fix every five seconds.
 * Each fix then flows through onLocationChanged into TFApplication's current latitude, longitude,
 * city and district, into AppCache, and out as an EventBus message. onStartCommand holds a partial
 * wake lock so the CPU keeps running while the screen is off. onDestroy stops updates and releases
 * that lock.
 */
package com.dratetix.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.model.LatLng;
import com.dratetix.driver.util.evenbus.EventBusUtils;
import com.dratetix.driver.util.evenbus.EventMessage;

public class LocationService extends Service implements AMapLocationListener {
    /**
     * Created once in onCreate; startLocation and stopLocation do nothing while it is still null.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Acquired in onStartCommand and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    public LocationService() {

    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The guard keeps a second onCreate from building and starting another client.
        if (mLocationClient == null){
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //获取地址
            mLocationOption.setNeedAddress(true);
            //gps优先
            mLocationOption.setGpsFirst(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 5000 ms between fixes, so listeners get roughly one update every five seconds.
            mLocationOption.setInterval(5000L);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //  设置定位回调监听
            mLocationClient.setLocationListener(this);
            // From here on, each fix is delivered to onLocationChanged because this service is the
            // listener.
            mLocationClient.startLocation();
        }
    }

    public void startLocation(){
        if(mLocationClient != null){
            mLocationClient.startLocation();
        }
    }
    @Override
    @Deprecated
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check means repeated start commands acquire the lock only once, so the single
        // release in onDestroy balances it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "PostLocationService");
            if (wakeLock != null) {
                // Acquired with no timeout, so the lock is held until onDestroy releases it.
                wakeLock.acquire();
            }
        }
        // START_STICKY asks the system to recreate the service after killing it, which restarts
        // location updates through onCreate.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates must stop here, or the client would keep calling back into a destroyed service.
        if (mLocationClient != null){
            mLocationClient.stopLocation();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    public void stopLocation(){
        if (mLocationClient != null){
            mLocationClient.stopLocation();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // A null fix is dropped before any shared state is touched.
        if (aMapLocation == null){
            return;
        }
        LatLng latLng = new LatLng();
        latLng.setLat(aMapLocation.getLatitude());
        latLng.setLng(aMapLocation.getLongitude());
        //存放当前经纬度值
        TFApplication.getInstance().setLocalLat(aMapLocation.getLatitude());
        TFApplication.getInstance().setLocalLon(aMapLocation.getLongitude());
        // City and district are filled only because address lookup was enabled when the client was
        // configured.
        TFApplication.getInstance().setLocalCity(aMapLocation.getCity());
        TFApplication.getInstance().setLocalDistrict(aMapLocation.getDistrict());
        // Persists the last position through the application context, so it can still be read
        // after the service is gone.
        AppCache.saveLocation(TFApplication.mContext,latLng);
        // Listeners on EventBus receive the full AMapLocation under code 1000, not just the LatLng
        // saved above.
        EventBusUtils.post(new EventMessage<AMapLocation>(1000,aMapLocation));
    }
}
