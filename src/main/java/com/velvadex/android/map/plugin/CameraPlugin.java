package com.velvadex.android.map.plugin;

import android.location.Location;

/**
 * Map plugin that moves the camera to a location, keeping or changing zoom and bearing.
 */
public interface CameraPlugin extends MapPlugin {
    void updateCameraBearing(Location mapCenterLocation, Float bearing, boolean animate);

    void updateCameraLocation(Location mapCenterLocation, Float zoom, boolean animate);
}
