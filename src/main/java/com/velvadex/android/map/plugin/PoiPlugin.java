package com.velvadex.android.map.plugin;

import com.velvadex.android.dal.poi.Poi;

import java.util.List;

/**
 * Map plugin that shows points of interest and reports taps on them.
 */
public interface PoiPlugin extends MapPlugin {
    void setEnabled(boolean isEnabled);

    void setPois(List<Poi> pois);

    void addPoi(Poi poi);

    void removePoi(Poi poi);

    void setPoiPluginCallback(PoiPluginCallback callback);

    /**
     * Told when the info window of a point is tapped, and when the user has moved far enough that
     * the points around them should be fetched again.
     */
    interface PoiPluginCallback {
        void onMarkerClicked(Poi poi);

        void onFetchPois();
    }
}
