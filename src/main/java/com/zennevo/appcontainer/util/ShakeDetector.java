/*
 * Listens to the accelerometer between start and stop and calls its ShakeListener when total
 * acceleration passes a threshold, spacing calls more than a second apart.
 */
package com.zennevo.appcontainer.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tells its listener when the device is shaken hard (at most once a second). */
public class ShakeDetector implements SensorEventListener {

    /**
     * The magnitude includes gravity, which is about 9.81 at rest, so the limit is about 24.5
     * m/s².
     */
    private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private static final long INTERVAL = 1000;

    private final SensorManager mSensorManager;
    private ShakeListener mListener;
    /**
     * Starts at 0, so the first strong reading always counts.
     */
    private long mLastShake;

    public ShakeDetector(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(ShakeListener listener) {
        mListener = listener;
    }

    public void start() {
        // With no sensor service or no accelerometer, start does nothing and no shake is ever
        // reported.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // Example: readings of (20, 15, 0) give a magnitude of 25, above 24.5. They count if more
        // than 1000 ms have passed since the last shake, and exactly 1000 ms does not.
        if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - mLastShake > INTERVAL) {
            mLastShake = now;
            if (mListener != null) {
                mListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
