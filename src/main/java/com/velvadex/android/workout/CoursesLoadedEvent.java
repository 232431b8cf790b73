package com.velvadex.android.workout;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.UaException;

/**
 * Posted when the courses of a detail model have loaded, or failed to. The error is null on success.
 */
public class CoursesLoadedEvent extends AbstractEvent {

    private final WorkoutDetailModel model;
    private final UaException error;

    public CoursesLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    @Override
    public String getEventName() {
        return "CoursesLoadedEvent";
    }

    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
