package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * A capability of a BLE device, built on one GATT service. T is the type of the feature's
 * listener. Results are handed to mCallbackExecutor.
 */
public abstract class BleFeature<T> {

    protected final BluetoothGattService mService;
    protected final BleConnection mConnection;
    protected final Executor mCallbackExecutor;

    public BleFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        this.mService = service;
        this.mConnection = connection;
        this.mCallbackExecutor = callbackExecutor;
    }

    /**
     * The callback that receives this feature's notifications, or null when it has none.
     */
    public BleConnectionCallback getCallback() {
        return null;
    }

    public void setCallback(@Nullable T callback) {
    }

    public void registerCallback(@NonNull T callback) {
    }

    public void unregisterCallback() {
    }

    public BluetoothGattService getService() {
        return mService;
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) throws FeatureNotSupportedException {
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(uuid);
        if (characteristic == null) {
            throw new FeatureNotSupportedException("Characteristic " + uuid + " not in service " + mService.getUuid());
        }
        return characteristic;
    }
}
