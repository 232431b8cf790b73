/*
 * Scheduler delegate that decides which operations run for each sync group and reacts to schedule
 * lifecycle events. Enqueue, start, progress and failure are only logged at debug level. Finish is
 * also posted asynchronously on the event bus so other components can react. Operations come from
 * three sources: fresh constructions on each call, injected providers, and SyncOpBase instances
 * wrapping the one shared op delegate.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.event.EventBus;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfScheduleEnqueuedInfo;
import com.fennora.sync.engine.UacfScheduleFailedInfo;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfScheduleStartedInfo;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import io.uacf.clientevents.sdk.ClientEventsUacfScheduleOp;
import io.uacf.configuration.sdk.ConfigurationOp;
import io.uacf.rollouts.sdk.RolloutsOp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * Delegate to provide event info and sync ops
 */
public class MmfSyncEngineDelegate implements UacfSchedulerEngineDelegate<MmfSyncGroup> {
    /**
     * Supplies the sync op added only for Foreground; it is separate from the SyncOpBase built
     * directly around mmfSyncOpDelegate.
     */
    private final Provider<SyncOpBase> syncOpProvider;
    /**
     * Not final, but only the constructor assigns it; every SyncOpBase this class builds wraps
     * this same delegate.
     */
    private MmfSyncOpDelegate mmfSyncOpDelegate;
    private final EventBus eventBus;
    private final Provider<DataseriesOp> dataseriesOpProvider;
    private final Provider<SHealthOp> sHealthOpProvider;

    public MmfSyncEngineDelegate(Provider<SyncOpBase> syncV2OpProvider,
                                 EventBus eventBus,
                                 MmfSyncOpDelegate mmfSyncV2OpDelegate,
                                 Provider<DataseriesOp> dataseriesOpProvider,
                                 Provider<SHealthOp> sHealthOpProvider) {
        this.mmfSyncOpDelegate = mmfSyncV2OpDelegate;
        this.syncOpProvider = syncV2OpProvider;
        this.eventBus = eventBus;
        this.dataseriesOpProvider = dataseriesOpProvider;
        this.sHealthOpProvider = sHealthOpProvider;
    }

    @Override
    public void onSyncFinished(UacfScheduleFinishedInfo<MmfSyncGroup> syncFinishedInfo) {
       // The finished info object itself is the posted event, so subscribers see the same group,
       // id, status and error that are logged next.
       eventBus.postAsync(syncFinishedInfo);
       Ln.d("Sync is done: group = %s, id = %s, status code = %s, status message = %s, error = %s", syncFinishedInfo.getScheduleGroup(), syncFinishedInfo.getScheduleId(), syncFinishedInfo.getStatusCode(), syncFinishedInfo.getStatusMessage(), syncFinishedInfo.getLastError());
    }

    @Override
    public void onSyncProgress(UacfScheduleProgressInfo<MmfSyncGroup> progressInfo) {
        Ln.d("SYNC: sync progress: %s of %s", progressInfo.getProgress(), progressInfo.getTotal());
    }

    /**
     * This method will be called when the UACF sync has been queued up.
     */
    @Override
    public void onSyncEnqueued(UacfScheduleEnqueuedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        MmfSyncGroup type = info.getScheduleGroup();
        Ln.d("SYNC: Queued sync of type %s with id %s", type, id);
    }

    /**
     * This method will be called when the UACF sync has started.
     */
    @Override
    public void onSyncStarted(UacfScheduleStartedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        // Start events take the group from getScheduleType, while the other callbacks use
        // getScheduleGroup.
        MmfSyncGroup type = info.getScheduleType();
        Ln.d("SYNC: Started sync of type %s with id %s", type, id);
    }

    /**
     * This method will be called when the UACF sync has failed.
     */
    @Override
    public void onSyncFailed(UacfScheduleFailedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        MmfSyncGroup scheduleGroup = info.getScheduleGroup();
        Exception e = info.getException();
        Ln.d("SYNC: Sync failed for id = %s, %s", id, e);
    }

    @Override
    public List<UacfScheduleOp> getSyncOpsForType(MmfSyncGroup syncType) {
        List<UacfScheduleOp> list = new ArrayList<>();

        switch (syncType) {
            case Startup:
                list.add(new ConfigurationOp());
                list.add(new RolloutsOp());
                // A new SyncOpBase is created on each call, but Startup and Foreground instances
                // share the injected delegate.
                list.add(new SyncOpBase(mmfSyncOpDelegate));
                list.add(dataseriesOpProvider.get());
                list.add(sHealthOpProvider.get());
                break;
            case Foreground:
                list.add(new ConfigurationOp());

                // Foreground differs from Startup only by these two ops, the provider-supplied
                // sync op and the client-events op, inserted between configuration and rollouts.
                list.add(syncOpProvider.get());
                list.add(new ClientEventsUacfScheduleOp());

                list.add(new RolloutsOp());
                list.add(new SyncOpBase(mmfSyncOpDelegate));
                list.add(dataseriesOpProvider.get());
                list.add(sHealthOpProvider.get());
                break;
            case Background:
                // Background schedules run just the SHealth op and skip configuration and
                // rollouts.
                list.add(sHealthOpProvider.get());
                break;
            // Groups not listed above get no work; the returned list is empty, not null.
            default:
                break;
        }
        return list;
    }
}
