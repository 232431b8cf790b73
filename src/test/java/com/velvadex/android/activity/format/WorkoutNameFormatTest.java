package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeImpl;

import com.velvadex.android.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;

/** Titles of nameless workouts with and without a route, in metric units (UK locale, no user). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutNameFormatTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
        Locale.setDefault(Locale.US);
    }

    @Test
    public void namesWorkoutsWithAndWithoutARoute() throws Exception {
        Locale.setDefault(Locale.UK);
        ActivityType run = UaApiClient.GSON.fromJson("{'id':'16','name':'Run'}", ActivityTypeImpl.class);
        WorkoutNameFormat format = WorkoutDetailFormats.get(app, WorkoutNameFormat.class);
        WorkoutInfo info = new WorkoutInfo();
        info.setDistanceMeters(5000.0);
        info.setStartDateTime(new Date());
        String date = android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(info.getStartDateTime());
        assertEquals("5.00 km Ran on " + date, format.getNamePastTense(info, run));
        info.setRouteName("River loop");
        assertEquals("5.00 km Ran on River loop", format.getNamePastTense(info, run));
        info.setDistanceMeters(0.0);
        assertEquals("Ran on River loop", format.getNamePastTense(info, run));
        assertEquals("Workout on " + date, format.getNamePastTense(info, null));
    }
}
