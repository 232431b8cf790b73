package com.velvadex.android.activity.map.plugin;

import com.velvadex.android.activity.map.MapController;

/**
 * A part of what a MapFragment shows (the user's location, a route ...), drawn on its map.
 */
public interface MapFragmentPlugin {

    void onMapReady(MapController mapController);

    void onResume();

    void onPause();
}
