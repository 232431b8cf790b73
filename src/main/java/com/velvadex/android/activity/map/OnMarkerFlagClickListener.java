package com.velvadex.android.activity.map;

/**
 * Hears a tap on the info window (flag) of a marker.
 */
public interface OnMarkerFlagClickListener {

    void onClick(Marker marker);
}
