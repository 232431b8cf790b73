package com.velvadex.android.workout;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.UaException;

/**
 * Posted when the user of a detail model has loaded, or failed to. The error is null on success.
 */
public class UserLoadedEvent extends AbstractEvent {

    private final WorkoutDetailModel model;
    private final UaException error;

    public UserLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    @Override
    public String getEventName() {
        return "UserLoadedEvent";
    }

    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
