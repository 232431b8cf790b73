package com.velvadex.android.activity.map;

/**
 * Hears the map's zoom level change.
 */
public interface OnZoomChangedListener {

    void onZoom(float zoom);
}
