package com.ua.belrefen.deviceinfo;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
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
 * Life stats and the pod clock of an Atlas V2 pod.
 */
public class AtlasV2DeviceInfoFeature extends BleFeature<Void> {

    public AtlasV2DeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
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

    /**
     * The callback gets null when the record is shorter than ATLAS_V2_LIFE_STATS_SIZE_BYTES.
     */
    public void readShoeLifeStats(final AtlasDeviceInfoReadLifeStatsCallback callback) {
        BluetoothGattCharacteristic characteristic = find(AtlasV2CharacteristicSpec.ATLAS_V2_LIFE_STATS.uuid);
        if (characteristic != null) {
            mConnection.sendBleAction(BleAction.createReadAction(characteristic, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT,
                    new BleConnectionCallback() {
                        @Override
                        public void onRead(UUID uuid, byte[] data, int status) {
                            final AtlasLifeStats stats = (data != null && data.length >= AtlasV2Constants.ATLAS_V2_LIFE_STATS_SIZE_BYTES)
                                    ? AtlasLifeStats.fromBytes(data) : null;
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

    /**
     * @param epochSeconds the time to set, in seconds since 1970, written little-endian
     */
    public void writeDateTime(int epochSeconds, final AtlasDeviceInfoWriteDateTimeCallback callback) {
        BluetoothGattCharacteristic characteristic = find(AtlasV2CharacteristicSpec.ATLAS_V2_DATE_TIME.uuid);
        if (characteristic != null) {
            characteristic.setValue(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epochSeconds).array());
            mConnection.sendBleAction(BleAction.createWriteAction(characteristic, AtlasV2Constants.ATLAS_FW_ACTION_TIMEOUT,
                    new BleConnectionCallback() {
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
