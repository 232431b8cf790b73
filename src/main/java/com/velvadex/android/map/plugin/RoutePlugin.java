/*
 * A map plugin that receives a whole route as an ordered list of locations.
 */
package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

public interface RoutePlugin extends MapPlugin {
    void update(List<Location> routePath);
}
