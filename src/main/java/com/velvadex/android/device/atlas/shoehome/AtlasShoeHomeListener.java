/*
 * Registers a DeviceCallback with the base device manager. After feature discovery succeeds on a
 * V2 shoe connection, the remembered wrapper for that address syncs its workouts and then requests
 * life stats. Nothing is heard until initialize runs.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;

import javax.inject.Inject;

/**
 * Whenever a remembered shoe connects and its features are known, its new workouts and its life
 * stats are read.
 */
public class AtlasShoeHomeListener {

    private final Context context;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    public AtlasShoeHomeListener(Context context) {
        this.context = context;
    }

    public void initialize() {
        // Injects from the application's object graph only when the device manager is not yet set.
        if (deviceManagerWrapper == null) {
            ((Injector) context.getApplicationContext()).getObjectGraph().inject(this);
        }
        deviceManagerWrapper.getBaseDeviceManager().addConnectionListener(connectionListener);
    }

    private final DeviceCallback connectionListener = new DeviceCallback() {
        // Status changes are ignored; reads wait until the features are known.
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
            // Failed discovery and non-V2 connections are ignored.
            if (e != null || !(deviceConnection instanceof AtlasV2Connection)) {
                return;
            }
            AtlasDeviceWrapper wrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceConnection.getDevice().getAddress());
            // Connected devices that are not remembered have no wrapper and are skipped.
            if (wrapper != null) {
                wrapper.syncWorkouts();
                wrapper.requestShoeLifeStatsFromShoe();
            }
        }
    };
}
