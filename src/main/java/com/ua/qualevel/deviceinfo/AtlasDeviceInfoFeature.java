/*
 * Sets up the shared life-stats and clock code for the first-generation pod, with its own two
 * characteristic UUIDs and one fixed timeout for every BLE action.
 */
package com.ua.qualevel.deviceinfo;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;

import java.util.concurrent.Executor;

/**
 * Life stats and the pod clock of a first-generation Atlas pod.
 */
public class AtlasDeviceInfoFeature extends BaseAtlasDeviceInfoFeature {

    /**
     * This timeout value is given to each read and write action the base class queues.
     */
    private static final long TIMEOUT = 30_000;

    public AtlasDeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor, AtlasConnection.ATLAS_LIFE_STATS_UUID, AtlasConnection.ATLAS_DATE_TIME_UUID, TIMEOUT);
    }

    public void writeDateTime(final AtlasDeviceInfoWriteDateTimeCallback callback, int epochSeconds) {
        // Does the same write with the arguments in the other order; nothing else differs.
        writeDateTime(epochSeconds, callback);
    }
}
