package com.velvadex.android.analytics;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.JsonElement;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen that resumes more than 5 minutes after the last one starts a new analytics session. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SessionStartedManagerTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static int count(String name) {
        int n = 0;
        for (JsonElement e : AnalyticsManagerTest.queuedEvents()) {
            n += name.equals(e.getAsJsonObject().get("name").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The Settings row Record Countdown, which opens its screen in a new activity. */
    private void openCountdown(android.app.Activity settings) {
        settings.findViewById(R.id.recordCountdown).performClick();
        AppDriver.idle();
        app.launch(org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void newSessionOnlyAfterFiveMinutesAway() {
        android.app.Activity home = app.signInNewUser("Ann", "Lee");
        app.openDrawerRow(home, "Settings");
        int sessions = count("session_started");
        int adIds = count("ad_id_passed");

        openCountdown(home);
        assertEquals(sessions, count("session_started"));

        RuntimeEnvironment.getApplication().getSharedPreferences("analyticsSession", Context.MODE_PRIVATE).edit()
                .putLong("lastTimestamp", System.currentTimeMillis() - 6 * 60 * 1000L).commit();
        openCountdown(home);
        assertEquals(sessions + 1, count("session_started"));
        assertEquals(adIds + 1, count("ad_id_passed"));
    }
}
