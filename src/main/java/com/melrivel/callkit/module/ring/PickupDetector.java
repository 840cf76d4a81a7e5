/*
 * Listens to the proximity sensor between register and unRegister and turns each reading into near
 * or far for the listener. On a device without a sensor manager or a proximity sensor, register
 * only stores the listener and nothing is ever reported.
 */
package com.melrivel.callkit.module.ring;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone comes near the ear or moves away (proximity sensor).
 */
public class PickupDetector implements SensorEventListener {

    public interface PickupDetectListener {
        void onPickupDetected(boolean isNear);
    }

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private PickupDetectListener listener;

    public PickupDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Left null when there is no sensor manager or no proximity sensor.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void register(PickupDetectListener listener) {
        this.listener = listener;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegister() {
        // The listener is cleared first, so an event already on its way after this call is
        // ignored.
        listener = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null && event.values.length > 0) {
            // Near means a reading below the sensor's maximum range: with a range of 5, a reading
            // of 0 is near and 5 is far.
            listener.onPickupDetected(event.values[0] < event.sensor.getMaximumRange());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
