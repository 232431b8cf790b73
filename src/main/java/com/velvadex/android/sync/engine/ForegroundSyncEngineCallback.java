package com.velvadex.android.sync.engine;

import javax.inject.Inject;

/**
 * The callback of the syncs the app starts itself (app load, sign-in): what BaseSyncEngineCallback does
 * when a sync completes.
 */
public class ForegroundSyncEngineCallback extends BaseSyncEngineCallback {

    @Inject
    public ForegroundSyncEngineCallback() {
    }
}
