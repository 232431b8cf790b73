/*
 * Keeps the pairing state in static fields, so every screen in the process reads the same values
 * without passing them along. Each field stays null, or 0, until its setter runs, and clearAll
 * puts all four back.
 */
package com.ua.qualevel.ui.oobe;

import com.ua.dalnelia.Device;

/**
 * What the pairing screens learn about the shoe being paired, until the flow ends.
 */
public class AtlasOobePairingCache {

    private static Device device;
    private static String version;
    private static String serialNumber;
    private static long lifeTimeSteps;

    public static Device getDevice() {
        return device;
    }

    /**
     * The scanning screen stores the wrapped device here before connecting, so the gear screen
     * reads that same object.
     */
    public static void setDevice(Device newDevice) {
        device = newDevice;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String newVersion) {
        version = newVersion;
    }

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setSerialNumber(String newSerialNumber) {
        serialNumber = newSerialNumber;
    }

    public static void setLifeTimeSteps(long steps) {
        lifeTimeSteps = steps;
    }

    public static void clearAll() {
        device = null;
        version = null;
        serialNumber = null;
        lifeTimeSteps = 0;
    }
}
