package com.velvadex.android.event.type;

import android.location.Location;

/**
 * Posted for each location fix as it arrives from the location client.
 */
public class RawLocationEvent {
    private final Location location;

    public RawLocationEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
