package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

/**
 * Map plugin that shows route points as a heatmap.
 */
public interface HeatmapPlugin extends MapPlugin {
    void update(List<Location> routePath);
}
