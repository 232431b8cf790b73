package com.velvadex.android.scheduler;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;

/**
 * Runs the jobs that {@link JobManager} scheduled: the job's tag is its class name, so the job is
 * made, injected and run on a worker thread, then reported finished (to be retried on failure).
 */
public class FirebaseJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        final Job job;
        try {
            job = (Job) Class.forName(jobParameters.getTag()).newInstance();
            ((Injector) getApplication()).getObjectGraph().inject(job);
        } catch (Exception e) {
            MmfLogger.reportError("FirebaseJobService unable to create job " + jobParameters.getTag(), e);
            return false;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    success = job.run();
                } catch (Exception e) {
                    MmfLogger.reportError("FirebaseJobService job failed " + jobParameters.getTag(), e);
                    success = false;
                }
                jobFinished(jobParameters, !success);
            }
        }, "FirebaseJobService").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Stopped before it finished: run it again later.
        return true;
    }
}
