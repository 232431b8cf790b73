/*
 * Models a Bluetooth LE heart-rate sensor on top of BleSensor. init builds one data category
 * holding instant, average, minimum and maximum readings, then installs a broadcast receiver. The
 * receiver handles connection, disconnection, service discovery, bond-state and data intents. On
 * connect and disconnect it registers or removes the heart-rate update types with the
 * HwSensorController, so setHwSensorController must be called before those intents arrive. On data
 * it parses beats per minute and updates the running statistics kept in this object, unless the
 * sensor is paused.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class BleSensorHeartRate extends BleSensor {

    /**
     * Sentinel kept in cachedSensorLocation while no location is known. It is the initial value
     * and is restored on disconnect.
     */
    public static final byte MMF_SENSOR_LOCATION_NOT_CONNECTED = (byte) 0xFC;

    /**
     * Update types added to the controller on connect and removed on disconnect.
     */
    public static final HwSensorType[] DATA_UPDATE_TYPES = {
            HwSensorType.HEART_RATE
    };

    @Inject
    RecordTimer recordTimer;

    @ForApplication
    @Inject
    Context context;

    @Inject
    NtpSystemTime ntpSystemTime;

    @Inject
    AnalyticsManager analytics;

    private HwSensorController hwSensorController;

    private byte cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;

    /**
     * The characteristic whose notifications are currently enabled. It is remembered so a later
     * readable match can switch those notifications off before reading.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Running statistics for every reading not taken while paused. Nothing in this class resets
     * them, so they carry over across reconnects. A min or max of 0 means no value yet.
     */
    private int bpmCount = 0;
    private int bpmMin = 0;
    private int bpmMax = 0;
    private double bpmCumulativeAverage = 0;

    private HwSensorEnum hwSensorType = HwSensorEnum.HEART_RATE;

    private int getLocation() {
        return 0;
    }

    @Override
    public void init() {
        super.init();

        // Data category settings
        data = new ArrayList<HwSensorData>();
        // The only category. The receiver updates it through data.get(0), so it must stay first in
        // the list.
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.AVERAGE, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MIN, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MAX, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.maximum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        // Readings show naText until a connection replaces them with placeholders.
        hrData.setAllReadings(naText);
        data.add(hrData);

        // The receiver reads data and the statistics fields, so it is created only after the
        // category above exists.
        gattUpdateReceiver = new HeartRateBroadcastReceiver();
    }

    public void setHwSensorController(HwSensorController hwSensorController) {
        this.hwSensorController = hwSensorController;
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return hwSensorType;
    }

    public void setHwSensorType(HwSensorEnum hwSensorType) {
        this.hwSensorType = hwSensorType;
    }

    private Map<String, Object> buildTrackSensorDimensions() {
        Map<String, Object> dimensions = new HashMap<String, Object>();
        dimensions.put("label", bluetoothDevice.getName());
        // sensorState is set before this is called on connect, so the status is true there.
        dimensions.put("sensor_connection_status", sensorState == HwSensorController.SensorState.SENSOR_CONNECTED);
        dimensions.put("sensor_connection_type", getHwSensorType().getName());
        dimensions.put("sensor_manufacturer", "");
        dimensions.put("sensor_model", "");

        return dimensions;
    }

    private class HeartRateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // On connect, the instant and count readings show dashText until the first measurement
            // arrives.
            if ("com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED".equals(action)) {
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                hwSensorController.addDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                for (HwSensorData categoryData : data) {
                    categoryData.setReading(HwSensorData.DataType.INSTANT, dashText);
                    categoryData.setReading(HwSensorData.DataType.COUNT, dashText);
                }
                notifyConnectionStateChange(false);
                analytics.trackSensorConnected(buildTrackSensorDimensions());
            } else if ("com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED".equals(action)) {
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;
                for (HwSensorData categoryData : data) {
                    categoryData.setReading(HwSensorData.DataType.INSTANT, naText);
                }
                hwSensorController.removeDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                // The data update goes out first, so listeners see the naText readings before the
                // connection-state change.
                notifyDataUpdate(false);
                notifyConnectionStateChange(false);
            } else if ("com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // For each characteristic matching the heart-rate measurement UUID: if it is
                // readable, any earlier notification is turned off and a read is issued. If it
                // also supports notify, it becomes the notifying characteristic, so one with both
                // properties is read and then subscribed.
                for (BluetoothGattService bluetoothGattService : bluetoothService.getSupportedGattServices()) {
                    for (BluetoothGattCharacteristic gattCharacteristic : bluetoothGattService.getCharacteristics()) {
                        if (gattCharacteristic.getUuid().equals(UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT))) {
                            int charaProp = gattCharacteristic.getProperties();
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                if (notifyCharacteristic != null) {
                                    bluetoothService.setCharacteristicNotification(notifyCharacteristic, false);
                                    notifyCharacteristic = null;
                                }
                                bluetoothService.readCharacteristic(gattCharacteristic);
                            }
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                notifyCharacteristic = gattCharacteristic;
                                bluetoothService.setCharacteristicNotification(notifyCharacteristic, true);
                            }
                        }
                    }
                }
                MmfLogger.debug("GattServices");
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // If the extra is missing, the bond state falls back to BluetoothDevice.ERROR
                // before being passed on with the device.
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                handleBondStateChange(bondState,device);
            } else if ("com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE".equals(action)) {
                // A null or non-numeric extra makes parseInt throw NumberFormatException. That is
                // logged and the statistics stay unchanged.
                String bpmString = intent.getStringExtra("com.velvadex.android.sensor.btle.EXTRA_DATA");
                try {
                    int bpm = Integer.parseInt(bpmString);
                    if((cachedSensorLocation == MMF_SENSOR_LOCATION_NOT_CONNECTED) && (bpm > 0)) {
                    }
                    // While paused, a reading is dropped entirely, including the instant value.
                    if(sensorState != HwSensorController.SensorState.SENSOR_PAUSED) {
                        // Incremental mean taken before bpmCount grows, e.g. average 70 over 2
                        // readings plus 76 gives (140 + 76) / 3 = 72.
                        bpmCumulativeAverage = ((bpmCumulativeAverage * bpmCount) + bpm)/(bpmCount + 1);
                        // Because 0 marks unset, the first reading, e.g. 80, sets both the minimum
                        // and the maximum to 80.
                        if (bpmMin == 0 || bpmMin > bpm) {
                            bpmMin = bpm;
                            data.get(0).setReading(HwSensorData.DataType.MIN, Long.toString(bpmMin));
                        }
                        if (bpmMax == 0 || bpmMax < bpm) {
                            bpmMax = bpm;
                            data.get(0).setReading(HwSensorData.DataType.MAX, Long.toString(bpmMax));
                        }
                        bpmCount++;
                        // The average is rounded half up for display, e.g. 72.5 shows as 73.
                        long avgHeartRate = Math.round(bpmCumulativeAverage);
                        data.get(0).setReading(HwSensorData.DataType.INSTANT, Integer.toString(bpm));
                        data.get(0).setReading(HwSensorData.DataType.AVERAGE, Long.toString(avgHeartRate));
                        // Listeners are notified once, after all four readings are updated.
                        notifyDataUpdate(false);
                    }
                } catch (NumberFormatException e) {
                    MmfLogger.error("BleSensorHeartRate cannot parse bpm.", e);
                }
            }
        }
    }
}
