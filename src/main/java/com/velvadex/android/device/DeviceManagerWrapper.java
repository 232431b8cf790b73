/*
 * Application-wide singleton that owns one DeviceManager with the BLE and Atlas V2 modules and
 * filters its remembered and connected devices by sensor type. Remembered Atlas shoes are handed
 * out as AtlasDeviceWrappers cached by device address, so each shoe keeps one wrapper, and with it
 * its sync state, across calls. The lookups by address and by serial number, the reconnect and the
 * stats refresh all go through getRememberedAtlasDevices, which builds wrappers for newly
 * remembered shoes along the way.
 */
package com.velvadex.android.device;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.Provider;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.ralteto.JblUtil;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's single DeviceManager (plain BLE and Atlas V2 modules) and the app's view of the
 * devices it remembers: shoes as AtlasDeviceWrappers, and the sensor type each device counts as.
 */
@Singleton
public class DeviceManagerWrapper {

    private final Context context;
    private final DeviceManager deviceManager;
    /**
     * Keyed by device address and guarded by the lock of getRememberedAtlasDevices, the only
     * method that reads or writes it.
     */
    private final Map<String, AtlasDeviceWrapper> atlasDeviceWrappers = new HashMap<>();

    /**
     * Field-injected, so these are set after the constructor has run; wrappers are built later, in
     * getRememberedAtlasDevices, and receive these values then.
     */
    @Inject EventBus eventBus;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject SelectedGearManager selectedGearManager;
    @Inject DeviceSyncNotificationManager deviceSyncNotificationManager;
    @Inject UserManager userManager;

    @Inject
    public DeviceManagerWrapper(@ForApplication Context context) {
        this.context = context;
        this.deviceManager = new DeviceManager(context, new Provider.MainThreadExecutor());
        // The modules are added at construction, so every caller gets a manager that handles both
        // plain BLE and Atlas V2 devices.
        deviceManager.addModule(new BleModule());
        deviceManager.addModule(new AtlasV2Module());
    }

    public DeviceManager getBaseDeviceManager() {
        return deviceManager;
    }

    /**
     * ATLAS and ATLAS_V2 are matched the same way, by device name, and UA_JBL through JblUtil.
     * Every other type matches nothing, so its list is empty and isConnected returns false for it.
     */
    private static boolean isOfType(HwSensorEnum type, Device device) {
        switch (type) {
            case ATLAS:
            case ATLAS_V2:
                return AtlasV2DeviceFilter.isAtlasV2DeviceName(device.getName());
            case UA_JBL:
                return JblUtil.isJblDevice(device);
            default:
                return false;
        }
    }

    public List<Device> getRememberedDevices(HwSensorEnum type) {
        List<Device> devices = new ArrayList<>();
        for (Device device : deviceManager.getRememberedDevices()) {
            if (isOfType(type, device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public boolean isConnected(HwSensorEnum type) {
        for (Device device : deviceManager.getConnectedDevices()) {
            if (isOfType(type, device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so that two callers can't both create a wrapper for the same new address;
     * wrappers are returned in the order the manager lists its remembered devices.
     */
    public synchronized List<AtlasDeviceWrapper> getRememberedAtlasDevices() {
        List<AtlasDeviceWrapper> wrappers = new ArrayList<>();
        for (Device device : getRememberedDevices(HwSensorEnum.ATLAS_V2)) {
            AtlasDeviceWrapper wrapper = atlasDeviceWrappers.get(device.getAddress());
            if (wrapper == null) {
                wrapper = new AtlasDeviceWrapper(context, new AtlasV2Device(device), deviceManager, eventBus,
                        pendingWorkoutManager, selectedGearManager, deviceSyncNotificationManager, userManager);
                atlasDeviceWrappers.put(device.getAddress(), wrapper);
            }
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    /**
     * Returns null when no remembered shoe has this address; a null address matches nothing.
     */
    public AtlasDeviceWrapper getRememberedAtlasDevice(String address) {
        for (AtlasDeviceWrapper wrapper : getRememberedAtlasDevices()) {
            if (wrapper.getDeviceAddress().equals(address)) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * The match ignores case, so a lowercase serial finds a shoe whose serial is uppercase; a null
     * serial returns null.
     */
    public AtlasDeviceWrapper getDeviceBySerialNumber(String serialNumber) {
        for (AtlasDeviceWrapper wrapper : getRememberedAtlasDevices()) {
            if (serialNumber != null && serialNumber.equalsIgnoreCase(wrapper.getSerialNumber())) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * Reconnects every remembered shoe (as when Bluetooth comes back on) and discovers its
     * features, so the shoe home listener can read its workouts.
     */
    public void reconnectRememberedDevices() {
        for (AtlasDeviceWrapper wrapper : getRememberedAtlasDevices()) {
            // Shoes that are already connected are left as they are.
            if (!wrapper.isConnected()) {
                wrapper.connect(discoverOnConnect);
            }
        }
    }

    /**
     * Shared by every reconnect. Once a connection reports connected, it starts feature discovery;
     * discovery results, errors included, are not acted on here.
     */
    private final DeviceCallback discoverOnConnect = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
            if (statusCode == DeviceConnection.STATUS_CONNECTED) {
                deviceConnection.discoverFeatures();
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        }
    };

    /**
     * The shoe stats are shown in the user's units, so the connected shoes' stats are read again.
     */
    public void onMeasurementSystemChanged() {
        // Only connected shoes are asked; shoes that are not connected are not reconnected for
        // this.
        for (AtlasDeviceWrapper wrapper : getRememberedAtlasDevices()) {
            if (wrapper.isConnected()) {
                wrapper.requestShoeLifeStatsFromShoe();
            }
        }
    }
}
