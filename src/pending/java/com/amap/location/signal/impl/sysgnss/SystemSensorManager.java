/*
 * Adapts the Android SensorManager, reached through LocationManagerProxy, to ISensorManager, so
 * callers get AmapSensor values and AmapSensorEventListener callbacks instead of platform types.
 * Every sensor lookup goes through findSensor, which adds a name-based search for the temperature
 * type before the platform default. Registration wraps each caller listener in a
 * SensorListenerAdapter kept in a map, so the same adapter can later be handed back to the
 * platform to unregister. Platform failures are logged and turned into null or false.
 */
package com.amap.location.signal.impl.sysgnss;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.os.Handler;

import com.amap.location.signal.impl.util.LocationManagerProxy;
import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.sensor.AmapSensorEventListener;
import com.amap.location.support.signal.sensor.AmapTriggerEventListener;
import com.amap.location.support.signal.sensor.ISensorManager;
import com.amap.location.support.util.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemSensorManager implements ISensorManager {

    /**
     * Maps each caller listener to the one adapter given to the platform for it; the adapter
     * object must stay the same between register and unregister, because the platform identifies
     * listeners by object.
     */
    private Map<AmapSensorEventListener, SensorListenerAdapter> sensorListeners = new HashMap<>();

    private Map<AmapTriggerEventListener, TriggerListenerAdapter> triggerListeners = new HashMap<>();

    @Override
    public AmapSensor getDefaultSensor(int type) {
        // Returns null both when the device has no matching sensor and when any Throwable is
        // raised during lookup or conversion.
        try {
            Sensor sensor = findSensor(type);
            if (sensor != null) {
                return toAmapSensor(sensor);
            }
        } catch (Throwable e) {
            ALLog.e("syssenorprd", e);
        }
        return null;
    }

    @Override
    public boolean registerListener(AmapSensorEventListener listener, int type,
                                    int delay, int latency,
                                    AmapHandler handler) {
        // The platform delivers events on a real android.os.Handler, so anything else is refused
        // with false before any adapter is created.
        if (handler == null || !(handler.getAndroidHandlerObject() instanceof Handler)) {
            return false;
        }

        try {
            // wrapListener stores the adapter before this call, so its map entry stays even when
            // registration returns false or throws. delay and latency go unchanged to the overload
            // taking a sampling period and a maximum report latency, both in microseconds.
            return LocationManagerProxy.getSensorManager().registerListener(
                    wrapListener(listener),
                    findSensor(type),
                    delay,
                    latency,
                    (Handler) handler.getAndroidHandlerObject());
        } catch (Exception e) {
            ALLog.e("syssenorprd", e);
            return false;
        }
    }

    @Override
    public void unregisterListener(AmapSensorEventListener listener, int type) {
        if (sensorListeners.containsKey(listener)) {
            try {
                // Detaches the adapter from this one sensor type only; the map entry is kept, so a
                // later registerListener reuses the same adapter.
                LocationManagerProxy.getSensorManager().unregisterListener(sensorListeners.get(listener), findSensor(type));
            } catch (Exception e) {
                ALLog.e("syssenorprd", e);
            }
        }
    }

    @Override
    public void unregisterListener(AmapSensorEventListener listener) {
        if (sensorListeners.containsKey(listener)) {
            try {
                // remove both drops the map entry and yields the adapter, which the platform then
                // detaches from all of its sensors.
                LocationManagerProxy.getSensorManager().unregisterListener(sensorListeners.remove(listener));
            } catch (Exception e) {
                ALLog.e("syssenorprd", e);
            }
        }
    }

    @Override
    public float getOrientationFromAccAndMag(float[] accValues, float[] magValues) {
        float[] values = new float[3];
        float[] R = new float[9];
        // The rotation matrix is 3x3 stored in nine floats; no inclination matrix is needed, so
        // null is passed.
        SensorManager.getRotationMatrix(R, null, accValues, magValues);
        // Only the azimuth in values[0] is used, which lies between -π and π, so the result spans
        // -180 to 180 degrees; for example, an azimuth of π/2 returns 90.
        SensorManager.getOrientation(R, values);

        // 经过SensorManager.getOrientation(R, values);得到的values值为弧度
        // 转换为角度
        return (float) Math.toDegrees(values[0]);
    }

    private Sensor findSensor(int type) {
        if (type == Sensor.TYPE_TEMPERATURE) {
            List<Sensor> allSensors = LocationManagerProxy.getSensorManager().getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : allSensors) {
                String stringType = sensor.getStringType();
                if (TextUtils.isEmpty(stringType)) {
                    continue;
                }
                // Matches only when TEMP appears after the first character:
                // ANDROID.SENSOR.AMBIENT_TEMPERATURE has TEMP at index 23 and matches, while a
                // string type beginning with TEMP gives 0 and is passed over.
                if (stringType.toUpperCase().indexOf("TEMP") > 0) {
                    return sensor;
                }
            }
        }

        return LocationManagerProxy.getSensorManager().getDefaultSensor(type);
    }

    private AmapSensor toAmapSensor(Sensor sensor) {
        AmapSensor amapSensor = new AmapSensor();
        amapSensor.name = sensor.getName();
        amapSensor.vendor = sensor.getVendor();
        amapSensor.type = sensor.getType();
        amapSensor.stringType = sensor.getStringType();
        amapSensor.fifoMaxEventCount = sensor.getFifoMaxEventCount();
        amapSensor.fifoReservedEventCount = sensor.getFifoReservedEventCount();
        // Sensor.getId exists only from API 24, so below that this method leaves id unset.
        if (Build.VERSION.SDK_INT >= 24) {
            amapSensor.id = sensor.getId();
        }
        amapSensor.maxDelay = sensor.getMaxDelay();
        amapSensor.minDelay = sensor.getMinDelay();
        amapSensor.power = sensor.getPower();
        amapSensor.version = sensor.getVersion();
        amapSensor.maxRange = sensor.getMaximumRange();
        amapSensor.resolution = sensor.getResolution();
        return amapSensor;
    }

    /**
     * Returns the stored adapter for a known listener or creates and stores a new one, so repeated
     * registrations share one adapter and one map entry.
     */
    private SensorListenerAdapter wrapListener(AmapSensorEventListener listener) {
        if (sensorListeners.containsKey(listener)) {
            return sensorListeners.get(listener);
        }
        SensorListenerAdapter adapter = new SensorListenerAdapter(listener);
        sensorListeners.put(listener, adapter);
        return adapter;
    }

    /**
     * Forwards platform callbacks to the wrapped listener, passing the sensor type number instead
     * of the Sensor object, and drops events missing a listener or sensor.
     */
    public class SensorListenerAdapter implements SensorEventListener {

        private AmapSensorEventListener listener;

        public SensorListenerAdapter(AmapSensorEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            if (listener != null && sensor != null) {
                listener.onAccuracyChanged(sensor.getType(), i);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (listener != null && sensorEvent != null && sensorEvent.sensor != null) {
                listener.onSensorChanged(sensorEvent.sensor.getType(),
                        sensorEvent.accuracy,
                        sensorEvent.timestamp,
                        sensorEvent.values);
            }
        }
    }

    public class TriggerListenerAdapter extends TriggerEventListener {

        private AmapTriggerEventListener listener;

        @Override
        public void onTrigger(TriggerEvent triggerEvent) {
            if (listener != null && triggerEvent != null && triggerEvent.sensor != null) {
                listener.onTrigger(triggerEvent.sensor.getType(),
                        triggerEvent.timestamp,
                        triggerEvent.values);
            }
        }
    }

}
