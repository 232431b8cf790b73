package com.velvadex.android.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's Log Workout: a manual workout saved on the backend and shown in its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class WorkoutEditFragmentTest {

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
    public void logWorkoutFromTheDrawerCreatesItAndShowsItsDetail() throws Exception {
        Activity home = app.signInNewUser("Ann", "Lee");
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        Activity log = app.openDrawerRow(home, "Log Workout");
        ((TextView) log.findViewById(R.id.workout_name)).setText("Lunch run");
        ((TextView) log.findViewById(R.id.workout_distance)).setText("3.5");
        ((TextView) log.findViewById(R.id.workout_duration)).setText("21");
        Activity detail = app.tap(log, R.id.workout_save);
        AppDriver.idle();

        JsonObject workouts = app.read("/v7.2/workout/?user=" + app.userId);
        assertEquals(1, workouts.get("total_count").getAsInt());
        JsonObject saved = workouts.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Lunch run", saved.get("name").getAsString());
        assertEquals(3500, saved.getAsJsonObject("aggregates").get("distance_total").getAsInt());
        assertEquals(1260, saved.getAsJsonObject("aggregates").get("active_time_total").getAsInt());
        String texts = AppDriver.texts(detail.findViewById(R.id.workout_detail_recycler));
        assertTrue(texts, texts.startsWith("Lunch run\n") && texts.contains("3.5\nDISTANCE (KM)\n21:00\nDuration\n"));
    }
}
