package com.velvadex.android.event.type;

/**
 * Posted when the map is tapped, with the tapped position.
 */
public class MapClickEvent {
    private final double latitude;
    private final double longitude;

    public MapClickEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
