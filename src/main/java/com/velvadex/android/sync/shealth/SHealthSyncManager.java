/*
 * Schedules the recurring Samsung Health read and write jobs and keeps two id queues in prefs:
 * workouts to write and workouts to delete. saveWorkout and deleteWorkout update the queues while
 * writing is allowed. writeExercises fetches each queued workout from the backend, inserts it as
 * an exercise, and drops it from the queue on success. When Samsung Health is not connected, both
 * passes start a connection and stop for this run, leaving the work to a later run. Queue edits
 * share this object's lock.
 */
package com.velvadex.android.sync.shealth;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.scheduler.JobManager;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the app's workouts and Samsung Health in step: the recurring read and write jobs run while the
 * user allows them, and saved or deleted workouts wait in prefs for the next write pass.
 */
@Singleton
public class SHealthSyncManager {

    private static final String PREFS = "shealth_sync";
    private static final String KEY_PENDING_WRITES = "pending_writes";
    private static final String KEY_PENDING_DELETES = "pending_deletes";
    private static final String KEY_LAST_READ = "last_read";

    private final JobManager jobManager;
    private final SHealthConnectManager connectManager;
    private final WorkoutManager workoutManager;
    private final SharedPreferences prefs;
    private final WorkoutNameFormat workoutNameFormat;

    @Inject
    public SHealthSyncManager(@ForApplication Context context, JobManager jobManager, SHealthConnectManager connectManager,
                              WorkoutManager workoutManager, WorkoutNameFormat workoutNameFormat) {
        this.jobManager = jobManager;
        this.connectManager = connectManager;
        this.workoutManager = workoutManager;
        this.workoutNameFormat = workoutNameFormat;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void startSHealthSyncs() {
        startSHealthReadSyncs();
        startSHealthWriteSyncs();
    }

    public void cancelSHealthSyncs() {
        cancelSHealthReadSyncs();
        cancelSHealthWriteSyncs();
    }

    public void startSHealthReadSyncs() {
        if (connectManager.isReadEnabled()) {
            // Nothing is scheduled without the read permission; cancelling needs no such check.
            jobManager.schedule(SHealthReadExercisesJob.class);
        }
    }

    public void cancelSHealthReadSyncs() {
        jobManager.cancel(SHealthReadExercisesJob.class);
    }

    public void startSHealthWriteSyncs() {
        if (connectManager.isWriteEnabled()) {
            jobManager.schedule(SHealthWriteExercisesJob.class);
        }
    }

    public void cancelSHealthWriteSyncs() {
        jobManager.cancel(SHealthWriteExercisesJob.class);
    }

    /**
     * Queues the workout for the next write pass, when writing to Samsung Health is allowed.
     */
    public synchronized void saveWorkout(WorkoutRef workoutRef) {
        if (!connectManager.isWriteEnabled()) {
            return;
        }
        // getPending returns a copy, and because it is a Set, queuing the same workout twice keeps
        // one entry.
        Set<String> writes = getPending(KEY_PENDING_WRITES);
        writes.add(workoutRef.getId());
        prefs.edit().putStringSet(KEY_PENDING_WRITES, writes).apply();
    }

    /**
     * Queues the removal of the workout from Samsung Health, and drops a write still waiting for it.
     */
    public synchronized void deleteWorkout(WorkoutRef workoutRef) {
        if (!connectManager.isWriteEnabled()) {
            return;
        }
        Set<String> writes = getPending(KEY_PENDING_WRITES);
        // Removing the queued write first means a workout saved and then deleted before the next
        // pass is never written.
        writes.remove(workoutRef.getId());
        Set<String> deletes = getPending(KEY_PENDING_DELETES);
        deletes.add(workoutRef.getId());
        // Both queues change in one edit, so they are stored together.
        prefs.edit().putStringSet(KEY_PENDING_WRITES, writes).putStringSet(KEY_PENDING_DELETES, deletes).apply();
    }

    /**
     * One read pass: needs a connection and the read permission; reconnects when the connection is down.
     */
    public void readExercises() {
        if (!connectManager.isReadEnabled()) {
            return;
        }
        if (!connectManager.isConnected()) {
            // connect only starts the connection; this pass ends here and a later run does the
            // reading.
            connectManager.connect();
            return;
        }
        MmfLogger.info("SHealthSyncManager reading exercises since " + prefs.getLong(KEY_LAST_READ, 0));
        // The last read time is 0 on the first pass and is moved to now after it is logged.
        prefs.edit().putLong(KEY_LAST_READ, System.currentTimeMillis()).apply();
    }

    /**
     * One write pass (needs a connection and the write permission); a queued workout that can't be
     * read from the backend stays queued.
     */
    public void writeExercises() {
        if (!connectManager.isWriteEnabled()) {
            return;
        }
        if (!connectManager.isConnected()) {
            connectManager.connect();
            return;
        }
        // The resolver works on the store that connectManager has already connected, as checked
        // above.
        HealthDataResolver resolver = new HealthDataResolver(connectManager.getHealthDataStore(), null);
        Set<String> written = new HashSet<>();
        // Iterates a snapshot of the queue, so saves made during the pass do not change this loop.
        for (String id : getPending(KEY_PENDING_WRITES)) {
            try {
                // Fetched from the backend; a UaException here leaves the id queued for the next
                // pass.
                Workout workout = workoutManager.fetchWorkout(WorkoutRef.getBuilder().setId(id).build(), false);
                HealthData exercise = new HealthData();
                // a workout imported from the shoe has no name of its own
                exercise.putString("title", workout.getName() != null ? workout.getName() : workoutNameFormat.getNamePastTense(workout));
                exercise.putLong("start_time", workout.getStartTime().getTime());
                WorkoutAggregates aggregates = workout.getAggregates();
                if (aggregates != null && aggregates.getActiveTimeTotal() != null) {
                    // Active time total times 1000, rounded, e.g. 1800.4 gives 1800400.
                    exercise.putLong("duration", Math.round(aggregates.getActiveTimeTotal() * 1000));
                }
                if (aggregates != null && aggregates.getDistanceTotal() != null) {
                    exercise.putFloat("distance", aggregates.getDistanceTotal().floatValue());
                }
                HealthDataResolver.InsertRequest request = new HealthDataResolver.InsertRequest.Builder()
                        .setDataType(SHealthConnectManager.EXERCISE_DATA_TYPE).build();
                request.addHealthData(exercise);
                // await blocks until Samsung Health answers; any status other than successful
                // leaves the id queued.
                if (resolver.insert(request).await().getStatus() == HealthDataResolver.BaseResult.STATUS_SUCCESSFUL) {
                    written.add(id);
                }
            } catch (UaException e) {
                MmfLogger.warn("SHealthSyncManager workout not written, id=" + id, e);
            }
        }
        // The queue is read again under the lock, so ids queued by saveWorkout during the loop are
        // kept and only the written ones are removed. The loop itself runs outside the lock, so
        // saving and deleting are not held up by the inserts.
        synchronized (this) {
            Set<String> writes = getPending(KEY_PENDING_WRITES);
            writes.removeAll(written);
            prefs.edit().putStringSet(KEY_PENDING_WRITES, writes).apply();
        }
        // Logs the ids written in this pass and the current delete queue.
        MmfLogger.info("SHealthSyncManager workouts written=" + written + " to delete=" + getPending(KEY_PENDING_DELETES));
    }

    private Set<String> getPending(String key) {
        // Returns a copy because the set that getStringSet returns must not be changed; when
        // nothing is stored the copy is empty.
        return new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
    }
}
