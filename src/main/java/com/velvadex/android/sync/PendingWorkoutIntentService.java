package com.velvadex.android.sync;

import android.content.Intent;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import javax.inject.Inject;

/**
 * Starts the upload of the pending workouts when it is sent an intent.
 */
public class PendingWorkoutIntentService extends BaseIntentService {

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    public PendingWorkoutIntentService() {
        super("PendingWorkoutIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pendingWorkoutManager.processAllPendingWorkoutAsync();
    }
}
