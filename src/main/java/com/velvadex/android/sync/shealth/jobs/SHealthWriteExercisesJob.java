package com.velvadex.android.sync.shealth.jobs;

/**
 * Recurring write pass of the saved and deleted workouts to Samsung Health.
 */
public class SHealthWriteExercisesJob extends SHealthExercisesJob {

    @Override
    void pass() {
        sHealthSyncManager.writeExercises();
    }
}
