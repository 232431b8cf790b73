package com.velvadex.android.record.hotness;

import android.location.Location;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The latest location fix from whichever location client runs; each fix is posted as a
 * RawLocationEvent.
 */
@Singleton
public class LocationProvider {

    private final EventBus eventBus;
    private volatile Location currentLocation;

    @Inject
    public LocationProvider(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void update(Location location) {
        currentLocation = location;
        eventBus.post(new RawLocationEvent(location));
    }

    public Location currentLocation() {
        return currentLocation;
    }
}
