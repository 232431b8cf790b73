package com.velvadex.android.workout;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.UaException;

/**
 * Posted when the pending upload of a detail model has been found. The error is null on success.
 */
public class PendingWorkoutLoadedEvent extends AbstractEvent {


    public PendingWorkoutLoadedEvent(WorkoutDetailModel model, UaException error) {
    }

    @Override
    public String getEventName() {
        return "PendingWorkoutLoadedEvent";
    }
}
