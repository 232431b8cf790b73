package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Pace and speed as the workout stats show them; without a signed-in user the locale picks the units. */
@RunWith(RobolectricTestRunner.class)
public class PaceSpeedFormatTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void pacesInMetricAndImperialAndSpeedForBikes() {
        ActivityType run = UaApiClient.GSON.fromJson("{'id':'16','name':'Run'}", ActivityTypeImpl.class);
        ActivityType bike = UaApiClient.GSON.fromJson("{'id':'11','name':'Bike Ride'}", ActivityTypeImpl.class);
        PaceSpeedFormat format = FormatsModule.get(PaceSpeedFormat.class);
        double secondsPerMeter = 1 / 3.33;

        Locale.setDefault(Locale.UK);
        assertEquals("05:00", format.getPaceOrSpeed(secondsPerMeter, run, false));
        assertEquals("5:00 min/km", format.format(secondsPerMeter, run, true));
        assertEquals("12.0 km/h", format.format(secondsPerMeter, bike, false));
        assertEquals("–", format.format(0, run, false));

        Locale.setDefault(Locale.US);
        assertEquals("08:03", format.getPaceOrSpeed(secondsPerMeter, run, false));
        assertEquals("Avg Pace (min/mi)", format.getAvgPaceOrSpeedLabel(RuntimeEnvironment.getApplication(), run, true, false));
        assertEquals("7.4 mph", format.format(secondsPerMeter, bike, false));
        // slower than an hour a mile
        assertEquals("–", format.getPaceOrSpeed(4.0, run, false));
    }
}
