package com.fennora.sync.engine;

/**
 * Runs groups of sync ops one schedule at a time, off the main thread.
 */
public interface UacfSchedulerEngine<T> {

    /**
     * Per-schedule listener, given with enqueue.
     */
    interface Callbacks<T> {
        void onProgress(UacfScheduleProgressInfo<T> info);

        void onCompleted(UacfScheduleFinishedInfo<T> info);
    }

    /**
     * Queues a run of the group's ops; callbacks may be null. Returns the schedule id.
     */
    String enqueue(T scheduleGroup, Callbacks<T> callbacks);

    /**
     * Queues a run of the group every intervalSeconds; false when the group already has one.
     */
    boolean schedulePeriodic(T scheduleGroup, long intervalSeconds);

    void cancelPeriodic(T scheduleGroup);
}
