package com.ua.ralteto;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;

import java.util.Locale;

/**
 * Finds the JBL heart-rate headphones among the devices a DeviceManager holds.
 */
public class JblUtil {

    public static final String JBL_NAME_MARKER = "JBL";

    public static boolean isJblDevice(Device device) {
        return device != null && device.getName() != null
                && device.getName().toUpperCase(Locale.US).contains(JBL_NAME_MARKER);
    }

    /**
     * The connected JBL device, or null when none is connected.
     */
    public static Device getJblDevice(DeviceManager deviceManager) {
        for (Device device : deviceManager.getConnectedDevices()) {
            if (isJblDevice(device)) {
                return device;
            }
        }
        return null;
    }
}
