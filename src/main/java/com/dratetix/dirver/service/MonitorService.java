/*
 * Runs as a started service that cannot be bound. START_STICKY asks the system to recreate it
 * after its process is killed, and onStartCommand then runs again with a null intent.
 */
package com.dratetix.dirver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the process in the started state while the trace runs; it does no work of its own. */
public class MonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
