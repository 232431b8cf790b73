/*
 * Common contract for map add-ons: a readiness check, reset, padding, map type, gesture toggling
 * and a notification of camera bearing, tilt and zoom.
 */
package com.velvadex.android.map.plugin;

import com.velvadex.android.map.view.MapType;

public interface MapPlugin {
    boolean isMapReady();

    void reset();

    void updatePadding(int left, int top, int right, int bottom);

    void setMapType(MapType mapType);

    void setGesturesEnabled(boolean enabled);

    void onCameraChanged(float bearing, float tilt, float zoom);
}
