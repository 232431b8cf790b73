package com.fennora.sync.engine;

import android.content.Context;

import com.fennora.core.util.Ln;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs schedules one after another on one background thread: the delegate's ops of the group in
 * order, reporting progress per op, failed per op that throws, and finished with the failed count.
 */
public class UacfSchedulerEngineBase<T> implements UacfSchedulerEngine<T> {

    private final UacfSchedulerEngineDelegate<T> delegate;
    private final ExecutorService runner = Executors.newSingleThreadExecutor(new NamedThreadFactory("uacf-sync"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("uacf-sync-timer"));
    private final Map<T, ScheduledFuture<?>> periodic = new HashMap<>();

    public UacfSchedulerEngineBase(Context context, UacfSchedulerEngineDelegate<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public String enqueue(final T scheduleGroup, final Callbacks<T> callbacks) {
        final String scheduleId = UUID.randomUUID().toString();
        delegate.onSyncEnqueued(new UacfScheduleEnqueuedInfo<>(scheduleId, scheduleGroup));
        runner.execute(new Runnable() {
            @Override
            public void run() {
                runSchedule(scheduleId, scheduleGroup, callbacks);
            }
        });
        return scheduleId;
    }

    @Override
    public synchronized boolean schedulePeriodic(final T scheduleGroup, long intervalSeconds) {
        if (isPeriodicScheduled(scheduleGroup)) {
            return false;
        }
        periodic.put(scheduleGroup, timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                enqueue(scheduleGroup, null);
            }
        }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS));
        return true;
    }

    @Override
    public synchronized void cancelPeriodic(T scheduleGroup) {
        ScheduledFuture<?> future = periodic.remove(scheduleGroup);
        if (future != null) {
            future.cancel(false);
        }
    }

    public synchronized boolean isPeriodicScheduled(T scheduleGroup) {
        ScheduledFuture<?> future = periodic.get(scheduleGroup);
        return future != null && !future.isCancelled();
    }

    private void runSchedule(String scheduleId, T scheduleGroup, Callbacks<T> callbacks) {
        delegate.onSyncStarted(new UacfScheduleStartedInfo<>(scheduleId, scheduleGroup));
        List<UacfScheduleOp> ops = delegate.getSyncOpsForType(scheduleGroup);
        int failed = 0;
        Exception lastError = null;
        for (int i = 0; i < ops.size(); i++) {
            UacfScheduleOp op = ops.get(i);
            try {
                op.execute();
            } catch (Exception e) {
                failed++;
                lastError = e;
                Ln.d("Sync op %s failed: %s", op.getClass().getName(), e);
                delegate.onSyncFailed(new UacfScheduleFailedInfo<>(scheduleId, scheduleGroup, e));
            }
            UacfScheduleProgressInfo<T> progress = new UacfScheduleProgressInfo<>(scheduleId, scheduleGroup, i + 1, ops.size());
            delegate.onSyncProgress(progress);
            if (callbacks != null) {
                callbacks.onProgress(progress);
            }
        }
        String message = failed == 0 ? "OK" : failed + " of " + ops.size() + " ops failed";
        UacfScheduleFinishedInfo<T> finished = new UacfScheduleFinishedInfo<>(scheduleId, scheduleGroup, failed, message, lastError);
        delegate.onSyncFinished(finished);
        if (callbacks != null) {
            callbacks.onCompleted(finished);
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }
    }
}
