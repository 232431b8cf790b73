/*
 * Immutable event naming a shoe by device address and carrying the life stats read from it plus a
 * total distance given separately; all values are fixed at construction and only read back.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;

/**
 * A shoe's life stats were read; the total distance is in meters.
 */
public class AtlasShoeStatsSyncCompleteEvent {

    private final String deviceAddress;
    private final AtlasLifeStats atlasLifeStats;
    private final double totalDistance;

    public AtlasShoeStatsSyncCompleteEvent(String deviceAddress, AtlasLifeStats atlasLifeStats, double totalDistance) {
        this.deviceAddress = deviceAddress;
        this.atlasLifeStats = atlasLifeStats;
        this.totalDistance = totalDistance;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public AtlasLifeStats getAtlasLifeStats() {
        return atlasLifeStats;
    }

    public double getTotalDistance() {
        return totalDistance;
    }
}
