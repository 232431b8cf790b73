/*
 * Registry of BLE sensors, keyed by the id of their type, with the set of data types each id
 * currently supplies. Every added sensor reports to one internal listener. That listener drops the
 * data types of a sensor that reports disconnected and forwards both kinds of event to the single
 * outside listener set here. Changes to both maps are synchronized on the controller.
 */
package com.velvadex.android.sensor;

import com.velvadex.android.sensor.btle.BleSensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The sensors in use and the data types each one currently supplies.
 */
@Singleton
public class HwSensorController {

    public enum SensorState {
        SENSOR_DISCONNECTED, SENSOR_CONNECTING, SENSOR_CONNECTED, SENSOR_PAUSED
    }

    private final Map<Integer, BleSensor> sensors = new HashMap<>();
    private final Map<Integer, Set<HwSensorType>> dataUpdateTypes = new HashMap<>();
    private BleSensor.SensorListener listener;

    @Inject
    public HwSensorController() {
    }

    public synchronized void addSensor(BleSensor sensor) {
        sensor.setSensorListener(sensorListener);
        // One sensor per id: adding a different sensor of the same type disconnects the one it
        // replaces, while adding the same instance again does not.
        BleSensor previous = sensors.put(sensor.getId(), sensor);
        if (previous != null && previous != sensor) {
            previous.disconnect();
        }
    }

    public synchronized void addDataUpdateTypes(int id, HwSensorType[] types) {
        Set<HwSensorType> set = dataUpdateTypes.get(id);
        if (set == null) {
            // The set is created the first time types are added for an id. Adding a type that is
            // already present changes nothing.
            set = EnumSet.noneOf(HwSensorType.class);
            dataUpdateTypes.put(id, set);
        }
        for (HwSensorType type : types) {
            set.add(type);
        }
    }

    public synchronized void removeDataUpdateTypes(int id, HwSensorType[] types) {
        Set<HwSensorType> set = dataUpdateTypes.get(id);
        if (set != null) {
            for (HwSensorType type : types) {
                set.remove(type);
            }
        }
    }
    /**
     * Hears of every sensor's connection and data changes (the screen that shows them).
     */
    public synchronized void setSensorListener(BleSensor.SensorListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isSensorActive(int id) {
        BleSensor sensor = sensors.get(id);
        // Only SENSOR_CONNECTED counts as active; a connecting or paused sensor does not.
        return sensor != null && sensor.getSensorState() == SensorState.SENSOR_CONNECTED;
    }

    private final BleSensor.SensorListener sensorListener = new BleSensor.SensorListener() {
        @Override
        public void onConnectionStateChanged(BleSensor sensor, boolean userInitiated) {
            // A disconnect removes every data type for that id, so they must be added again after
            // the sensor reconnects.
            if (sensor.getSensorState() == SensorState.SENSOR_DISCONNECTED) {
                synchronized (HwSensorController.this) {
                    dataUpdateTypes.remove(sensor.getId());
                }
            }
            if (listener != null) {
                listener.onConnectionStateChanged(sensor, userInitiated);
            }
        }

        @Override
        public void onDataUpdated(BleSensor sensor, boolean userInitiated) {
            if (listener != null) {
                listener.onDataUpdated(sensor, userInitiated);
            }
        }
    };
}
