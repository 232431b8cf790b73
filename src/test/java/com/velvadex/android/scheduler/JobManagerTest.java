package com.velvadex.android.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.device.ConnectionAdapterTest;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobManagerTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void connectingSamsungHealthSchedulesItsSyncJobsWhichTheJobServiceRuns() throws Exception {
        Activity home = app.signInNewUser("Sam", "Hel");
        // Samsung Health is installed on the device.
        PackageInfo samsungHealth = new PackageInfo();
        samsungHealth.packageName = "com.sec.android.app.shealth";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(samsungHealth);

        Activity intro = ConnectionAdapterTest.tap(app, ConnectionAdapterTest.appsAndDevices(app, home, 11), "Samsung Health");
        TextView status = (TextView) intro.findViewById(R.id.shealth_status);
        assertEquals("Not connected", status.getText().toString());
        intro.findViewById(R.id.shealth_connect).performClick();
        AppDriver.idle();
        // Connected, the user allowed reading and writing exercises: both syncs are scheduled, every hour.
        assertEquals("Connected", status.getText().toString());
        JobScheduler scheduler = (JobScheduler) intro.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<String> tags = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            assertEquals(FirebaseJobService.class.getName(), job.getService().getClassName());
            assertTrue(job.isPeriodic());
            assertEquals(3600_000L + 600_000L, job.getIntervalMillis());
            tags.add(job.getExtras().getString("com.firebase.jobdispatcher.tag"));
        }
        assertEquals(2, tags.size());
        assertTrue(tags.contains(SHealthReadExercisesJob.class.getName()) && tags.contains(SHealthWriteExercisesJob.class.getName()));
        String rows = ConnectionAdapterTest.rows(ConnectionAdapterTest.appsAndDevices(app, home, 11));
        assertTrue(rows, ("\n" + rows).contains("\nSamsung Health|Connected|Connect|\n"));

        // JobScheduler starts the read job: the service makes the job from its tag, injects and runs it.
        JobInfo read = scheduler.getAllPendingJobs().get(tags.indexOf(SHealthReadExercisesJob.class.getName()));
        FirebaseJobService service = Robolectric.buildService(FirebaseJobService.class).create().get();
        JobParameters params = new JobParameters(null, null, read.getId(), read.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 5 && !shadowOf(service).getIsJobFinished(); i++) {
            AppDriver.idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shealth_sync", Context.MODE_PRIVATE).getLong("last_read", 0) > 0);
    }
}
