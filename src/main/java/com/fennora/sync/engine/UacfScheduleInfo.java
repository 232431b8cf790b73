package com.fennora.sync.engine;

/**
 * What every schedule notification carries: the schedule's id and its group.
 */
public abstract class UacfScheduleInfo<T> {

    private final String scheduleId;
    private final T scheduleGroup;

    UacfScheduleInfo(String scheduleId, T scheduleGroup) {
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    T group() {
        return scheduleGroup;
    }
}
