package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfSchedulerEngine;

/**
 * Asks MmfSyncScheduler for a sync of a group; without a group it is a Foreground sync.
 */
public class MmfEnqueueSyncEvent {

    private final UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback;
    private final MmfSyncGroup group;

    public MmfEnqueueSyncEvent() {
        this(null, MmfSyncGroup.Foreground);
    }

    public MmfEnqueueSyncEvent(UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback, MmfSyncGroup group) {
        this.callback = callback;
        this.group = group;
    }

    public UacfSchedulerEngine.Callbacks<MmfSyncGroup> getCallback() {
        return callback;
    }

    public MmfSyncGroup getGroup() {
        return group;
    }
}
