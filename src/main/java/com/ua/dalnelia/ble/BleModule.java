package com.ua.dalnelia.ble;

import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceModule;

import java.util.concurrent.Executor;

/**
 * Plain BLE devices: any device with an address, reached through a generic GATT connection.
 */
public class BleModule implements DeviceModule {

    @Override
    public boolean isSupported(Device device) {
        return device != null && device.getAddress() != null;
    }

    @Override
    public DeviceConnection createConnection(Context context, Device device, boolean autoConnect, Executor callbackExecutor) {
        return new BleConnection(context, device, autoConnect, callbackExecutor);
    }
}
