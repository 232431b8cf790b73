package com.velvadex.android.dal.workouts;

/**
 * Where a workout waiting for upload came from.
 */
public enum PendingWorkoutSource {
    RECORD,
    MANUAL,
    ATLAS_WORKOUT_FILE,
    ATLAS_V2_WORKOUT_FILE
}
