/*
 * Wraps one BluetoothGatt connection to a sensor and turns its callbacks into broadcasts that
 * reach only this app's package. connect opens the link, and the callback then broadcasts the
 * connection and starts service discovery. Once discovery succeeds, the caller can fetch the
 * services and read or subscribe to characteristics. Reads and notifications of the heart-rate
 * measurement are decoded into a beats-per-minute string. Every method shares the one
 * bluetoothGatt field, which is null before connect and after close; while it is null the public
 * methods do nothing or return an empty list.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The GATT link of one BLE sensor. Its events go out as app-local broadcasts (ACTION_*), which the
 * sensor's receiver handles; a heart-rate measurement arrives as ACTION_DATA_AVAILABLE with the
 * beats per minute in EXTRA_DATA.
 */
public class BluetoothLeService {

    public static final String ACTION_GATT_CONNECTED = "com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.velvadex.android.sensor.btle.EXTRA_DATA";

    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT);
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString(BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);

    private final Context context;
    /**
     * Holds the current connection. Each connect replaces it and close clears it.
     */
    private BluetoothGatt bluetoothGatt;

    public BluetoothLeService(Context context) {
        this.context = context;
    }

    public void connect(BluetoothDevice device) {
        // Releases any previous connection first, so only one GATT client is held at a time. The
        // false argument asks for a direct connection instead of waiting for the device to come
        // into range.
        close();
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    public void close() {
        if (bluetoothGatt != null) {
            // Disconnects before closing so the link is torn down. The field is then nulled so
            // later calls become no-ops.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // The services list is filled only after discovery has succeeded, so callers should wait
        // for ACTION_GATT_SERVICES_DISCOVERED before calling this.
        return bluetoothGatt == null ? Collections.<BluetoothGattService>emptyList() : bluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            return;
        }
        // Enabling notification locally only lets the stack deliver notifications. Writing the
        // client configuration descriptor is what asks the device to send them. When the
        // characteristic has no such descriptor, only the local flag changes.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    private void broadcast(Intent intent) {
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        // Only the heart-rate measurement is decoded; any other characteristic is dropped without
        // a broadcast.
        if (!HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            return;
        }
        byte[] value = characteristic.getValue();
        // The value needs at least the flags byte plus one rate byte.
        if (value == null || value.length < 2) {
            return;
        }
        // Bit 0 of the flags byte: the rate is a 16-bit value instead of an 8-bit one.
        int heartRate = (value[0] & 0x01) != 0 && value.length >= 3
                ? (value[1] & 0xFF) | ((value[2] & 0xFF) << 8)
                : value[1] & 0xFF;
        // Worked example: the bytes {0x01, 0x2C, 0x01} give 0x2C | 0x01 << 8 = 300, and {0x00,
        // 0x48} give 72. If the flag asks for 16 bits but only two bytes arrived, the 8-bit byte
        // is used instead. The rate goes out as a decimal string.
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_DATA, String.valueOf(heartRate));
        broadcast(intent);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The status argument is not checked; only the new state decides which broadcast goes
            // out. Discovery starts right after a connect so the services are ready for the
            // caller.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(ACTION_GATT_CONNECTED));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends nothing, so listeners waiting for the services hear nothing
            // further.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // One-time reads and notifications both go through the same decoding in broadcastData.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic);
        }
    };
}
