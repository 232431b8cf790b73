package com.velvadex.android.workout;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.UaException;

/**
 * Posted when the pending upload of a detail model has been found. The error is null on success.
 */
public class PendingWorkoutLoadedEvent extends AbstractEvent {

    private final WorkoutDetailModel model;
    private final UaException error;

    public PendingWorkoutLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    @Override
    public String getEventName() {
        return "PendingWorkoutLoadedEvent";
    }
}
