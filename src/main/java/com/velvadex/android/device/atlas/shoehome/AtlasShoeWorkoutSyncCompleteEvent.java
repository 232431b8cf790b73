package com.velvadex.android.device.atlas.shoehome;

/**
 * The workouts a shoe recorded were imported as pending workouts.
 */
public class AtlasShoeWorkoutSyncCompleteEvent {

    private final String deviceAddress;

    public AtlasShoeWorkoutSyncCompleteEvent(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }
}
