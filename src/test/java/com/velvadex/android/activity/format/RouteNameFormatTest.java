package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeImpl;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.workout.WorkoutAggregatesImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;

/** Route titles from a workout: the distance template above 0.05 of the display unit, else type or date; no user, so the locale picks the units. */
@RunWith(RobolectricTestRunner.class)
public class RouteNameFormatTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void namesRoutesByDistanceInTheDisplayUnitElseByTypeOrDate() {
        ActivityType run = UaApiClient.GSON.fromJson("{'id':'16','name':'Run'}", ActivityTypeImpl.class);
        RouteNameFormat format = FormatsModule.get(RouteNameFormat.class);
        WorkoutInfo info = new WorkoutInfo();
        info.setStartDateTime(new Date());
        String date = android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(info.getStartDateTime());

        Locale.setDefault(Locale.US);
        info.setDistanceMeters(5000.0);
        assertEquals("3.11 mi run route", format.getNamePresentTense(info, run));
        // 60 m are 0.04 mi: too short for the distance template
        info.setDistanceMeters(60.0);
        assertEquals("Run on " + date, format.getNamePresentTense(info, run));
        info.setDistanceMeters(null);
        assertEquals("Run on " + date, format.getNamePresentTense(info, run));
        assertEquals("Workout on " + date, format.getNamePresentTense(info, null));

        Locale.setDefault(Locale.UK);
        info.setDistanceMeters(60.0);
        assertEquals("0.06 km run route", format.getNamePresentTense(info, run));

        // a saved workout: the distance comes from its aggregates
        WorkoutImpl workout = new WorkoutImpl();
        workout.setStartTime(info.getStartDateTime());
        workout.setAggregates(UaApiClient.GSON.fromJson("{'distance_total':5000}", WorkoutAggregatesImpl.class));
        assertEquals("5.00 km run route", format.getNamePresentTense(workout, run));
        workout.setAggregates(new WorkoutAggregatesImpl());
        assertEquals("Run on " + date, format.getNamePresentTense(workout, run));
    }
}
