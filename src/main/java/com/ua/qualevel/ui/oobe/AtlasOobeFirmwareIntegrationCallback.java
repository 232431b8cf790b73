package com.ua.qualevel.ui.oobe;

import com.ua.dalnelia.Device;

/**
 * The app's answer to whether a shoe found during pairing needs newer firmware.
 */
public interface AtlasOobeFirmwareIntegrationCallback {
    boolean isFirmwareUpdateRequired(Device device, String currentFirmwareVersion);
}
