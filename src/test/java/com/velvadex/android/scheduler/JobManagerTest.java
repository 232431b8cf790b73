/*
 * Drives the Samsung Health connection from the apps-and-devices list through to its sync jobs and
 * connection errors. The first test installs the Samsung Health package in the shadow package
 * manager and connects. It checks that exactly two periodic jobs, for the read and write syncs,
 * are pending with FirebaseJobService. It then starts the write job by hand and checks that a
 * pending workout id becomes an exercise record and leaves the pending set. The other tests cover
 * the install prompt shown when the package is absent and the message shown for each connection
 * error code.
 */
package com.velvadex.android.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionAdapterTest;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.debug.DebugSettingsFragmentTest;
import com.velvadex.android.sync.shealth.mixin.SHealthMixin;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
/** Samsung Health: its connection, its sync jobs run by the job service, and its connection errors. */
public class JobManagerTest {

    @Rule
    public final AppDriver app = new AppDriver("Sam", "Hel");

    @Test
    public void connectingSamsungHealthSchedulesItsSyncJobsWhichTheJobServiceRuns() throws Exception {
        // Installing a package under this name lets the connect flow find Samsung Health; the next
        // test leaves it out to reach the install prompt.
        PackageInfo samsungHealth = new PackageInfo();
        samsungHealth.packageName = "com.sec.android.app.shealth";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(samsungHealth);

        Activity intro = ConnectionAdapterTest.tap(app, ConnectionAdapterTest.appsAndDevices(app, app.home, 11), "Samsung Health");
        TextView status = (TextView) intro.findViewById(R.id.shealth_status);
        assertEquals("Not connected", status.getText().toString());
        intro.findViewById(R.id.shealth_connect).performClick();
        AppDriver.idle();
        // Connected, the user allowed reading and writing exercises: both syncs are scheduled, every hour.
        assertEquals("Connected", status.getText().toString());
        JobScheduler scheduler = (JobScheduler) intro.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<String> tags = new ArrayList<>();
        // Each pending job must target FirebaseJobService and be periodic; which sync a job runs
        // is known only from the tag string in its extras.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            assertEquals(FirebaseJobService.class.getName(), job.getService().getClassName());
            assertTrue(job.isPeriodic());
            // The expected interval is 3,600,000 ms plus 600,000 ms, 4,200,000 ms in all.
            assertEquals(3600_000L + 600_000L, job.getIntervalMillis());
            tags.add(job.getExtras().getString("com.firebase.jobdispatcher.tag"));
        }
        // Exactly two tags, and they must be the read and write job classes, so no other job is
        // scheduled alongside them.
        assertEquals(2, tags.size());
        assertTrue(tags.contains(SHealthReadExercisesJob.class.getName()) && tags.contains(SHealthWriteExercisesJob.class.getName()));
        String rows = ConnectionAdapterTest.rows(ConnectionAdapterTest.appsAndDevices(app, app.home, 11));
        // Rows are name, status and button text, each followed by a bar. Prefixing a newline lets
        // the check match a whole row even when Samsung Health is the first line.
        assertTrue(rows, ("\n" + rows).contains("\nSamsung Health|Connected|Connect|\n"));

        // a saved workout waits for the write pass; this one, from the shoe, has no name
        String workout = app.backend.seed("/v7.2/workout/", "{'start_datetime':'2026-12-01T07:30:00',"
                + "'aggregates':{'active_time_total':1800.5,'distance_total':5000.0},'_links':{'user':[{'id':'" + app.userId + "'}]}}")
                .get("id").getAsString();
        // The write job takes workout ids from the pending_writes set in the shealth_sync
        // preferences, so seeding one id gives it exactly one workout to copy.
        RuntimeEnvironment.getApplication().getSharedPreferences("shealth_sync", Context.MODE_PRIVATE).edit()
                .putStringSet("pending_writes", Collections.singleton(workout)).commit();

        // JobScheduler starts the write job
        JobInfo write = scheduler.getAllPendingJobs().get(tags.indexOf(SHealthWriteExercisesJob.class.getName()));
        FirebaseJobService service = Robolectric.buildService(FirebaseJobService.class).create().get();
        // JobParameters are built directly with the scheduled job's id and extras, so the service
        // finds the same tag it would get from the scheduler.
        JobParameters params = new JobParameters(null, null, write.getId(), write.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // onStartJob returning true means the job keeps running after the call. The loop then
        // idles up to five times until the shadow records that the job finished.
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 5 && !shadowOf(service).getIsJobFinished(); i++) {
            AppDriver.idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        // Finishing without asking to be rescheduled means the write pass counted as a success.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        // Samsung Health holds the workout as an exercise; nothing waits any more.
        JsonObject exercise = JsonParser.parseString(RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.sec.android.app.shealth", Context.MODE_PRIVATE)
                .getString("com.samsung.health.exercise", "[]")).getAsJsonArray().get(0).getAsJsonObject();
        // The expected duration 1800500 is the seeded active time of 1800.5 s in milliseconds, and
        // distance 5000.0 is copied unchanged. The exercise list defaults to an empty array, so if
        // nothing was written, get(0) fails.
        assertEquals("Workout on 12/1/26 1800500 5000.0", exercise.get("title").getAsString() + " "
                + exercise.get("duration").getAsLong() + " " + exercise.get("distance").getAsFloat());
        assertTrue(exercise.has("start_time"));
        // An empty set shows the job removed the id it wrote. A missing key would return null here
        // and end the test with an exception.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shealth_sync", Context.MODE_PRIVATE)
                .getStringSet("pending_writes", null).isEmpty());
    }

    @Test
    public void connectingWithoutSamsungHealthOffersToInstallIt() {
        // No package is installed in this test, so pressing connect leads to the install dialog
        // instead of a connection.
        Activity intro = ConnectionAdapterTest.tap(app, ConnectionAdapterTest.appsAndDevices(app, app.home, 11), "Samsung Health");
        intro.findViewById(R.id.shealth_connect).performClick();
        AppDriver.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Samsung Health\nInstall Samsung Health to sync your workouts.\nCancel\nResolve\n", AppDriver.dialogTexts());
        // The positive button, labelled Resolve, must start a view of the store details page for
        // the Samsung Health package and close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent store = shadowOf(intro).getNextStartedActivity();
        assertEquals("market://details?id=com.sec.android.app.shealth", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachConnectionErrorHasItsMessageAndCancelResolvesNothing() {
        HostActivity debug = DebugSettingsFragmentTest.open(app, app.home).get();
        // The mixin needs a fragment to show its dialogs on, and the debug settings fragment of an
        // open host is used. Each call's dialog text is checked before the next call.
        SHealthMixin mixin = new SHealthMixin(AppDriver.fragment(debug, DebugSettingsFragment.class));
        // Codes and messages are parallel arrays: the error code at index i must produce a dialog
        // whose message is the string resource at the same index.
        int[] codes = {4, 6, 9, 5};
        int[] messages = {R.string.shealth_upgrade, R.string.shealth_enable, R.string.shealth_policy, R.string.shealth_not_available};
        for (int i = 0; i < codes.length; i++) {
            mixin.handleSHealthConnectionError(new HealthConnectionErrorResult(codes[i], true));
            assertEquals("Samsung Health\n" + debug.getString(messages[i]) + "\nCancel\nResolve\n", AppDriver.dialogTexts());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(debug).getNextStartedActivity());
    }
}
