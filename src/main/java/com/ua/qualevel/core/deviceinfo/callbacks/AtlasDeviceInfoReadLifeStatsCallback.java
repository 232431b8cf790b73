package com.ua.qualevel.core.deviceinfo.callbacks;

import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;

public interface AtlasDeviceInfoReadLifeStatsCallback {
    /**
     * @param atlasLifeStats null when the read failed
     */
    void onReadLifeStats(AtlasLifeStats atlasLifeStats);
}
