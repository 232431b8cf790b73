package com.fennora.sync.engine;

public class UacfScheduleProgressInfo<T> extends UacfScheduleInfo<T> {

    private final int progress;
    private final int total;

    UacfScheduleProgressInfo(String scheduleId, T scheduleGroup, int progress, int total) {
        super(scheduleId, scheduleGroup);
        this.progress = progress;
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }
}
