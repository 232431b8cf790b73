package com.velvadex.android.workout.model;

import android.location.Location;

import java.util.List;

/**
 * The track to draw on the workout map. The map shows unless it is turned off, and only when there
 * are locations.
 */
public class WorkoutDetailMapModel {

    private boolean shouldDisplayMap = true;
    private List<Location> locations;

    public boolean shouldDisplayMap() {
        return shouldDisplayMap;
    }

    public void setShouldDisplayMap(boolean shouldDisplayMap) {
        this.shouldDisplayMap = shouldDisplayMap;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
