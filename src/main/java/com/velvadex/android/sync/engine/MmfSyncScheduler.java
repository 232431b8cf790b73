package com.velvadex.android.sync.engine;

import com.velvadex.android.event.EventBus;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfSchedulerEngine;
import com.squareup.otto.Subscribe;

/**
 * The app's entry to the sync engine. Besides direct calls it runs the syncs asked for with an
 * MmfEnqueueSyncEvent on the bus.
 */
public class MmfSyncScheduler {

    private final MmfSyncSchedulerDelegate delegate;

    public MmfSyncScheduler(MmfSyncSchedulerDelegate delegate, EventBus eventBus) {
        this.delegate = delegate;
        eventBus.register(this);
    }

    public String enqueue(MmfSyncGroup group) {
        return enqueue(group, null);
    }

    public String enqueue(MmfSyncGroup group, UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback) {
        Ln.d("SYNC: enqueue %s", group);
        return delegate.enqueue(group, callback);
    }

    public void schedulePeriodicSyncIfNecessary() {
        delegate.schedulePeriodicSyncIfNecessary();
    }

    @Subscribe
    public void onEnqueueSyncEvent(MmfEnqueueSyncEvent event) {
        enqueue(event.getGroup(), event.getCallback());
    }
}
