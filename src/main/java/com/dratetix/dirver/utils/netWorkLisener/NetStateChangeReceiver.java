/*
 * One static receiver instance turns each connectivity broadcast into a NetworkType and calls
 * every registered observer: onNetDisconnected for NETWORK_NO and onNetConnected otherwise. The
 * observer list is static too, so it outlives any single screen.
 */
package com.dratetix.dirver.utils.netWorkLisener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Watches connectivity changes and passes them on to the registered observers. */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * A single instance lets unRegisterReceiver remove exactly what registerReceiver added;
     * unregistering it while it is not registered throws IllegalArgumentException.
     */
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType type = getNetworkType(context);
            // Iterating over a copy lets an observer unregister itself inside its callback without
            // a ConcurrentModificationException.
            for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
                if (type == NetworkType.NETWORK_NO) {
                    observer.onNetDisconnected();
                } else {
                    observer.onNetConnected(type);
                }
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting is reported as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any other transport, such as ethernet or Bluetooth, falls to NETWORK_UNKNOWN.
        return NetworkType.NETWORK_UNKNOWN;
    }

    public static void registerReceiver(Context context) {
        // The connectivity broadcast is sticky, so registering delivers the current state at once.
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterReceiver(Context context) {
        context.unregisterReceiver(INSTANCE);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and repeated observers are ignored, so each observer is called once per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }
}
