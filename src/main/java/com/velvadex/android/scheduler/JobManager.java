/*
 * Schedules and cancels background jobs through FirebaseJobDispatcher, keyed by the job class's
 * name. To schedule, it creates an instance of the Job class, injects it from the application's
 * object graph and reads its interval, window and network needs. It then submits a job to be run
 * by FirebaseJobService. Cancelling uses the same class-name tag. Each method returns this so
 * calls can be chained.
 */
package com.velvadex.android.scheduler;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class JobManager {
    private static final String TAG = "JobManager";

    @Inject
    FirebaseJobDispatcher jobDispatcher;

    @ForApplication
    @Inject
    Context context;

    /**
     * The Job class needs an accessible no-argument constructor for newInstance. Any failure while
     * creating, injecting or scheduling is reported and swallowed, so callers get no exception.
     */
    public JobManager schedule(Class<? extends Job> job) {
        MmfLogger.debug("JobManager scheduling job=" + job);
        try {
            Job jobInstance = job.newInstance();
            inject(jobInstance);
            MmfLogger.debug("JobManager scheduling for recurring work later job=" + jobInstance.getClass().getName());
            int initialWaitTimeInSeconds = jobInstance.getIntervalInSeconds();
            // The window runs from the interval to the interval plus the window, e.g. interval
            // 3600 and window 600 let the job run between 3600 and 4200 seconds from now.
            int maxWaitTimeInSeconds = initialWaitTimeInSeconds + jobInstance.getIntervalWindowInSeconds();

            // The job recurs only when the interval is positive. With setReplaceCurrent(false), a
            // job already scheduled under the same tag is kept rather than replaced.
            // ON_ANY_NETWORK is added only for jobs that require a network.
            int result = jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                .setService(FirebaseJobService.class) // the JobService that will be called
                .setTag(jobInstance.getClass().getName()) // uniquely identifies the job
                .setRecurring(initialWaitTimeInSeconds > 0)
                .setTrigger(Trigger.executionWindow(initialWaitTimeInSeconds, maxWaitTimeInSeconds))
                .setReplaceCurrent(false)
                .setConstraints(
                    jobInstance.requiresNetwork() ? new int[] {Constraint.ON_ANY_NETWORK} : new int[0]
                )
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build());
            MmfLogger.debug("JobManager job scheduled result=" + result);
        } catch (Exception e) {
            MmfLogger.reportError("JobManager unable to create/schedule job.", e);
        }
        return this;
    }

    public JobManager cancel(Class<? extends Job> job) {
        MmfLogger.debug("JobManager canceling job=" + job);
        try {
            // The tag is the class name, the same value schedule gets from
            // jobInstance.getClass().getName(), so cancelling by class finds that job.
            int result = jobDispatcher.cancel(job.getName());
            MmfLogger.debug("JobManager job canceled result=" + result);
        } catch (Exception e) {
            MmfLogger.reportError("JobManager unable to cancel job.", e);
        }
        return this;
    }

    public JobManager cancelAll() {
        int result = jobDispatcher.cancelAll();
        MmfLogger.debug("JobManager jobs canceled all result=" + result);
        return this;
    }

    /**
     * The application context must be a BaseApplication, or the cast throws.
     */
    private void inject(Object object) {
        ((BaseApplication) context).getObjectGraph().inject(object);
    }
}
