/*
 * Formats one shoe's details as newline-ended text lines: name, address, serial and connection
 * state, then user gear id and last workout read time only when the wrapper has a cache. A null
 * wrapper yields a single fixed line.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;

import java.util.Date;

/**
 * The shoe details attached to a support ticket.
 */
public class AtlasZendeskInfo {

    private final AtlasDeviceWrapper deviceWrapper;

    public AtlasZendeskInfo(AtlasDeviceWrapper deviceWrapper) {
        this.deviceWrapper = deviceWrapper;
    }

    public String getAtlasLogInfo() {
        if (deviceWrapper == null) {
            return "Atlas device: not found on this phone";
        }
        StringBuilder info = new StringBuilder();
        info.append("Atlas device: ").append(deviceWrapper.getName()).append('\n');
        info.append("Address: ").append(deviceWrapper.getDeviceAddress()).append('\n');
        info.append("Serial number: ").append(deviceWrapper.getSerialNumber()).append('\n');
        info.append("Connected: ").append(deviceWrapper.isConnected()).append('\n');
        DeviceWrapperCache cache = deviceWrapper.getDeviceWrapperCache();
        if (cache != null) {
            info.append("User gear: ").append(cache.getUserGearId()).append('\n');
            // A date of 0 or below prints "never"; a positive one is read as epoch milliseconds
            // and printed by Date.toString in the default time zone.
            long lastRead = cache.getLastWorkoutReadDate();
            info.append("Last workout read: ").append(lastRead > 0 ? new Date(lastRead).toString() : "never").append('\n');
        }
        return info.toString();
    }
}
