/*
 * Extends the generic BLE connection's per-service feature creation. For each service it records
 * whether the Atlas main service or the firmware updater service is present, and it adds an
 * AtlasDeviceInfoFeature for the main service. isInUpdaterMode reads those flags, so it answers
 * false until createFeatures has seen the services.
 */
package com.ua.qualevel.common;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Connection to a first-generation Atlas pod. A pod that offers only the firmware updater service
 * is in updater mode.
 */
public class AtlasConnection extends BleConnection {

    public static final UUID ATLAS_SERVICE_UUID = UUID.fromString("5c2a0001-8d4f-4e0b-a1c7-3e9f6b2d8a14");
    public static final UUID ATLAS_LIFE_STATS_UUID = UUID.fromString("5c2a0002-8d4f-4e0b-a1c7-3e9f6b2d8a14");
    public static final UUID ATLAS_DATE_TIME_UUID = UUID.fromString("5c2a0003-8d4f-4e0b-a1c7-3e9f6b2d8a14");
    public static final UUID ATLAS_UPDATER_SERVICE_UUID = UUID.fromString("5c2a00f0-8d4f-4e0b-a1c7-3e9f6b2d8a14");

    private boolean hasAtlasService;
    private boolean hasUpdaterService;

    public AtlasConnection(Context context, Device device, boolean autoConnect, Executor callbackExecutor) {
        super(context, device, autoConnect, callbackExecutor);
    }

    @Override
    protected List<BleFeature<?>> createFeatures(BluetoothGattService service) {
        // The base class's features are kept and the Atlas feature is appended to the same list.
        List<BleFeature<?>> created = super.createFeatures(service);
        if (ATLAS_SERVICE_UUID.equals(service.getUuid())) {
            hasAtlasService = true;
            created.add(new AtlasDeviceInfoFeature(service, this, callbackExecutor));
        } else if (ATLAS_UPDATER_SERVICE_UUID.equals(service.getUuid())) {
            hasUpdaterService = true;
        }
        return created;
    }

    /**
     * An updater service alongside the main service does not count as updater mode.
     */
    public boolean isInUpdaterMode() {
        return hasUpdaterService && !hasAtlasService;
    }
}
