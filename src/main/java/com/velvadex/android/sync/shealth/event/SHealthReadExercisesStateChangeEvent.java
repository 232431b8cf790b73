package com.velvadex.android.sync.shealth.event;

/**
 * Reading exercises from Samsung Health was allowed or refused.
 */
public class SHealthReadExercisesStateChangeEvent {

    private final boolean enabled;

    public SHealthReadExercisesStateChangeEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
