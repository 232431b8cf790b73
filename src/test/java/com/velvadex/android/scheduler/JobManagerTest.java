package com.velvadex.android.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobManagerTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "jobs" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Jo", "Bs");
        app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void samsungHealthReadJobIsScheduledRunByTheJobServiceAndCancelled() throws Exception {
        // Samsung Health granted reading exercises (its permission result is kept in prefs and announced on the bus).
        RuntimeEnvironment.getApplication().getSharedPreferences("shealth", Context.MODE_PRIVATE)
                .edit().putBoolean("read_exercises_enabled", true).commit();
        HostActivity debug = app.show(DebugSettingsFragment.class, null);
        DebugSettingsFragment screen = AppDriver.fragment(debug, DebugSettingsFragment.class);
        EventBus bus = ReflectionHelpers.getField(screen, "eventBus");
        bus.postAsync(new SHealthReadExercisesStateChangeEvent(true));
        AppDriver.idle();

        JobScheduler scheduler = (JobScheduler) debug.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(FirebaseJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertEquals(3600_000L + 600_000L, job.getIntervalMillis());

        // JobScheduler starts the job: the service makes the job from its tag, injects and runs it.
        FirebaseJobService service = Robolectric.buildService(FirebaseJobService.class).create().get();
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 5 && !shadowOf(service).getIsJobFinished(); i++) {
            AppDriver.idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals("finished job=" + SHealthReadExercisesJob.class,
                ((TextView) debug.findViewById(R.id.s_health_sync_status)).getText().toString());

        debug.findViewById(R.id.btnSHealthCancel).performClick();
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
