package com.velvadex.android.scheduler;

/**
 * A unit of background work that {@link JobManager} schedules and {@link FirebaseJobService} runs.
 * A job is made through its no-argument constructor and injected through the application graph
 * before it runs.
 */
public abstract class Job {

    /**
     * @return seconds until the job runs; a positive value also makes it recur at that interval
     */
    public abstract int getIntervalInSeconds();

    /**
     * @return how many seconds past the interval the job may still start
     */
    public abstract int getIntervalWindowInSeconds();

    public abstract boolean requiresNetwork();

    /**
     * Does the work; called on a worker thread.
     *
     * @return true when the work is done, false to have it retried
     */
    public abstract boolean run();
}
