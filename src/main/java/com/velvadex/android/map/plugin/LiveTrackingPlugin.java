package com.velvadex.android.map.plugin;

import android.graphics.Bitmap;

import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.List;

/**
 * Map plugin that shows the users being live tracked, each with its own marker image.
 */
public interface LiveTrackingPlugin extends MapPlugin {
    void update(List<LiveTracking> liveTrackings);

    void updateMarker(String id, Bitmap bitmap);
}
