/*
 * Told when a pod clock write ends; it carries no result.
 */
package com.ua.qualevel.core.deviceinfo.callbacks;

public interface AtlasDeviceInfoWriteDateTimeCallback {
    void onWriteDateTime();
}
