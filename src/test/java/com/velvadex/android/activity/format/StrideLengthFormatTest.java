package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StrideLengthFormatTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void strideLengthInCentimetresAndInches() {
        StrideLengthFormat format = FormatsModule.get(StrideLengthFormat.class);
        Locale.setDefault(Locale.UK);
        assertEquals("120.00", format.format(1.2, false, false));
        assertEquals("120 cm", format.format(1.2, true, false));
        assertEquals("Avg Stride Length (cm)", format.getAvgLabel());
        assertEquals("–", format.format(0, false, false));
        Locale.setDefault(Locale.US);
        assertEquals("47.24", format.format(1.2, false, false));
        assertEquals("47 in", format.format(1.2, true, true));
    }
}
