package com.ua.dalnelia.ble;

import java.util.UUID;

/**
 * Receives the outcome of a BleAction, or the notifications of a feature. Override what is needed.
 */
public abstract class BleConnectionCallback {

    public void onRead(UUID uuid, byte[] data, int status) {
    }

    public void onWrite(UUID uuid, byte[] data, int status) {
    }

    public void onNotify(UUID uuid, byte[] data) {
    }
}
