/*
 * Base class that pairs a library Device with the DeviceManager that owns it. Connection state and
 * connections are asked of the manager each time rather than stored here.
 */
package com.velvadex.android.device;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;

/**
 * A remembered device as the app sees it: the library device plus its open connection, if any.
 */
public abstract class DeviceWrapper {

    protected final Device device;
    protected final DeviceManager deviceManager;

    protected DeviceWrapper(Device device, DeviceManager deviceManager) {
        this.device = device;
        this.deviceManager = deviceManager;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    public String getSerialNumber() {
        return device.getSerialNumber();
    }

    /**
     * Looked up by address on every call; callers such as AtlasDeviceWrapper.withFeatures check
     * the result for null.
     */
    public DeviceConnection getConnection() {
        return deviceManager.getConnection(device.getAddress());
    }

    public boolean isConnected() {
        return deviceManager.isConnected(device);
    }

    /**
     * Returns the manager's connection; progress and failures reach the given callback.
     */
    public DeviceConnection connect(DeviceCallback callback) {
        return deviceManager.connect(device, true, callback);
    }
}
