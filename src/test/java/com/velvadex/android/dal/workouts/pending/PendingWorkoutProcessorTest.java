/*
 * Queues pending workouts through the same singleton manager that the app's services use. It then
 * triggers processing from the developer-settings "save pending" button and checks the results on
 * the test backend. The checks cover upload with time series and photos, duplicate detection
 * against a footpod workout, a fatal 404 against a retried network failure, and Google Fit writes
 * listed in the Fit sessions screen. The subscriber collects workout-updated events only while
 * savePending runs.
 */
package com.velvadex.android.dal.workouts.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesBuilder;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.debug.DebugSettingsFragmentTest;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.squareup.otto.Subscribe;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PendingWorkoutProcessorTest {

    @Rule
    public final AppDriver app = new AppDriver("Pat", "Ode");
    private PendingWorkoutManager manager;
    /**
     * Filled by the Otto subscriber below.
     */
    private final List<WorkoutUpdatedEvent> updated = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The manager the app's services use: the graph's singleton, as PendingWorkoutIntentService gets it.
        PendingWorkoutIntentService service = new PendingWorkoutIntentService();
        ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().inject(service);
        // Injecting a bare service yields the graph's singleton manager, the same object
        // processing uses.
        manager = ReflectionHelpers.getField(service, "pendingWorkoutManager");
    }

    /**
     * Convenience overload using this test's manager.
     */
    private PendingWorkout queue(String name, PendingWorkoutSource source, long start, String... photos) throws Exception {
        return queue(manager, name, source, start, photos);
    }

    /** Saves a pending workout of three fixes, as a finished recording or a manual log hands it to the manager. */
    public static PendingWorkout queue(PendingWorkoutManager manager, String name, PendingWorkoutSource source, long start,
                                       String... photos) throws Exception {
        WorkoutInfo info = new WorkoutInfo();
        // One local id ties the workout info to each of its samples.
        String localId = PendingWorkoutManager.createManualLocalId();
        info.setLocalId(localId);
        info.setName(name);
        // A 600 s workout of 2000 m; the end time is the start plus 600000 ms.
        info.setActivityTypeId("16");
        info.setStartDateTime(new Date(start));
        info.setEndDateTime(new Date(start + 600_000));
        info.setTimeTaken(600);
        info.setDistanceMeters(2000.0);
        List<TimeSeries> samples = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Samples a minute apart: offsets 0, 60 and 120 s, latitude 40.000, 40.001 and 40.002,
            // distance 0, 200 and 400 m.
            samples.add(new TimeSeriesBuilder().setLocalId(localId).setTimeOffset(i * 60)
                    .setTimestamp(start + i * 60_000).setLocation(40.0 + i * 0.001, -105.0, 1600.0).setDistance(i * 200.0).build());
        }
        info.setTimeSeries(samples);
        PendingWorkout pending = manager.createPendingWorkoutFromWorkoutInfo(info, source);
        // No photos gives null rather than an empty list.
        pending.setPhotoInfo(photos.length > 0 ? Arrays.asList(photos) : null);
        // Saved synchronously, so the row exists when this returns.
        manager.savePendingWorkoutInDatabaseSynchronous(pending, info);
        return pending;
    }

    private void savePending() {
        // Registers on the debug screen's bus to catch the update events that processing posts.
        HostActivity debug = DebugSettingsFragmentTest.open(app, app.home).get();
        EventBus bus = ReflectionHelpers.getField(AppDriver.fragment(debug, DebugSettingsFragment.class), "eventBus");
        bus.register(this);
        debug.findViewById(R.id.btnSavePending).performClick();
        // Idles at most 10 times while the processor runs or workouts are still ready; if the
        // bound runs out, the assertions see whatever state is left.
        for (int i = 0; i < 10 && (manager.isPendingWorkoutProcessorRunning() || !manager.getReadyPendingWorkout().isEmpty()); i++) {
            AppDriver.idle();
        }
        // Unregistering limits the collected events to this one processing pass.
        bus.unregister(this);
    }

    @Subscribe
    public void onWorkoutUpdated(WorkoutUpdatedEvent event) {
        updated.add(event);
    }

    @Test
    public void queuedWorkoutIsCreatedWithItsTimeSeriesAndPhotosAreQueued() throws Exception {
        // Samsung Health allows writing: the saved workout waits there for the next write pass.
        RuntimeEnvironment.getApplication().getSharedPreferences("shealth", Context.MODE_PRIVATE)
                .edit().putBoolean("write_exercises_enabled", true).commit();
        // Two photo URIs go with the workout; they must reach the upload service in this order.
        queue("Morning run", PendingWorkoutSource.RECORD, 1_700_000_000_000L, "file:///sdcard/a.jpg", "file:///sdcard/b.jpg");

        savePending();

        // The server's copy is read back: one workout with three positions.
        JsonArray saved = app.read("/v7.2/workout/?user=" + app.userId).getAsJsonObject("_embedded").getAsJsonArray("items");
        assertEquals(1, saved.size());
        JsonObject workout = saved.get(0).getAsJsonObject();
        assertEquals("Morning run", workout.get("name").getAsString());
        assertEquals(3, workout.getAsJsonObject("time_series").getAsJsonArray("position").size());
        assertTrue(manager.getReadyPendingWorkout().isEmpty());
        // Exactly one WorkoutUpdatedEvent arrives, and the new workout id waits in "shealth_sync"
        // for a Samsung Health write.
        assertEquals(1, updated.size());
        assertEquals(Collections.singleton(workout.get("id").getAsString()), RuntimeEnvironment.getApplication()
                .getSharedPreferences("shealth_sync", Context.MODE_PRIVATE).getStringSet("pending_writes", null));

        // Drains started services until the photo upload intent turns up; other services are
        // skipped, and null means none was started.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload != null && (upload.getComponent() == null
                || !WorkoutPhotoUploadIntentService.class.getName().equals(upload.getComponent().getClassName()))) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(upload);
        assertEquals(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg"),
                upload.getStringArrayListExtra(WorkoutPhotoUploadIntentService.EXTRA_PHOTOS_INFO));

        // The upload service adds the photos to the workout's story.
        String storyId = app.backend.seed("/v7.2/activity_story/", "{\"_links\":{\"workout\":[{\"id\":\""
                + workout.get("id").getAsString() + "\"}]}}").get("id").getAsString();
        // A separate variable the lambda can capture, since upload is reassigned above.
        Intent intent = upload;
        WorkoutPhotoUploadIntentService service = Robolectric.buildService(WorkoutPhotoUploadIntentService.class, upload).create().get();
        // The service's handler runs off the main thread while this thread keeps idling the main
        // looper, so work the service posts there can run.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent)));
        worker.start();
        while (worker.isAlive()) {
            AppDriver.idle();
        }
        JsonArray attachments = app.read("/v7.2/activity_story/" + storyId + "/").getAsJsonArray("attachments");
        assertEquals(2, attachments.size());
        // Attachments keep the order of the photo list.
        assertEquals("file:///sdcard/b.jpg", attachments.get(1).getAsJsonObject().get("uri").getAsString());
    }

    @Test
    public void shoeWorkoutOverlappingAFootpodOneOnALaterPageIsADuplicate() throws Exception {
        // 20 workouts fill the first page of the overlap query; the footpod one is on the second.
        for (int i = 0; i < 20; i++) {
            // Twenty plain workouts fill the first page of results before the footpod one.
            app.backend.seed("/v7.2/workout/", "{\"name\":\"Walk " + i + "\",\"_links\":{\"user\":[{\"id\":\"" + app.userId + "\"}]}}");
        }
        // The seeded start_datetime is the same instant as the queued start, 1_700_000_000_000 ms,
        // so the two overlap.
        app.backend.seed("/v7.2/workout/", "{\"name\":\"Shoe run\",\"start_datetime\":\"2023-11-14T22:13:20Z\",\"_links\":{\"user\":[{\"id\":\""
                + app.userId + "\"}],\"workout_attribution\":[{\"id\":\"ua_footpod\"}]}}");
        queue("Atlas run", PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE, 1_700_000_000_000L);

        savePending();

        // 20 + 1 = 21: the queued workout is not uploaded, yet it leaves the ready list.
        assertEquals(21, app.read("/v7.2/workout/?user=" + app.userId).get("total_count").getAsInt());
        assertTrue(manager.getReadyPendingWorkout().isEmpty());
    }

    @Test
    public void missingServerWorkoutIsFatalAndANetworkFailureIsRetried() throws Exception {
        // An update of a workout the server no longer has: the fetch answers 404, a fatal error.
        PendingWorkout gone = queue("Gone", PendingWorkoutSource.MANUAL, 1_700_000_000_000L);
        // Points the update at a workout id the backend does not have, then saves again.
        gone.getWorkoutInfo().setWorkoutId("999999");
        manager.savePendingWorkoutInDatabaseSynchronous(gone, gone.getWorkoutInfo());
        savePending();
        assertTrue(manager.getReadyPendingWorkout().isEmpty());
        // The 404 workout leaves the ready list but stays stored with its fatal flag set.
        assertTrue(manager.getPendingWorkoutByReferenceKey(gone.getReferenceKey()).getFatalError());

        // With the server unreachable the workout stays queued for the next run.
        PendingWorkout later = queue("Later", PendingWorkoutSource.RECORD, 1_700_100_000_000L);
        // With the backend stopped, the new workout must remain the only ready one, waiting for a
        // retry.
        app.backend.stop();
        savePending();
        assertEquals(1, manager.getReadyPendingWorkout().size());
        assertEquals(later.getReferenceKey(), manager.getReadyPendingWorkout().get(0).getReferenceKey());
    }

    @Test
    public void uploadedWorkoutsAreWrittenToGoogleFitAndListedWithTheirActivity() throws Exception {
        // Turning on Google Fit in Settings before any workout is queued.
        app.openDrawerRow(app.home, "Settings").findViewById(R.id.googleFit).performClick();
        AppDriver.idle();
        // Two hours back keeps both workouts in the past week; the walk starts 700000 ms later,
        // 100 s after the 600 s run ends.
        long start = System.currentTimeMillis() - 2 * 3600 * 1000L;
        queue("Fit run", PendingWorkoutSource.RECORD, start);
        savePending();
        // a type that Fit's table lacks goes by its parent's (the upload disconnects Fit; Settings connects it again)
        app.backend.seed("/v7.2/activity_type/", "{'id':'998','name':'Treadmill walk','_links':{'parent':[{'id':'9','href':'/v7.2/activity_type/9/'}]}}");
        // Type 998 has parent 9, and it must be written to Fit under its parent's type.
        PendingWorkout walk = queue("Treadmill walk", PendingWorkoutSource.RECORD, start + 700_000);
        walk.getWorkoutInfo().setActivityTypeId("998");
        manager.savePendingWorkoutInDatabaseSynchronous(walk, walk.getWorkoutInfo());
        savePending();

        // Developer settings → Google Fit data: the sessions of the past week.
        HostActivity debug = DebugSettingsFragmentTest.open(app, app.home).get();
        debug.findViewById(R.id.btnFitData).performClick();
        AppDriver.idle();
        HostActivity sessions = (HostActivity) app.launch(shadowOf(debug).getNextStartedActivity());
        AppDriver.idle();
        String texts = AppDriver.texts(sessions.findViewById(R.id.fitList));
        // One row of three lines per session, in start order: the run as "running", the walk as
        // "walking".
        assertTrue(texts, texts.matches("Fit run\n.*\nrunning\nTreadmill walk\n.*\nwalking\n"));
        // turned: the list comes back from the saved result
        ActivityController<HostActivity> turned = Robolectric.buildActivity(HostActivity.class, sessions.getIntent()).setup();
        // recreate() destroys and rebuilds the activity from its saved state, and the list must
        // read the same.
        AppDriver.idle();
        assertEquals(texts, AppDriver.texts(turned.recreate().get().findViewById(R.id.fitList)));
    }
}
