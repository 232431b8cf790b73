package com.velvadex.android.event.type;

/**
 * Posted when the map is tapped, with the tapped position.
 */
public class MapClickEvent {

    public MapClickEvent(double latitude, double longitude) {
    }
}
