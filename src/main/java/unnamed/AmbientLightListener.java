/*
 * Takes light-sensor readings and reports dark at 45 or below, or light at 100 or above, to the
 * listener. Readings are dropped while disabled or within 150 ms of the last accepted one.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class AmbientLightListener implements SensorEventListener {
    public final Sensor lightSensor;
    public LightListener listener;
    public long lastEventTime;
    public boolean enabled;
    public final SensorManager sensorManager;

    public AmbientLightListener(Context c) {
        sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastEventTime < 150) {
            return;
        }
        lastEventTime = now;
        if (listener != null) {
            float f = event.values[0];
            // Readings between 45 and 100 call nothing, so the last reported state holds. A value
            // of 70 changes nothing, and a reading hovering near one edge cannot flip the state
            // back and forth.
            if (f <= 45) {
                listener.onDarkChanged(true);
            } else if (f >= 100) {
                listener.onDarkChanged(false);
            }
        }
    }
}
