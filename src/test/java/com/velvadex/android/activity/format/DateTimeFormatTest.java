package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.ua.zenvenix.LocalDate;

import com.velvadex.android.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimeFormatTest {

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
    public void workoutDateFollowsTheDevicesClockSetting() throws Exception {
        DateTimeFormat format = WorkoutDetailFormats.get(app, DateTimeFormat.class);
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.DECEMBER, 1, 19, 5, 0);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("Dec 1, 2026 7:05 PM", format.formatWorkoutDate(start.getTime()));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("Dec 1, 2026 19:05", format.formatWorkoutDate(start.getTime()));
        assertEquals("December 2026", format.formatSimpleDate(LocalDate.parse("2026-12-01"), "MMMM yyyy"));
    }
}
