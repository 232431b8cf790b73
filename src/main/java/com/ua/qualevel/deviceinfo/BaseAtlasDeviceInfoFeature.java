/*
 * Reads the shoe's lifetime counters and sets the pod clock over BLE, using the characteristic
 * UUIDs and timeout that a subclass passes in. Each call looks up its characteristic and queues
 * one read or write BleAction on the shared connection. The outcome then goes to the caller's
 * callback through the callback executor, not on the connection's own callback. A missing
 * characteristic does not throw: the callback still runs, with null stats or a bare completion.
 */
package com.ua.qualevel.deviceinfo;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Life stats and the pod clock, which both pod generations serve, each under its own characteristics.
 */
public abstract class BaseAtlasDeviceInfoFeature extends BleFeature<Void> {
    private final UUID lifeStatsUuid;
    private final UUID dateTimeUuid;
    private final long timeout;

    protected BaseAtlasDeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor,
                                         UUID lifeStatsUuid, UUID dateTimeUuid, long timeout) {
        super(service, connection, callbackExecutor);
        this.lifeStatsUuid = lifeStatsUuid;
        this.dateTimeUuid = dateTimeUuid;
        this.timeout = timeout;
    }

    /**
     * Turns FeatureNotSupportedException into a logged error and a null result, which both public
     * methods treat as a missing characteristic.
     */
    private BluetoothGattCharacteristic find(UUID uuid) {
        try {
            return getCharacteristic(uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("Characteristic Not Supported", e);
            return null;
        }
    }

    /**
     * Protected so a subclass can parse its own record layout; in this class a payload shorter
     * than 12 bytes, or a null one, gives null.
     */
    protected AtlasLifeStats lifeStats(byte[] data) {
        return AtlasLifeStats.fromBytes(data);
    }

    public void readShoeLifeStats(final AtlasDeviceInfoReadLifeStatsCallback callback) {
        BluetoothGattCharacteristic characteristic = find(lifeStatsUuid);
        if (characteristic != null) {
            mConnection.sendBleAction(BleAction.createReadAction(characteristic, timeout, new BleConnectionCallback() {
                @Override
                public void onRead(UUID uuid, byte[] data, int status) {
                    final AtlasLifeStats stats = lifeStats(data);
                    // The payload is parsed on the connection's callback, then handed to the
                    // executor so the caller's code runs there.
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReadLifeStats(stats);
                        }
                    });
                }
            }));
        } else {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // This is the same null as a failed parse, so the caller cannot tell a missing
                    // characteristic from a bad read.
                    callback.onReadLifeStats(null);
                }
            });
        }
    }

    /**
     * @param epochSeconds the time to set, in seconds since 1970, written little-endian
     */
    public void writeDateTime(int epochSeconds, final AtlasDeviceInfoWriteDateTimeCallback callback) {
        BluetoothGattCharacteristic characteristic = find(dateTimeUuid);
        if (characteristic != null) {
            // The value is four bytes, least significant first: 0x01020304 goes out as 04 03 02
            // 01. Android GATT writes send the value stored on the characteristic, so the value is
            // set before the action is queued.
            characteristic.setValue(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epochSeconds).array());
            mConnection.sendBleAction(BleAction.createWriteAction(characteristic, timeout, new BleConnectionCallback() {
                @Override
                public void onWrite(UUID uuid, byte[] data, int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Only signals that the write ended; the status and data are not
                            // passed on.
                            callback.onWriteDateTime();
                        }
                    });
                }
            }));
        } else {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs even though nothing was written, so the callback means the call
                    // finished, not that the clock was set.
                    callback.onWriteDateTime();
                }
            });
        }
    }
}
