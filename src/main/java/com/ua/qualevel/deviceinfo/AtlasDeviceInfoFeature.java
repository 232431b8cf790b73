package com.ua.qualevel.deviceinfo;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Life stats and the pod clock of a first-generation Atlas pod.
 */
public class AtlasDeviceInfoFeature extends BleFeature<Void> {

    private static final long TIMEOUT = 30_000;

    public AtlasDeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return null;
    }

    @Override
    public void setCallback(@Nullable Void aVoid) {
    }

    @Override
    public void registerCallback(@NonNull Void aVoid) {
    }

    @Override
    public void unregisterCallback() {
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        try {
            return getCharacteristic(uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("Characteristic Not Supported", e);
            return null;
        }
    }

    public void readShoeLifeStats(final AtlasDeviceInfoReadLifeStatsCallback callback) {
        BluetoothGattCharacteristic characteristic = find(AtlasConnection.ATLAS_LIFE_STATS_UUID);
        if (characteristic != null) {
            mConnection.sendBleAction(BleAction.createReadAction(characteristic, TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(UUID uuid, byte[] data, int status) {
                    final AtlasLifeStats stats = AtlasLifeStats.fromBytes(data);
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReadLifeStats(stats);
                        }
                    });
                }
            }));
        }
    }

    public void writeDateTime(final AtlasDeviceInfoWriteDateTimeCallback callback, int epochSeconds) {
        BluetoothGattCharacteristic characteristic = find(AtlasConnection.ATLAS_DATE_TIME_UUID);
        if (characteristic != null) {
            characteristic.setValue(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epochSeconds).array());
            mConnection.sendBleAction(BleAction.createWriteAction(characteristic, TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onWrite(UUID uuid, byte[] data, int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteDateTime();
                        }
                    });
                }
            }));
        }
    }
}
