package com.velvadex.android.map.plugin;

/**
 * Map plugin that shows the compass heading.
 */
public interface CompassPlugin extends MapPlugin {
    void updateBearing(float bearing);
}
