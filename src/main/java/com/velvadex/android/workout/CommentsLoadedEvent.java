package com.velvadex.android.workout;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.UaException;

/**
 * Posted when the comments of a detail model have loaded, or failed to. The error is null on success.
 */
public class CommentsLoadedEvent extends AbstractEvent {

    private final WorkoutDetailModel model;
    private final UaException error;

    public CommentsLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    @Override
    public String getEventName() {
        return "CommentsLoadedEvent";
    }

    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
