package com.velvadex.android.device.atlas;

import com.velvadex.android.device.DeviceManagerWrapper;

import javax.inject.Inject;

/**
 * Tells whether a remembered shoe runs older firmware than the app carries.
 */
public class AtlasFirmwareUpdateManager {

    @Inject
    AtlasFirmwareLevel atlasFirmwareLevel;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    public AtlasFirmwareUpdateManager() {
    }
}
