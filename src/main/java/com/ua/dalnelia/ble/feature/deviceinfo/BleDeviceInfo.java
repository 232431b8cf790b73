/*
 * Reads the Device Information text characteristics through the connection's queued BLE actions
 * and hands each decoded string to the caller on mCallbackExecutor. Both public getters go through
 * readString, which looks up the characteristic, queues a read and converts the reply.
 * getSerialNumber also stores the value on the connection's Device before calling back. No
 * listener is kept between calls, so each request carries its own callback.
 */
package com.ua.dalnelia.ble.feature.deviceinfo;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The standard Device Information service: serial number and firmware revision strings.
 */
public class BleDeviceInfo extends BleFeature<Void> {

    public static final UUID SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * Passed as the timeout of every read action, shared by both reads.
     */
    private static final long READ_TIMEOUT = 10_000;

    public BleDeviceInfo(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    public void getSerialNumber(final DeviceInfoSerialNumberCallback callback) {
        readString(SERIAL_NUMBER_UUID, new StringListener() {
            @Override
            public void onString(String value) {
                // Stored on the Device first, null included, so the device record is updated
                // before the caller's callback runs.
                mConnection.getDevice().setSerialNumber(value);
                callback.onSerialNumberRead(value);
            }
        });
    }

    public void getFirmwareRevision(final DeviceInfoFirmwareRevisionCallback callback) {
        readString(FIRMWARE_REVISION_UUID, new StringListener() {
            @Override
            public void onString(String value) {
                callback.onFirmwareRevisionRead(value);
            }
        });
    }

    private interface StringListener {
        void onString(String value);
    }

    private void readString(UUID uuid, final StringListener listener) {
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = getCharacteristic(uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("Device info characteristic not supported", e);
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onString(null);
                }
            });
            return;
        }
        mConnection.sendBleAction(BleAction.createReadAction(characteristic, READ_TIMEOUT, new BleConnectionCallback() {
            @Override
            public void onRead(UUID uuid, byte[] data, int status) {
                // Bytes are decoded as UTF-8 and trimmed, which drops padding such as trailing
                // spaces or zero bytes; for example the bytes for "2.1 " followed by a zero byte
                // give "2.1". Null data yields a null string.
                final String value = data == null ? null : new String(data, Charset.forName("UTF-8")).trim();
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onString(value);
                    }
                });
            }
        }));
    }
}
