package com.fennora.sync.engine;

public class UacfScheduleStartedInfo<T> extends UacfScheduleInfo<T> {

    UacfScheduleStartedInfo(String scheduleId, T scheduleGroup) {
        super(scheduleId, scheduleGroup);
    }

    public T getScheduleType() {
        return group();
    }
}
