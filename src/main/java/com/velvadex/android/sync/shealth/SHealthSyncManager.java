package com.velvadex.android.sync.shealth;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.scheduler.JobManager;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;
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
    private final SharedPreferences prefs;

    @Inject
    public SHealthSyncManager(@ForApplication Context context, JobManager jobManager, SHealthConnectManager connectManager) {
        this.jobManager = jobManager;
        this.connectManager = connectManager;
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
        writes.remove(workoutRef.getId());
        Set<String> deletes = getPending(KEY_PENDING_DELETES);
        deletes.add(workoutRef.getId());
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
            connectManager.connect();
            return;
        }
        MmfLogger.info("SHealthSyncManager reading exercises since " + prefs.getLong(KEY_LAST_READ, 0));
        prefs.edit().putLong(KEY_LAST_READ, System.currentTimeMillis()).apply();
    }

    /**
     * One write pass: needs a connection and the write permission; the queued workouts stay queued
     * until Samsung Health takes them.
     */
    public void writeExercises() {
        if (!connectManager.isWriteEnabled()) {
            return;
        }
        if (!connectManager.isConnected()) {
            connectManager.connect();
            return;
        }
        MmfLogger.info("SHealthSyncManager workouts to write=" + getPending(KEY_PENDING_WRITES)
                + " to delete=" + getPending(KEY_PENDING_DELETES));
    }

    private Set<String> getPending(String key) {
        return new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
    }
}
