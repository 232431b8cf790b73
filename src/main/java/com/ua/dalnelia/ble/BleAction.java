/*
 * Describes one queued GATT operation: its type, target characteristic, optional callback and a
 * timeout in milliseconds, built through the four factory methods. For writes the value is copied
 * when the action is created and put back into the characteristic each time the characteristic is
 * fetched, so the bytes sent are the ones present at creation.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One GATT operation queued on a BleConnection. The connection runs actions one at a time; an
 * action that gets no answer within its timeout is dropped with onTimeout.
 */
public class BleAction {

    public enum Type {
        READ, WRITE, ENABLE_NOTIFICATION, ENABLE_INDICATION
    }

    private final Type type;
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] value;
    private final long timeout;
    private final BleConnectionCallback callback;

    private BleAction(Type type, BluetoothGattCharacteristic characteristic, long timeout, BleConnectionCallback callback) {
        this.type = type;
        this.characteristic = characteristic;
        // Only writes keep a copy. For other types, or when the characteristic or its value is
        // null, nothing is copied and getCharacteristic returns the characteristic untouched.
        this.value = type == Type.WRITE && characteristic != null && characteristic.getValue() != null
                ? characteristic.getValue().clone() : null;
        this.timeout = timeout;
        this.callback = callback;
    }

    public static BleAction createReadAction(BluetoothGattCharacteristic characteristic, long timeout, BleConnectionCallback callback) {
        return new BleAction(Type.READ, characteristic, timeout, callback);
    }

    /**
     * Writes the value the characteristic holds when the action is created.
     */
    public static BleAction createWriteAction(BluetoothGattCharacteristic characteristic, long timeout, BleConnectionCallback callback) {
        return new BleAction(Type.WRITE, characteristic, timeout, callback);
    }

    public static BleAction createEnableNotificationAction(BluetoothGattCharacteristic characteristic, long timeout, BleConnectionCallback callback) {
        return new BleAction(Type.ENABLE_NOTIFICATION, characteristic, timeout, callback);
    }

    public static BleAction createEnableIndicationAction(BluetoothGattCharacteristic characteristic, long timeout, BleConnectionCallback callback) {
        return new BleAction(Type.ENABLE_INDICATION, characteristic, timeout, callback);
    }

    public Type getType() {
        return type;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        // Each call restores a fresh clone, so the stored bytes never change. If the caller sets
        // another value for a second write after creating this action, this action still sends its
        // own bytes when it runs.
        if (value != null) {
            characteristic.setValue(value.clone());
        }
        return characteristic;
    }

    public long getTimeout() {
        return timeout;
    }

    public BleConnectionCallback getCallback() {
        return callback;
    }
}
