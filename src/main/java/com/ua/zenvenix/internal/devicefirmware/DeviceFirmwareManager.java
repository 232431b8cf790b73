package com.ua.zenvenix.internal.devicefirmware;

/**
 * Asks the API for the firmware a connected device should run.
 */
public class DeviceFirmwareManager {
}
