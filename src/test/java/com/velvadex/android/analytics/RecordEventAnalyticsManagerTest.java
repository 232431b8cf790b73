package com.velvadex.android.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragmentTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record screen's workout events carry the voice feedback settings and the activity type's chain. */
@RunWith(RobolectricTestRunner.class)
public class RecordEventAnalyticsManagerTest {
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
    public void workoutStartedCarriesTheFeedbackSettingsAndActivityTypes() {
        app.backend.put("/v7.2/activity_type/9/", "{\"id\":\"9\",\"name\":\"Walk\",\"location_aware\":true,\"_links\":{\"parent\":[{\"id\":\"7\",\"href\":\"/v7.2/activity_type/7/\"}]}}");
        app.backend.put("/v7.2/activity_type/7/", "{\"id\":\"7\",\"name\":\"Outdoor\",\"_links\":{\"parent\":[{\"id\":\"1\",\"href\":\"/v7.2/activity_type/1/\"}]}}");
        app.backend.put("/v7.2/activity_type/1/", "{\"id\":\"1\",\"name\":\"Sport\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = RecordFragmentTest.home(app);

        home.findViewById(R.id.record_start).performClick();
        AppDriver.idle();

        JsonObject started = AnalyticsManagerTest.lastEvent("workout_started").getAsJsonObject("payload");
        assertEquals("enabled", started.get("voice_feedback_total_distance").getAsString());
        assertEquals("disabled", started.get("voice_feedback_current_pace/speed").getAsString());
        assertEquals("record", started.get("screen_name").getAsString());
        assertEquals("Walk", started.get("activity_type").getAsString());
        assertEquals("Outdoor", started.get("parent_activity_type").getAsString());
        assertEquals("Sport", started.get("root_activity_type").getAsString());
    }
}
