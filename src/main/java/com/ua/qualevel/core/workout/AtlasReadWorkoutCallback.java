package com.ua.qualevel.core.workout;

/**
 * A null exception means the read succeeded and the visitor holds the workouts.
 */
public interface AtlasReadWorkoutCallback {
    void onWorkoutsRead(Exception exception);
    void onWorkoutSummariesRead(Exception exception);
}
