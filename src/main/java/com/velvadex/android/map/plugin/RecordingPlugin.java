package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

/**
 * Map plugin that draws the path recorded so far and, while recording, each new fix.
 */
public interface RecordingPlugin extends MapPlugin {
    void setRecordingLocationUpdates(boolean isRecording);

    void updateLocations(List<Location> locations);
}
