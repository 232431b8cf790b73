package com.velvadex.android.activity.device.atlas;

import com.velvadex.android.device.atlas.AtlasFirmwareData;
import com.velvadex.android.device.atlas.AtlasFirmwareLevel;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.oobe.AtlasOobeFirmwareIntegrationCallback;

/**
 * Tells the shoe set-up screens whether a shoe needs a firmware update: its version is older than
 * the latest one the app carries for its shoe generation.
 */
public class AtlasFirmwareIntegrationCallback implements AtlasOobeFirmwareIntegrationCallback {
    private final AtlasFirmwareLevel atlasFirmwareLevel;
    private final AtlasFirmwareData atlasFirmwareData;
    private Device deviceToUpdate;

    public AtlasFirmwareIntegrationCallback(AtlasFirmwareLevel atlasFirmwareLevel, AtlasFirmwareData atlasFirmwareData) {
        this.atlasFirmwareLevel = atlasFirmwareLevel;
        this.atlasFirmwareData = atlasFirmwareData;
    }

    @Override
    public boolean isFirmwareUpdateRequired(Device device, String currentFirmwareVersion) {
        if (atlasFirmwareData == null || currentFirmwareVersion == null) {
            // without the firmware files no update could be installed
            return false;
        }
        boolean isV2 = AtlasV2DeviceFilter.isAtlasV2DeviceName(device.getName());
        boolean required = atlasFirmwareLevel.isOlderThanLatest(currentFirmwareVersion, isV2);
        if (required) {
            deviceToUpdate = device;
        }
        return required;
    }

    /**
     * The last shoe found to need an update: the upsell clears the pairing cache before its caller
     * hears of it.
     */
    public Device getDeviceToUpdate() {
        return deviceToUpdate;
    }
}
