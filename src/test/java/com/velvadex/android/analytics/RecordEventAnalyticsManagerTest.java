package com.velvadex.android.analytics;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        app.backend.put("/v7.2/activity_type/9/", "{\"id\":\"9\",\"name\":\"Walk\",\"_links\":{\"parent\":[{\"id\":\"7\",\"href\":\"/v7.2/activity_type/7/\"}]}}");
        app.backend.put("/v7.2/activity_type/7/", "{\"id\":\"7\",\"name\":\"Outdoor\",\"_links\":{\"parent\":[{\"id\":\"1\",\"href\":\"/v7.2/activity_type/1/\"}]}}");
        app.backend.put("/v7.2/activity_type/1/", "{\"id\":\"1\",\"name\":\"Sport\"}");
        String email = "record." + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");

        RecordEventAnalyticsManager events = ServicesModule.get(RecordEventAnalyticsManager.class);
        FeedbackSettings feedback = events.voiceSettingsDao.getVoiceSettings().getFeedbackSettings();
        feedback.setCurrPaceSpeedEnabled(true);
        feedback.setCurrentHeartRateEnabled(false);
        events.voiceSettingsDao.save(feedback);
        events.trackWorkoutStarted("record");
        AppDriver.idle();

        JsonObject started = AnalyticsManagerTest.lastEvent("workout_started").getAsJsonObject("payload");
        assertEquals("enabled", started.get("voice_feedback_current_pace/speed").getAsString());
        assertEquals("disabled", started.get("voice_feedback_heart_rate").getAsString());
        assertEquals("record", started.get("screen_name").getAsString());
        assertEquals("Walk", started.get("activity_type").getAsString());
        assertEquals("Outdoor", started.get("parent_activity_type").getAsString());
        assertEquals("Sport", started.get("root_activity_type").getAsString());
    }
}
