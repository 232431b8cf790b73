package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.workout.Workout;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Keeps the workouts waiting for upload and uploads them, one processing run at a time. A run goes
 * through the ready workouts oldest first; a server failure that asks for a back-off ends the run,
 * the rest stay for the next one.
 */
@Singleton
public class PendingWorkoutManager {
    private static final String RECORD_LOCAL_ID = "record";
    private static final String MANUAL_LOCAL_ID_PREFIX = "local-";
    private static final int MAX_RECENTLY_SAVED = 10;

    public enum Result {
        SUCCESS,
        DUPLICATE,
        RETRY,
        RETRY_BACKOFF,
        FATAL_ERROR
    }

    public static class ProcessPendingWorkoutBeginEvent {
        private final Workout workout;

        public ProcessPendingWorkoutBeginEvent(Workout workout) {
            this.workout = workout;
        }

        public Workout getWorkout() {
            return workout;
        }
    }

    public static class ProcessPendingWorkoutEndEvent {
        public ProcessPendingWorkoutEndEvent(Workout workout, Result result) {
        }
    }

    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    Provider<PendingWorkoutProcessor> pendingWorkoutProcessorProvider;

    private final LinkedList<Workout> recentlySavedWorkouts = new LinkedList<>();
    private volatile boolean processorRunning = false;

    @Inject
    public PendingWorkoutManager() {
    }

    /**
     * @return the local id under which the workout being recorded keeps its data
     */
    public static String getRecordLocalId() {
        return RECORD_LOCAL_ID;
    }

    /**
     * @return a new local id for a workout that was not recorded (manual entry or import)
     */
    public static String createManualLocalId() {
        return MANUAL_LOCAL_ID_PREFIX + UUID.randomUUID().toString();
    }

    public PendingWorkout createPendingWorkoutFromWorkoutInfo(WorkoutInfo workoutInfo, PendingWorkoutSource source) {
        return new PendingWorkout(workoutInfo, source);
    }

    /**
     * Stores the pending workout with its workout info and time series on the calling thread.
     */
    public void savePendingWorkoutInDatabaseSynchronous(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo)
            throws PendingWorkoutDatabaseException {
        try {
            workoutDatabase.savePendingWorkout(pendingWorkout, workoutInfo);
        } catch (SQLException | RuntimeException e) {
            throw new PendingWorkoutDatabaseException("Could not save pending workout " + workoutInfo.getLocalId(), e);
        }
    }

    public PendingWorkout getPendingWorkoutByReferenceKey(String referenceKey) {
        return workoutDatabase.getPendingWorkoutByReferenceKey(referenceKey);
    }

    public List<PendingWorkout> getReadyPendingWorkout() {
        return workoutDatabase.getReadyPendingWorkouts();
    }

    public void deleteAllPendingWorkouts() {
        workoutDatabase.deleteAllPendingWorkouts();
    }

    public boolean isPendingWorkoutProcessorRunning() {
        return processorRunning;
    }

    public synchronized void addRecentlySavedWorkout(Workout workout) {
        recentlySavedWorkouts.addFirst(workout);
        while (recentlySavedWorkouts.size() > MAX_RECENTLY_SAVED) {
            recentlySavedWorkouts.removeLast();
        }
    }

    /**
     * Starts a processing run unless one is running.
     */
    public synchronized void processAllPendingWorkoutAsync() {
        if (processorRunning) {
            return;
        }
        processorRunning = true;
        new ProcessAllTask().executeSerial();
    }

    private class ProcessAllTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            PendingWorkoutProcessor processor = pendingWorkoutProcessorProvider.get();
            for (PendingWorkout pendingWorkout : workoutDatabase.getReadyPendingWorkouts()) {
                Result result = processor.processPendingSave(pendingWorkout);
                MmfLogger.info("PendingWorkoutManager processed " + pendingWorkout.getReferenceKey() + " result=" + result);
                if (result == Result.RETRY_BACKOFF) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onFinally() {
            processorRunning = false;
        }
    }
}
