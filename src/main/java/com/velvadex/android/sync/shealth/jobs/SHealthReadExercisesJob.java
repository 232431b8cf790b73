package com.velvadex.android.sync.shealth.jobs;

/**
 * Recurring read pass of exercises from Samsung Health.
 */
public class SHealthReadExercisesJob extends SHealthExercisesJob {

    @Override
    void pass() {
        sHealthSyncManager.readExercises();
    }
}
