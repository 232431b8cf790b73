/*
 * Drives the signed-in app through screens and reads back what the analytics layer recorded,
 * mostly from the client-events queue kept in shared preferences. The helpers parse that queue on
 * every call, so each assertion sees the events queued so far. One test flips the debug, overlay
 * and snackbar flags in turn against a tool view it attaches itself. The other two check session
 * counting against a backdated timestamp and the payload of a workout start.
 */
package com.velvadex.android.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragmentTest;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.storage.UserInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/** Screen views and events reach the client-events queue, sessions and, with the debug flags on, the analytics cache and tool. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AnalyticsManagerTest {
    /**
     * Each test gets its own driver, which signs users in, opens drawer rows and launches the
     * intents the app starts.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /** The client events the app has queued for sending. */
    public static JsonArray queuedEvents() {
        // A missing queue falls back to "[]", so before any event is queued this returns an empty
        // array instead of failing to parse.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("UacfClientEvents", Context.MODE_PRIVATE).getString("queue", "[]");
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /**
     * Scans the whole queue and overwrites on each match, so the last matching event wins; with no
     * match it returns null, and a caller that chains on the result fails with a
     * NullPointerException.
     */
    public static JsonObject lastEvent(String name) {
        JsonObject last = null;
        for (JsonElement e : queuedEvents()) {
            // Every queued element must be an object with a string "name", or Gson throws while
            // scanning.
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    @Test
    public void screenViewReachesClientEventsAndTheDebugCacheAndOverlayThenSnackbarFollowTheDebugFlags() {
        // All three flags are set before sign-in, so they are already stored when the host
        // activity is created.
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.DEBUG_KEY, true);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.CLIENT_EVENTS_DEBUG_KEY, true);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.OVERLAY_KEY, true);
        HostActivity host = (HostActivity) app.signInNewUser("Ann", "Lee");
        app.openDrawerRow(host, "Settings");
        assertEquals("settings", lastEvent("screen_viewed").getAsJsonObject("payload").get("screen_name").getAsString());
        // Two reflective hops reach the cache held by the host's tool controller.
        AnalyticsCache cache = ReflectionHelpers.getField(ReflectionHelpers.getField(host, "analyticsToolController"), "analyticsCache");
        assertTrue(cache.getScreens().containsKey("settings"));
        // The log itself is the failure message; the pattern wants a clock prefix such as
        // "09:41:07 - " before the entry.
        assertTrue(cache.getLastLog(), cache.getLastLog().matches("\\d\\d:\\d\\d:\\d\\d - .*"));
        // release builds have no tool view: the test adds one
        assertNull(ReflectionHelpers.getField(host, "analyticsToolView"));

        // With no tool view in the layout, the test builds one, adds it under the content root and
        // hands it to the controller.
        AnalyticsToolController controller = ReflectionHelpers.getField(host, "analyticsToolController");
        AnalyticsManager analytics = ReflectionHelpers.getField(host, "analyticsManager");
        AnalyticsToolView view = new AnalyticsToolView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(view);
        controller.setAnalyticsToolView(view);

        analytics.trackView("tool_check");
        // Idling runs the UI work that tracking posts before visibility and text are checked.
        AppDriver.idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        // The (?s) flag lets ".*" cross earlier lines; the text must end with this entry and a
        // blank line, e.g. "... - view : tool_check {screen_name=tool_check}\n\n".
        assertTrue(AppDriver.texts(view), AppDriver.texts(view).matches("(?s).* - view : tool_check \\{screen_name=tool_check\\}\n\n"));

        // Overlay off and snackbar on: the next event is expected as a snackbar.
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.OVERLAY_KEY, false);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.SNACKBAR_KEY, true);
        analytics.trackGenericEvent("tool_event");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both snackbar views are searched from the window's root view rather than from the tool
        // view.
        TextView action = (TextView) view.getRootView().findViewById(android.support.design.R.id.snackbar_action);
        TextView text = (TextView) view.getRootView().findViewById(android.support.design.R.id.snackbar_text);
        // The expected text keeps its trailing space after the event name.
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" - event : tool_event "));
        action.performClick();
        // The action button starts an activity whose "fragmentClass" extra names the tool
        // fragment.
        assertEquals(AnalyticsToolFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("fragmentClass"));

        // With the main debug flag off, refreshing the overlay must hide the view entirely (GONE).
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.DEBUG_KEY, false);
        controller.updateOverlay();
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Counts by name over the whole queue; the session test compares counts before and after, so
     * events from sign-in do not affect it.
     */
    private static int count(String name) {
        int n = 0;
        for (JsonElement e : queuedEvents()) {
            n += name.equals(e.getAsJsonObject().get("name").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The Settings row Record Countdown, which opens its screen in a new activity. */
    private void openCountdown(Activity settings) {
        // The row click only records an intent; launching the next started activity is what opens
        // the countdown screen.
        settings.findViewById(R.id.recordCountdown).performClick();
        AppDriver.idle();
        app.launch(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void newSessionOnlyAfterFiveMinutesAway() {
        Activity home = app.signInNewUser("Ann", "Lee");
        app.openDrawerRow(home, "Settings");
        // Baselines taken after sign-in and the Settings screen, so only the steps below are
        // counted.
        int sessions = count("session_started");
        int adIds = count("ad_id_passed");

        openCountdown(home);
        // Reopening within the session window adds no session_started event.
        assertEquals(sessions, count("session_started"));

        // Backdates the last activity by 6 × 60 × 1000 = 360000 ms, one minute past the
        // five-minute window; commit() writes synchronously, so the next open reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("analyticsSession", Context.MODE_PRIVATE).edit()
                .putLong("lastTimestamp", System.currentTimeMillis() - 6 * 60 * 1000L).commit();
        openCountdown(home);
        // The stale timestamp yields exactly one new session and, with it, exactly one
        // ad_id_passed event.
        assertEquals(sessions + 1, count("session_started"));
        assertEquals(adIds + 1, count("ad_id_passed"));
    }

    @Test
    public void workoutStartedCarriesTheFeedbackSettingsAndActivityTypes() {
        // Three activity types chained 9 → 7 → 1 let the payload report the type, its parent and
        // the root by name.
        app.backend.put("/v7.2/activity_type/9/", "{\"id\":\"9\",\"name\":\"Walk\",\"location_aware\":true,\"_links\":{\"parent\":[{\"id\":\"7\",\"href\":\"/v7.2/activity_type/7/\"}]}}");
        app.backend.put("/v7.2/activity_type/7/", "{\"id\":\"7\",\"name\":\"Outdoor\",\"_links\":{\"parent\":[{\"id\":\"1\",\"href\":\"/v7.2/activity_type/1/\"}]}}");
        app.backend.put("/v7.2/activity_type/1/", "{\"id\":\"1\",\"name\":\"Sport\"}");
        // Fine and coarse location are granted so the record screen can start a workout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = RecordFragmentTest.home(app);

        home.findViewById(R.id.record_start).performClick();
        AppDriver.idle();

        JsonObject started = lastEvent("workout_started").getAsJsonObject("payload");
        assertEquals("enabled", started.get("voice_feedback_total_distance").getAsString());
        // The pace/speed voice prompt is expected disabled while total distance is enabled.
        assertEquals("disabled", started.get("voice_feedback_current_pace/speed").getAsString());
        assertEquals("record", started.get("screen_name").getAsString());
        assertEquals("Walk", started.get("activity_type").getAsString());
        assertEquals("Outdoor", started.get("parent_activity_type").getAsString());
        assertEquals("Sport", started.get("root_activity_type").getAsString());
    }
}
