/*
 * Base of a BLE sensor: it holds the readings, state, device and the BluetoothLeService for the
 * GATT link, and reports changes to one listener. connect drops any earlier link, then registers
 * gattUpdateReceiver for the link and bonding broadcasts. It then opens a new link and marks the
 * sensor connecting. disconnect unregisters the receiver and closes the link. connect registers
 * whatever gattUpdateReceiver holds at that moment.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A BLE sensor: its GATT link, its readings and its state. A subclass sets up its readings and its
 * receiver for the link's broadcasts in init.
 */
public abstract class BleSensor {

    public interface SensorListener {
        void onConnectionStateChanged(BleSensor sensor, boolean userInitiated);
        void onDataUpdated(BleSensor sensor, boolean userInitiated);
    }

    protected List<HwSensorData> data = new ArrayList<>();
    protected BroadcastReceiver gattUpdateReceiver;
    protected String naText = "N/A";
    protected String dashText = "--";
    protected BluetoothDevice bluetoothDevice;
    protected HwSensorController.SensorState sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
    protected BluetoothLeService bluetoothService;

    private SensorListener sensorListener;
    private Context receiverContext;
    private BroadcastReceiver registeredReceiver;

    public void init() {
        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
    }

    public abstract HwSensorEnum getHwSensorType();

    public int getId() {
        return getHwSensorType().getId();
    }

    public HwSensorController.SensorState getSensorState() {
        return sensorState;
    }

    public List<HwSensorData> getData() {
        return data;
    }

    public void setSensorListener(SensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    public void connect(Context context, BluetoothDevice device) {
        // Disconnecting first means a second connect does not leave the earlier receiver
        // registered or the earlier link open.
        disconnect();
        // The application context is kept because the receiver must later be unregistered on the
        // same context it was registered with.
        receiverContext = context.getApplicationContext();
        bluetoothDevice = device;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // API level 33 and later accept an export flag; RECEIVER_NOT_EXPORTED stops other apps
        // from sending to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            receiverContext.registerReceiver(gattUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            receiverContext.registerReceiver(gattUpdateReceiver, filter);
        }
        // The registered receiver is kept separately, so disconnect unregisters exactly that one
        // even if gattUpdateReceiver changes later.
        registeredReceiver = gattUpdateReceiver;
        // Each connect makes a new BluetoothLeService; the earlier one was closed by the
        // disconnect above.
        bluetoothService = new BluetoothLeService(receiverContext);
        sensorState = HwSensorController.SensorState.SENSOR_CONNECTING;
        bluetoothService.connect(device);
    }

    /**
     * Stops hearing this sensor's broadcasts and closes its connection.
     */
    public void disconnect() {
        // Clearing the field after unregistering lets disconnect run twice, or before any connect,
        // without unregistering again.
        if (registeredReceiver != null) {
            receiverContext.unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
        }
        if (bluetoothService != null) {
            bluetoothService.close();
        }
    }

    protected void notifyConnectionStateChange(boolean userInitiated) {
        if (sensorListener != null) {
            sensorListener.onConnectionStateChanged(this, userInitiated);
        }
    }

    protected void notifyDataUpdate(boolean userInitiated) {
        if (sensorListener != null) {
            sensorListener.onDataUpdated(this, userInitiated);
        }
    }

    /**
     * A sensor that needed pairing is connected once the pairing completes.
     */
    protected void handleBondStateChange(int bondState, BluetoothDevice device) {
        // A connect is tried again only when all of these hold: the broadcast is about this
        // sensor's own device, the device is now bonded, the sensor is not already connected and a
        // link service exists.
        if (device != null && device.equals(bluetoothDevice) && bondState == BluetoothDevice.BOND_BONDED
                && sensorState != HwSensorController.SensorState.SENSOR_CONNECTED && bluetoothService != null) {
            bluetoothService.connect(device);
        }
    }
}
