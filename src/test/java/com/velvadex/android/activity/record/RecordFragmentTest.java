/*
 * Exercises the record screen of a newly signed-in user, with location permission granted and a
 * GPS fix seeded before the home screen is built. The helpers act in place of the system: fix
 * builds timestamped locations, and feed delivers them through the shadow LocationManager. started
 * and Robolectric.buildService run the services the app asked to start, so notifications and their
 * actions can be checked. The tests then check the map's polylines, the workout saved on the
 * in-test backend, analytics events read through AnalyticsManagerTest, and the dialogs shown on
 * returning to the screen.
 */
package com.velvadex.android.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest;
import com.velvadex.android.analytics.AnalyticsManagerTest;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.notification.NotificationActionIntentService;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.rollout.RolloutVariantKeys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The record screen, the home of a signed-in user with location granted: position, recording with its
 * notification, the drawn track, the finished workout saved or discarded, and the screen's popups.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Home activity holding RecordFragment, built anew in setUp for each test.
     */
    private Activity home;
    /**
     * Shadowed location service through which the tests feed fixes.
     */
    private LocationManager gps;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The permissions, the enabled provider and a last known fix are set before home is built;
        // the first test expects the map to start centered on 40,-105.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.0, -105.0));
        // Seeded Walk type; the saved workout's default name is expected to start with "0.25 km
        // Walked on".
        app.backend.seed("/v7.2/activity_type/", "{'id':'9','name':'Walk','location_aware':true}");
        home = home(app);
    }

    /**
     * Signs in, then follows started activities with idling in between, for up to 20 rounds, until
     * the activity holds a RecordFragment. It returns the last activity even if none does. It is
     * public and static so other tests can reach the same screen.
     */
    public static Activity home(AppDriver app) {
        Activity home = app.signInNewUser("Ann", "Lee");
        for (int i = 0; i < 20 && AppDriver.fragment(home, RecordFragment.class) == null; i++) {
            AppDriver.idle();
            home = app.follow();
        }
        return home;
    }

    /**
     * Shared by every fix made in the JVM and only ever advanced, so each fix is later than the
     * one before, even across tests.
     */
    private static long clock = System.currentTimeMillis();

    /** A fix two seconds after the last one (the GPS client asks for one a second). */
    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        // Advances the shared clock by 2000 ms before stamping; two calls give t+2000 and then
        // t+4000.
        location.setTime(clock += 2000);
        return location;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Runs the service the app started last of this type, as the system would. */
    private static Intent started(Class<?> type) {
        // Pops started-service intents in start order, dropping those of other classes, and
        // returns the first one of the given class. Running out of intents fails the test.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * Clicks stop, then idles up to ten more times until the finish panel shows.
     */
    private void stop() {
        click(R.id.record_stop);
        for (int i = 0; i < 10 && !home.findViewById(R.id.record_finish).isShown(); i++) {
            AppDriver.idle();
        }
    }

    private void feed(Location... fixes) {
        for (Location location : fixes) {
            // Stamps each fix with the current elapsed-realtime clock before delivery, and idles
            // after each one so it is handled before the next.
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(location);
            AppDriver.idle();
        }
    }

    @Test
    public void recordsATrackPausedFromTheNotificationAndSavesItToTheBackend() throws Exception {
        GoogleMap map = RouteGeniusFragmentTest.map(home.findViewById(R.id.record_map));
        assertEquals(new LatLng(40.0, -105.0), map.getCameraPosition().target);

        long before = System.currentTimeMillis();
        click(R.id.record_start);
        // The service does not run by itself here. It is built from the intent the start button
        // fired and sent one start command, which is expected to post the recording notification.
        Robolectric.buildService(RecordService.class, started(RecordService.class)).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(RecordNotificationManager.NOTIFICATION_ID);
        assertEquals("Pause", notification.actions[0].title.toString());

        // Each fix should extend the last polyline by one point, in order.
        Location[] track = {fix(40.0, -105.0), fix(40.001, -105.0), fix(40.002, -105.001)};
        feed(track);
        assertEquals(Arrays.asList(new LatLng(40.0, -105.0), new LatLng(40.001, -105.0), new LatLng(40.002, -105.001)),
                map.getPolylines().get(map.getPolylines().size() - 1).getPoints());

        // The notification's action pauses the timer; a fix while paused is not recorded.
        notification.actions[0].actionIntent.send();
        AppDriver.idle();
        // The pending intent started NotificationActionIntentService with the pause/resume action
        // and the record notification's id; the test runs it by hand with that intent.
        Intent action = started(NotificationActionIntentService.class);
        assertEquals(NotificationActionIntentService.PAUSE_RESUME_WORKOUT_INTENT, action.getAction());
        assertEquals(RecordNotificationManager.NOTIFICATION_ID, action.getIntExtra("notification_id", -1));
        Robolectric.buildService(NotificationActionIntentService.class, action).create().get().onStartCommand(action, 0, 1);
        AppDriver.idle();
        // Reads the fragment's private recordTimer to confirm that the pause took effect.
        RecordTimer timer = ReflectionHelpers.getField(AppDriver.fragment(home, RecordFragment.class), "recordTimer");
        assertTrue(timer.isPausedByUser());
        // and the record service shows the pause on its notification
        Robolectric.buildService(RecordService.class, started(RecordService.class)).create().startCommand(0, 2);
        notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(RecordNotificationManager.NOTIFICATION_ID);
        assertEquals("Paused Resume", notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + notification.actions[0].title);
        feed(fix(41.0, -105.0));
        // The fix at 41,-105 arrives while paused, so the track keeps its 3 points.
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
        // The shown screen's button follows the notification by the next fix, both ways.
        TextView pause = home.findViewById(R.id.record_pause);
        assertEquals("Resume", pause.getText().toString());
        notification.actions[0].actionIntent.send();
        AppDriver.idle();
        action = started(NotificationActionIntentService.class);
        Robolectric.buildService(NotificationActionIntentService.class, action).create().get().onStartCommand(action, 0, 2);
        AppDriver.idle();
        // The button text is checked only after a fix, which is when the screen is expected to
        // catch up with the notification's resume.
        feed(fix(40.002, -105.001));
        assertEquals("Pause", pause.getText().toString());

        stop();
        // Wall time since start, in whole seconds, is the upper bound for the saved active time.
        long elapsed = (System.currentTimeMillis() - before) / 1000;
        TextView name = home.findViewById(R.id.record_workout_name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("0.25 km Walked on "));
        name.setText("Evening loop");
        click(R.id.record_save);
        JsonArray saved = null;
        // Saving runs asynchronously, so the workout list is polled up to ten times.
        for (int i = 0; i < 10 && (saved == null || saved.size() == 0); i++) {
            AppDriver.idle();
            saved = app.read("/v7.2/workout/?user=" + app.userId).getAsJsonObject("_embedded").getAsJsonArray("items");
        }
        assertEquals(1, saved.size());
        JsonObject workout = saved.get(0).getAsJsonObject();
        assertEquals("Evening loop", workout.get("name").getAsString());
        JsonObject totals = workout.getAsJsonObject("aggregates");
        // Only the first three fixes add distance: the paused fix is dropped, and the resume fix
        // repeats track[2], so it adds 0 m. The check allows a tolerance of 0.01.
        assertEquals(track[0].distanceTo(track[1]) + track[1].distanceTo(track[2]), totals.get("distance_total").getAsDouble(), 0.01);
        double time = totals.get("active_time_total").getAsDouble();
        assertTrue(time + " of " + elapsed, time >= 0 && time <= elapsed);
        // Four positions are stored: the three track fixes plus the fix after resuming, but not
        // the paused one.
        assertEquals(4, workout.getAsJsonObject("time_series").getAsJsonArray("position").size());
        assertTrue(home.findViewById(R.id.record_start).isShown());
        // The next recording starts a new track.
        click(R.id.record_start);
        feed(fix(40.01, -105.0));
        // A new recording's polyline holds only its own first point.
        assertEquals(Arrays.asList(new LatLng(40.01, -105.0)), map.getPolylines().get(map.getPolylines().size() - 1).getPoints());
        // The save event flags a custom name, and the finished event's distance equals the saved
        // distance_total.
        assertEquals(true, event("workout_saved").get("workout_custom_name").getAsBoolean());
        assertEquals(totals.get("distance_total").getAsDouble(), event("workout_finished").get("workout_distance").getAsDouble(), 0.01);
        // Fixes while the app is in the background are recorded too.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        feed(fix(40.011, -105.0), fix(40.012, -105.0));
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        stop();
        click(R.id.record_save);
        for (int i = 0; i < 10 && saved.size() < 2; i++) {
            AppDriver.idle();
            saved = app.read("/v7.2/workout/?user=" + app.userId).getAsJsonObject("_embedded").getAsJsonArray("items");
        }
        // The second workout has 3 positions: one fed in the foreground and two in the background.
        assertEquals(3, saved.get(1).getAsJsonObject().getAsJsonObject("time_series").getAsJsonArray("position").size());
    }

    /**
     * Returns the payload of the last logged event of that name, failing if none was logged.
     */
    private static JsonObject event(String name) {
        JsonObject event = AnalyticsManagerTest.lastEvent(name);
        assertTrue(name, event != null);
        return event.getAsJsonObject("payload");
    }

    @Test
    public void aDiscardedRecordingNeverReachesTheBackend() throws Exception {
        // Start, pause and resume each log an event; the two fixes are fed only after the resume.
        click(R.id.record_start);
        event("workout_started");
        click(R.id.record_pause);
        event("workout_paused");
        click(R.id.record_pause);
        feed(fix(40.0, -105.0), fix(40.001, -105.0));
        stop();
        click(R.id.record_discard);
        assertTrue(home.findViewById(R.id.record_start).isShown());
        assertFalse(home.findViewById(R.id.record_finish).isShown());
        AppDriver.idle();
        // Discarding logs the same distance as finishing did, and no workout reaches the backend.
        assertEquals(event("workout_finished").get("workout_distance"), event("workout_discarded").get("workout_distance"));
        assertEquals(0, app.read("/v7.2/workout/?user=" + app.userId).get("total_count").getAsInt());
    }

    /** The user leaves the record screen and comes back to it. */
    private void comeBack() {
        // Pause then resume, without stopping, so the dialogs the screen shows on returning can
        // appear.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppDriver.idle();
    }

    @Test
    public void onlyThePlusEditionShowsTheDeprecationDialogOnceWhenTheRolloutSaysSo() {
        // With the rollout on but the default app config, no dialog is expected.
        AppDriver.variant(RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT, RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        comeBack();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // the Plus edition (the build without ads)
        ReflectionHelpers.setField(ReflectionHelpers.getField(AppDriver.fragment(home, RecordFragment.class), "plusAppDeprecationPopup"),
                "appConfig", new AppConfig() {
                    // Swapped in as the popup's private appConfig, with getHasAds returning false.
                    @Override
                    public boolean getHasAds() {
                        return false;
                    }
                });
        // In the control variant even the build without ads shows nothing.
        AppDriver.variant(RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT, "control");
        comeBack();
        assertEquals(null, ShadowDialog.getLatestDialog());

        AppDriver.variant(RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT, RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        comeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).startsWith("This app is retired\n"));
        dialog.dismiss();
        // A dismissed dialog is not shown again on the next return, so the count of shown dialogs
        // stays at 1.
        comeBack();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theCommunityTotalDistanceShowsOnceInTheUsersUnits() {
        AppDriver.variant(RolloutVariantKeys.COMMUNITY_METRICS_ROLLOUT, RolloutVariantKeys.ENABLED_V1);
        // 12345678.0 is expected to read as 12345.7 km: divided by 1000 it is 12345.678, shown to
        // one decimal place.
        app.backend.put("/v7.2/community_metric/", "{'metrics':[{'name':'community_total_distance','aggregate':12345678.0,'updated_at':'2026-12-01T10:00:00'},"
                + "{'name':'community_total_workouts','aggregate':99.0,'updated_at':'2026-12-01T10:00:00'}]}");
        // the ready-host checks run as a drawer row opens a screen
        app.openDrawerRow(home, "Record Workout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Community\nTogether, the community has covered 12345.7 km.\nOK\n", AppDriver.texts(dialog.getWindow().getDecorView()));
        dialog.dismiss();
        comeBack();
        // Returning to the screen does not show the dialog a second time.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
