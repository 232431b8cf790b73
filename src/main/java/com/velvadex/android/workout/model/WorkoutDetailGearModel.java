/*
 * Holds the workout's gear, set once at construction, and a show flag that stays false until
 * setShowGear turns it on.
 */
package com.velvadex.android.workout.model;

import com.ua.zenvenix.gear.Gear;

/**
 * The gear used for the workout.
 */
public class WorkoutDetailGearModel {

    private final Gear gear;
    private boolean showGear;

    public WorkoutDetailGearModel(Gear gear) {
        this.gear = gear;
    }

    public Gear getGear() {
        return gear;
    }

    public boolean shouldShowGear() {
        return showGear;
    }

    public void setShowGear(boolean showGear) {
        this.showGear = showGear;
    }
}
