// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), native-only and not served by the registry: face tracking finds no faces.
package com.iflytek.cloud.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tracks the device's rotation from the accelerometer: 0..3 for 0, 90, 180, 270 degrees. */
public class Accelerometer implements SensorEventListener {
    private static volatile int direction;
    private final SensorManager sensors;

    public Accelerometer(Context context) {
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor s = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s != null) sensors.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (sensors != null) sensors.unregisterListener(this);
    }

    public static int getDirection() { return direction; }

    @Override
    public void onSensorChanged(SensorEvent e) {
        float x = e.values[0], y = e.values[1];
        if (Math.abs(x) > Math.abs(y)) direction = x > 0 ? 0 : 2;
        else direction = y > 0 ? 1 : 3;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
