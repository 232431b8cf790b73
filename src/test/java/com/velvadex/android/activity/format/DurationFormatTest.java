package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Durations as the workout screens show them, from the app's object graph. */
@RunWith(RobolectricTestRunner.class)
public class DurationFormatTest {

    @Test
    public void formatsDurationsUnderAndOver24Hours() {
        DurationFormat format = FormatsModule.get(DurationFormat.class);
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
