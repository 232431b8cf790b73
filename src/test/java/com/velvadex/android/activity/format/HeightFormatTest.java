package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Heights in feet and inches or in metres; no user, so the locale picks the units. */
@RunWith(RobolectricTestRunner.class)
public class HeightFormatTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void heightsInWholeInchesOrInMetres() {
        HeightFormat format = FormatsModule.get(HeightFormat.class);
        Locale.setDefault(Locale.US);
        // 70.87 in round to 71
        assertEquals("5' 11\" ft", format.format(1.80, true));
        // 71.97 in round up to a whole six feet
        assertEquals("6' 0\"", format.format(1.828, false));
        Locale.setDefault(Locale.UK);
        assertEquals("1.80 m", format.format(1.8, true));
        assertEquals("1,234.50", format.format(1234.5, false));
    }
}
