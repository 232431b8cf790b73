package com.velvadex.android.activity.map;

import android.os.Bundle;

/**
 * Hears that a map is ready to take markers, paths and camera moves.
 */
public interface MapReadyListener {

    void onMapCreated(Bundle savedInstanceState);
}
