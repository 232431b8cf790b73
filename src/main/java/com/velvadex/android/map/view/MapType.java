package com.velvadex.android.map.view;

/**
 * The kinds of map background a MapView can show.
 */
public enum MapType {
    NORMAL,
    SATELLITE,
    TERRAIN,
    HYBRID,
    NONE
}
