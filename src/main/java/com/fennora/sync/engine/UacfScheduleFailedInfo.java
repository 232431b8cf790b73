package com.fennora.sync.engine;

public class UacfScheduleFailedInfo<T> extends UacfScheduleInfo<T> {

    private final Exception exception;

    UacfScheduleFailedInfo(String scheduleId, T scheduleGroup, Exception exception) {
        super(scheduleId, scheduleGroup);
        this.exception = exception;
    }

    public T getScheduleGroup() {
        return group();
    }

    public Exception getException() {
        return exception;
    }
}
