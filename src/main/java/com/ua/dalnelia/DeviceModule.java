package com.ua.dalnelia;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * A family of devices: it recognizes its devices and builds the connection that speaks to them.
 */
public interface DeviceModule {

    boolean isSupported(Device device);

    DeviceConnection createConnection(Context context, Device device, boolean autoConnect, Executor callbackExecutor);
}
