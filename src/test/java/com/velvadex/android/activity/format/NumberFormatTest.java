package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Counts with grouping, and rolled up to thousands and millions. */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatTest {

    @Test
    public void rollsUpThousandsAndMillionsWithOneDecimalAtMost() {
        NumberFormat format = FormatsModule.get(NumberFormat.class);
        assertEquals("1,234,567", format.formatLong(1234567));
        assertEquals("250.0", format.formatShort(250));
        assertEquals("999", format.numberRollup(999.9, false));
        assertEquals("2K", format.formatShort(2000));
        assertEquals("1.5K", format.formatShort(1549));
        assertEquals("1.5M", format.formatShort(1500000));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japaneseUsesTheRollupAsTheDecimalSeparator() {
        NumberFormat format = FormatsModule.get(NumberFormat.class);
        String millions = RuntimeEnvironment.getApplication().getString(R.string.millionsRollup);
        assertEquals("1" + millions + "5", format.formatShort(1500000));
    }
}
