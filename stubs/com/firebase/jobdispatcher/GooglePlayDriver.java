// Stand-in for Firebase JobDispatcher's Play-services driver: hands the jobs on to Android's
// JobScheduler. A job's id there is its tag's hash; the tag travels in the job's extras.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

public class GooglePlayDriver implements Driver {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";
    static final String EXTRA_RECURRING = "com.firebase.jobdispatcher.recurring";
    static final String EXTRA_PREFIX = "com.firebase.jobdispatcher.extra.";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isAvailable() {
        return scheduler() != null;
    }

    @Override
    public int schedule(Job job) {
        JobScheduler scheduler = scheduler();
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
            if ((constraint & Constraint.ON_UNMETERED_NETWORK) != 0) {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            } else if ((constraint & Constraint.ON_ANY_NETWORK) != 0) {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
            if ((constraint & Constraint.DEVICE_CHARGING) != 0) {
                builder.setRequiresCharging(true);
            }
            if ((constraint & Constraint.DEVICE_IDLE) != 0) {
                builder.setRequiresDeviceIdle(true);
            }
        }

        RetryStrategy retry = job.getRetryStrategy();
        if (!job.isRecurring()) {
            builder.setBackoffCriteria(retry.getInitialBackoff() * 1000L,
                    retry.getPolicy() == RetryStrategy.RETRY_POLICY_LINEAR
                            ? JobInfo.BACKOFF_POLICY_LINEAR : JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        }

        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.getTag());
        extras.putInt(EXTRA_RECURRING, job.isRecurring() ? 1 : 0);
        Bundle jobExtras = job.getExtras();
        if (jobExtras != null) {
            for (String key : jobExtras.keySet()) {
                Object value = jobExtras.get(key);
                if (value instanceof String) {
                    extras.putString(EXTRA_PREFIX + key, (String) value);
                } else if (value instanceof Integer) {
                    extras.putInt(EXTRA_PREFIX + key, (Integer) value);
                } else if (value instanceof Long) {
                    extras.putLong(EXTRA_PREFIX + key, (Long) value);
                } else if (value instanceof Boolean) {
                    extras.putInt(EXTRA_PREFIX + key, ((Boolean) value) ? 1 : 0);
                }
            }
        }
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
