/*
 * Runs one exercise sync pass on each scheduled run and posts a started event before it and a
 * finished event after it on the event bus. The job asks for an hourly run, a ten-minute window
 * and no network, and each subclass supplies the pass through the injected sync manager.
 */
package com.velvadex.android.sync.shealth.jobs;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.scheduler.Job;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.sync.shealth.event.SHealthJobFinishedEvent;
import com.velvadex.android.sync.shealth.event.SHealthJobStartedEvent;

import javax.inject.Inject;

/**
 * Recurring pass of exercises between the app and Samsung Health, announced as started and finished.
 */
public abstract class SHealthExercisesJob extends Job {

    @Inject
    SHealthSyncManager sHealthSyncManager;
    @Inject
    EventBus eventBus;

    @Override
    public int getIntervalInSeconds() {
        return 60 * 60;
    }

    @Override
    public int getIntervalWindowInSeconds() {
        return 10 * 60;
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }

    @Override
    public boolean run() {
        // getClass() is the concrete subclass, so listeners can tell the read job from the write
        // job; the finished event is posted only once pass() returns.
        eventBus.postAsync(new SHealthJobStartedEvent(getClass()));
        pass();
        eventBus.postAsync(new SHealthJobFinishedEvent(getClass()));
        return true;
    }

    /**
     * Package-private, so only subclasses in this package can supply the pass.
     */
    abstract void pass();
}
