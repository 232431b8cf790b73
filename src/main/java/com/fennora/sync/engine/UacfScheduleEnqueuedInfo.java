package com.fennora.sync.engine;

public class UacfScheduleEnqueuedInfo<T> extends UacfScheduleInfo<T> {

    UacfScheduleEnqueuedInfo(String scheduleId, T scheduleGroup) {
        super(scheduleId, scheduleGroup);
    }

    public T getScheduleGroup() {
        return group();
    }
}
