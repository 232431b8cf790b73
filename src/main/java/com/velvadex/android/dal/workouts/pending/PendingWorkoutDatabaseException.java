package com.velvadex.android.dal.workouts.pending;

/**
 * A workout waiting for upload could not be stored.
 */
public class PendingWorkoutDatabaseException extends Exception {

    public PendingWorkoutDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
