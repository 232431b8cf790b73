/*
 * Sync-engine step that calls sync() on the injected dataseries store; any exception that sync()
 * throws passes out of execute to the engine.
 */
package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfScheduleOp;

import io.uacf.dataseries.sdk.UacfDataseriesStore;

import javax.inject.Inject;

/**
 * Brings the signed-in user's dataseries (e.g. jump tests) up to date.
 */
public class DataseriesOp implements UacfScheduleOp {

    private final UacfDataseriesStore uacfDataseriesStore;

    @Inject
    public DataseriesOp(UacfDataseriesStore uacfDataseriesStore) {
        this.uacfDataseriesStore = uacfDataseriesStore;
    }

    @Override
    public void execute() throws Exception {
        uacfDataseriesStore.sync();
    }
}
