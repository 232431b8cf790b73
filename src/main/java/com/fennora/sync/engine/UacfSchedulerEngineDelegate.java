package com.fennora.sync.engine;

import java.util.List;

/**
 * The app's side of the engine: the ops of each group, and the schedule notifications.
 */
public interface UacfSchedulerEngineDelegate<T> {

    List<UacfScheduleOp> getSyncOpsForType(T scheduleGroup);

    void onSyncEnqueued(UacfScheduleEnqueuedInfo<T> info);

    void onSyncStarted(UacfScheduleStartedInfo<T> info);

    void onSyncProgress(UacfScheduleProgressInfo<T> info);

    void onSyncFailed(UacfScheduleFailedInfo<T> info);

    void onSyncFinished(UacfScheduleFinishedInfo<T> info);
}
