/*
 * Plugs the app into the pairing flow's gear step by answering createGear with an
 * AtlasGearCreationTask set up for that device, serial number and listener; the task reports back
 * to the listener, not to this callback.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.GearManager;

import javax.inject.Provider;

/**
 * The app's gear step of shoe pairing: each request runs a new AtlasGearCreationTask.
 */
public class AtlasOobeGearCreationCallback implements AtlasOobeGearCallback {

    private final DeviceManagerWrapper deviceManagerWrapper;
    private final Provider<AtlasGearCreationTask> atlasGearCreationTaskProvider;

    public AtlasOobeGearCreationCallback(DeviceManagerWrapper deviceManagerWrapper,
                                         Provider<AtlasGearCreationTask> atlasGearCreationTaskProvider,
                                         EventBus eventBus, GearManager gearManager) {
        this.deviceManagerWrapper = deviceManagerWrapper;
        this.atlasGearCreationTaskProvider = atlasGearCreationTaskProvider;
    }

    @Override
    public void createGear(Device device, String serialNumber, String firmwareVersion, GearCreationListener listener) {
        // init comes before execute because the task reads its device, serial and listener from
        // fields that init sets.
        atlasGearCreationTaskProvider.get()
                .init(device, serialNumber, deviceManagerWrapper, listener)
                .execute();
    }
}
