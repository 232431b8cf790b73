package com.ua.belrefen.common;

import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.BleModule;

import java.util.concurrent.Executor;

/**
 * Atlas V2 pods, recognized by name and reached through an AtlasV2Connection.
 */
public class AtlasV2Module extends BleModule {

    @Override
    public boolean isSupported(Device device) {
        return device != null && AtlasV2DeviceFilter.isAtlasV2DeviceName(device.getName());
    }

    @Override
    public DeviceConnection createConnection(Context context, Device device, boolean autoConnect, Executor callbackExecutor) {
        return new AtlasV2Connection(context, device, autoConnect, callbackExecutor);
    }
}
