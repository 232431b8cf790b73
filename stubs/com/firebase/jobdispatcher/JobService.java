// Stand-in for Firebase JobDispatcher's JobService. Here it is an Android JobScheduler service (so the
// manifest declares the app's subclass with android.permission.BIND_JOB_SERVICE): each platform job
// is handed to onStartJob with its tag, and jobFinished reports back to JobScheduler.
package com.firebase.jobdispatcher;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends android.app.job.JobService {
    private final Map<String, android.app.job.JobParameters> running = new HashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        JobParameters job = convert(params);
        synchronized (running) {
            running.put(job.getTag(), params);
        }
        boolean moreWork = onStartJob(job);
        if (!moreWork) {
            synchronized (running) {
                running.remove(job.getTag());
            }
        }
        return moreWork;
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        JobParameters job = convert(params);
        synchronized (running) {
            running.remove(job.getTag());
        }
        return onStopJob(job);
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        android.app.job.JobParameters params;
        synchronized (running) {
            params = running.remove(job.getTag());
        }
        if (params != null) {
            jobFinished(params, needsReschedule);
        }
    }

    private static JobParameters convert(android.app.job.JobParameters params) {
        final String tag = params.getExtras().getString(GooglePlayDriver.EXTRA_TAG);
        return new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }
        };
    }
}
