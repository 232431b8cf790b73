/*
 * A map plugin that receives a route plus separate start and finish marker positions as LatLng
 * points.
 */
package com.velvadex.android.map.plugin;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface RouteTrimPlugin extends MapPlugin {
    void update(List<Location> routePath);
    void updateStartMarker(LatLng startPoint);
    void updateFinishMarker(LatLng endPoint);
}
