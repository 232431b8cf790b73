package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Durations as the workout detail screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class DurationFormatTest {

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
    public void formatsDurationsUnderAndOver24Hours() throws Exception {
        DurationFormat format = WorkoutDetailFormats.get(app, DurationFormat.class);
        assertEquals("25:00", format.formatShort(1500));
        assertEquals("1:02:05", format.formatShort(3725));
        // the clock forms wrap at 24 hours; the text form counts the days
        assertEquals("1:01:01", format.formatShort(90061));
        assertEquals("1:01:01", format.format(90061));
        assertEquals("1 day 1 hr 01 min 01 sec", format.formatText(90061));
        assertEquals("25:00", format.formatHourMinute(90000, false));
        assertEquals("1:00", format.formatHourMinute(90000, true));
    }
}
