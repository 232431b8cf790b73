package com.velvadex.android.sync.engine;

import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.fennora.sync.engine.UacfScheduleOp;

import javax.inject.Inject;

/**
 * Runs a Samsung Health read and write pass as part of a sync.
 */
public class SHealthOp implements UacfScheduleOp {

    private final SHealthSyncManager sHealthSyncManager;

    @Inject
    public SHealthOp(SHealthSyncManager sHealthSyncManager) {
        this.sHealthSyncManager = sHealthSyncManager;
    }

    @Override
    public void execute() throws Exception {
        sHealthSyncManager.readExercises();
        sHealthSyncManager.writeExercises();
    }
}
