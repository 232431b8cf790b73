package com.velvadex.android.sync.shealth.event;

/**
 * Writing exercises to Samsung Health was allowed or refused.
 */
public class SHealthWriteExercisesStateChangeEvent {

    private final boolean enabled;

    public SHealthWriteExercisesStateChangeEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
