package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfSchedulerEngine;

import io.uacf.core.auth.UacfAuthProvider;

/**
 * Hands sync requests to the engine; the periodic Background sync is only for a signed-in user.
 */
public class MmfSyncSchedulerDelegate {

    static final long PERIODIC_SYNC_INTERVAL_SECONDS = 4 * 60 * 60;

    private final UacfSchedulerEngine<MmfSyncGroup> syncEngine;
    private final UacfAuthProvider authProvider;

    public MmfSyncSchedulerDelegate(UacfSchedulerEngine<MmfSyncGroup> syncEngine, UacfAuthProvider authProvider) {
        this.syncEngine = syncEngine;
        this.authProvider = authProvider;
    }

    public String enqueue(MmfSyncGroup group, UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback) {
        return syncEngine.enqueue(group, callback);
    }

    /**
     * Starts the periodic Background sync when a user is signed in and it is not running yet; stops it
     * when nobody is signed in.
     */
    public void schedulePeriodicSyncIfNecessary() {
        if (authProvider.isValidLoginSession()) {
            syncEngine.schedulePeriodic(MmfSyncGroup.Background, PERIODIC_SYNC_INTERVAL_SECONDS);
        } else {
            syncEngine.cancelPeriodic(MmfSyncGroup.Background);
        }
    }
}
