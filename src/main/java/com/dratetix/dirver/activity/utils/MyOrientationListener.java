package com.dratetix.dirver.activity.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Reports the device heading (degrees from north) read from the orientation sensor. */
public class MyOrientationListener implements SensorEventListener {
    private Context context; // the sensor service comes from here
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            // Small jitters under one degree from the last reported heading are not reported.
            if (Math.abs(x - lastX) > 1.0 && onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
                lastX = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
