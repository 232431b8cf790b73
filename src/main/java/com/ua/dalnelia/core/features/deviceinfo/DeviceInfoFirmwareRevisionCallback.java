/*
 * Receives the firmware revision text read from a device.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoFirmwareRevisionCallback {
    void onFirmwareRevisionRead(String firmwareRevision);
}
