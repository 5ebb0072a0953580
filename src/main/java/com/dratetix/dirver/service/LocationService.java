/*
 * Owns one Baidu LocationClient for the app. The constructor applies the default options,
 * listeners are added or removed, and start() and stop() switch updates on and off. Replacing the
 * options leaves the client stopped until start() is called again.
 */
package com.dratetix.dirver.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The app's one Baidu location client; screens register a listener, set options and start or stop it. */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context) {
        // Using the application context keeps the client from holding on to a screen.
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    /** A fresh option set: high accuracy, bd09ll, GPS on, a fix every 3 s with address. */
    public LocationClientOption getDefaultLocationClientOption() {
        // A new object is built on each call, so changing the returned options alters nothing
        // until they are passed to setLocationOption.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        return option;
    }

    /** Takes effect on the next start(); a running client is stopped first. */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
