/*
 * start registers this listener for the orientation sensor and stop unregisters it; between the
 * two the system calls onSensorChanged, which filters readings before the listener hears of them.
 */
package com.jalritix.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the compass heading from the orientation sensor while started, and reports each change
 * of more than one degree (0-360, clockwise from north) to its listener.
 */
public class ForegroundTracker implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OrientationListener listener;
    private float lastX;

    public ForegroundTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A device without this sensor gets no events and no error.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Compares with the previous event, not the last reported one: readings 10, 10.5, 11.2
            // report only 10, so slow turns go unheard, while 359.5 to 0.5 counts as a change of
            // 359.
            if (Math.abs(x - lastX) > 1.0 && listener != null) {
                listener.onOrientationChanged(x);
            }
            // Updated on every event, reported or not; it starts at 0, so a first reading within
            // one degree of north is not reported.
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
