package com.velvadex.android.map.plugin;

import android.location.Location;

/**
 * Map plugin that receives the user's location fixes and their accuracy.
 */
public interface LocationPlugin extends MapPlugin {
    void updateAccuracy(float accuracy);

    void updateLocation(Location location);
}
