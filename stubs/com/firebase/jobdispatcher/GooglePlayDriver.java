// Stand-in for Firebase JobDispatcher's Play-services driver: hands the jobs on to Android's
// JobScheduler. A job's id there is its tag's hash; the tag travels in the job's extras.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class GooglePlayDriver implements Driver {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isAvailable() {
        // True whenever the JobScheduler service exists, whereas the library's driver checks that
        // Google Play services is available.
        return scheduler() != null;
    }

    @Override
    public int schedule(Job job) {
        JobScheduler scheduler = scheduler();
        // Tags with equal hashCode share one platform job id, so scheduling or cancelling one also
        // replaces or removes the other, where the library keys jobs by their tag.
        int id = job.getTag().hashCode();
        if (!job.shouldReplaceCurrent() && scheduler.getPendingJob(id) != null) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
        }
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.getService()));

        JobTrigger trigger = job.getTrigger();
        if (trigger instanceof JobTrigger.ExecutionWindowTrigger) {
            JobTrigger.ExecutionWindowTrigger window = (JobTrigger.ExecutionWindowTrigger) trigger;
            if (job.isRecurring()) {
                long period = window.getWindowEnd() * 1000L;
                long flex = (window.getWindowEnd() - window.getWindowStart()) * 1000L;
                builder.setPeriodic(period, flex);
            } else {
                builder.setMinimumLatency(window.getWindowStart() * 1000L);
                builder.setOverrideDeadline(window.getWindowEnd() * 1000L);
            }
        }

        for (int constraint : job.getConstraints()) {
            if ((constraint & Constraint.ON_ANY_NETWORK) != 0) {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }

        RetryStrategy retry = job.getRetryStrategy();
        if (!job.isRecurring()) {
            builder.setBackoffCriteria(retry.getInitialBackoff() * 1000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        }

        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.getTag());
        builder.setExtras(extras);

        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    @Override
    public int cancel(String tag) {
        scheduler().cancel(tag.hashCode());
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    @Override
    public int cancelAll() {
        scheduler().cancelAll();
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
