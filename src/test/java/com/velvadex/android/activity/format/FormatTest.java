/*
 * Checks the app's formatters against fixed inputs, one test per formatter family. The first test
 * reaches the workout detail screen's own formatters by reflection, after it opens a seeded
 * workout. The other tests build their formatters through FormatsModule and switch the default
 * locale between the UK and the US to flip metric and imperial units. The shared run and bike
 * activity types choose between pace and speed and supply the verb in generated names. Every test
 * ends with the default locale set back to the US.
 */
package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeImpl;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.workout.WorkoutAggregatesImpl;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.workout.WorkoutDetailController;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.workout.WorkoutDetailFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The formatters: the workout detail screen's for a metric user, and FormatsModule's, whose units the locale picks. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    /**
     * Parsed from JSON so that each type carries an id and a name; run picks pace and the "Ran" or
     * "run route" wording, and bike picks speed.
     */
    private final ActivityType run = UaApiClient.GSON.fromJson("{'id':'16','name':'Run'}", ActivityTypeImpl.class);
    private final ActivityType bike = UaApiClient.GSON.fromJson("{'id':'11','name':'Bike Ride'}", ActivityTypeImpl.class);

    @After
    public void tearDown() {
        // Some tests set the UK locale to get metric units, so the US default is restored after
        // each test and the next test still starts in imperial units.
        Locale.setDefault(Locale.US);
    }

    /**
     * Finds the first field declared on the owner's runtime class whose type is exactly the given
     * class, makes it accessible and returns its value. Fields inherited from superclasses and
     * fields of a subtype are not found.
     */
    private static <T> T held(Object owner, Class<T> type) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            // An identity check on the class, so a field declared as an interface or supertype of
            // the given class does not match.
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(owner));
            }
        }
        // Fails the test with the owner's and the type's simple names when no field matches, so a
        // renamed or retyped field shows up plainly.
        throw new AssertionError(owner.getClass().getSimpleName() + " holds no " + type.getSimpleName());
    }

    /**
     * Formats the current moment with the app's short date format, the same form the name
     * formatters use for a start time of new Date().
     */
    private static String today() {
        return android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(new Date());
    }

    @Test
    public void theWorkoutDetailScreensDatesDurationsAndNames() throws Exception {
        // Signs in a fresh user so that the detail screen, and the formatters it holds, have a
        // real profile behind them.
        AppDriver app = AppDriver.start();
        app.signInNewUser("Ann", "Lee");
        String wid = app.backend.seed("/v7.2/workout/", "{'name':'Morning run','start_datetime':'2026-12-01T07:30:00',"
                + "'aggregates':{},'_links':{'user':[{'id':'" + app.userId + "'}]}}").get("id").getAsString();
        // An activity story that points to the workout is seeded as well, because the detail
        // screen is opened through it.
        app.backend.seed("/v7.2/activity_story/", "{'verb':'run','actor':{'type':'user','id':'" + app.userId + "','title':'Ann Lee'},"
                + "'published':'2026-12-01T08:00:00.000Z','object':{'type':'workout','id':'" + wid + "'},'_links':{'workout':[{'id':'" + wid + "'}]}}");
        // Reaches the controller held inside the opened fragment; the formatters below come from
        // that controller, not from FormatsModule.
        WorkoutDetailController controller = held(AppDriver.fragment(WorkoutDetailFragmentTest.open(app, wid),
                WorkoutDetailFragment.class), WorkoutDetailController.class);

        DateTimeFormat dates = held(controller, DateTimeFormat.class);
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.DECEMBER, 1, 19, 5, 0);
        // The system 12/24-hour setting is read on every call, so the same Date formats as 7:05 PM
        // here and as 19:05 after the switch below.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("Dec 1, 2026 7:05 PM", dates.formatWorkoutDate(start.getTime()));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("Dec 1, 2026 19:05", dates.formatWorkoutDate(start.getTime()));
        // The pattern is applied as given, so "MMMM yyyy" gives the full month name and the year
        // with no day.
        assertEquals("December 2026", dates.formatSimpleDate(LocalDate.parse("2026-12-01"), "MMMM yyyy"));

        DurationFormat durations = held(controller, DurationFormat.class);
        // 1500 s is 25 min, shown as minutes and seconds with no hour field.
        assertEquals("25:00", durations.formatShort(1500));
        // 3725 s = 1 h (3600) + 2 min (120) + 5 s, so the hour field appears.
        assertEquals("1:02:05", durations.formatShort(3725));
        // the clock forms wrap at 24 hours; the text form counts the days
        assertEquals("1:01:01", durations.formatShort(90061));
        assertEquals("1:01:01", durations.format(90061));
        // 90061 s = 86400 (1 day) + 3600 + 60 + 1, spelled out with two-digit minutes and seconds.
        assertEquals("1 day 1 hr 01 min 01 sec", durations.formatText(90061));
        // 90000 s is 25 h 0 min. With false the hours are not wrapped, which gives 25:00; with
        // true they are wrapped at 24, which gives 1:00.
        assertEquals("25:00", durations.formatHourMinute(90000, false));
        assertEquals("1:00", durations.formatHourMinute(90000, true));

        WorkoutNameFormat names = held(controller, WorkoutNameFormat.class);
        WorkoutInfo info = new WorkoutInfo();
        info.setDistanceMeters(5000.0);
        info.setStartDateTime(new Date());
        // The detail screen's user is metric, so 5000 m shows as 5.00 km; with no route name the
        // start date ends the name.
        assertEquals("5.00 km Ran on " + today(), names.getNamePastTense(info, run));
        info.setRouteName("River loop");
        // A route name takes the date's place after "on".
        assertEquals("5.00 km Ran on River loop", names.getNamePastTense(info, run));
        info.setDistanceMeters(0.0);
        // A zero distance drops the distance prefix altogether.
        assertEquals("Ran on River loop", names.getNamePastTense(info, run));
        // With no activity type the generic word Workout replaces the verb, and the distance is
        // still zero here.
        assertEquals("Workout on " + today(), names.getNamePastTense(info, null));
        app.stop();
    }

    @Test
    public void heightsInWholeInchesOrInMetres() {
        // Built from the app graph plus FormatsModule, so each call gives a formatter whose units
        // follow the locale in force when it formats.
        HeightFormat format = FormatsModule.get(HeightFormat.class);
        // 70.87 in round to 71
        assertEquals("5' 11\" ft", format.format(1.80, true));
        // 71.97 in round up to a whole six feet
        assertEquals("6' 0\"", format.format(1.828, false));
        // The UK locale switches to metres; the true flag adds the unit, and the false flag below
        // returns a plain grouped number.
        Locale.setDefault(Locale.UK);
        assertEquals("1.80 m", format.format(1.8, true));
        // 1234.5 with two decimals and a thousands separator.
        assertEquals("1,234.50", format.format(1234.5, false));
    }

    @Test
    public void countsRollUpToThousandsAndMillionsWithOneDecimalAtMost() {
        // Below a thousand formatShort keeps one decimal, and at a thousand or more it rolls up to
        // K or M with at most one decimal.
        NumberFormat format = FormatsModule.get(NumberFormat.class);
        assertEquals("1,234,567", format.formatLong(1234567));
        // 250 is under the rollup, so it keeps one decimal: 250.0.
        assertEquals("250.0", format.formatShort(250));
        // 999.9 stays under a thousand and shows with no decimal, not as 1K.
        assertEquals("999", format.numberRollup(999.9, false));
        // 2000 is exactly 2K, and the zero decimal is dropped.
        assertEquals("2K", format.formatShort(2000));
        // 1549 / 1000 = 1.549, which shows with one decimal as 1.5K.
        assertEquals("1.5K", format.formatShort(1549));
        assertEquals("1.5M", format.formatShort(1500000));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japaneseUsesTheRollupAsTheDecimalSeparator() {
        // Under the Japanese qualifier the millions suffix is read from resources and is placed
        // between the whole part and the decimal digit, with no dot.
        String millions = RuntimeEnvironment.getApplication().getString(R.string.millionsRollup);
        assertEquals("1" + millions + "5", FormatsModule.get(NumberFormat.class).formatShort(1500000));
    }

    @Test
    public void pacesInMetricAndImperialAndSpeedForBikes() {
        PaceSpeedFormat format = FormatsModule.get(PaceSpeedFormat.class);
        // 1 / 3.33 s per metre is 3.33 m/s. Per km that is 1000 / 3.33 ≈ 300.3 s, shown as 5:00;
        // per mile it is 1609.344 / 3.33 ≈ 483.3 s, shown as 8:03.
        double secondsPerMeter = 1 / 3.33;
        Locale.setDefault(Locale.UK);
        // getPaceOrSpeed pads minutes to two digits and adds no unit; format with true adds
        // min/km.
        assertEquals("05:00", format.getPaceOrSpeed(secondsPerMeter, run, false));
        assertEquals("5:00 min/km", format.format(secondsPerMeter, run, true));
        // For a bike the same value is a speed: 3.33 m/s × 3.6 ≈ 11.99, shown as 12.0 km/h.
        assertEquals("12.0 km/h", format.format(secondsPerMeter, bike, false));
        // A zero pace shows an en dash instead of a number.
        assertEquals("–", format.format(0, run, false));

        Locale.setDefault(Locale.US);
        assertEquals("08:03", format.getPaceOrSpeed(secondsPerMeter, run, false));
        // The label follows the locale's unit and the activity type, so a run in the US asks for
        // minutes per mile.
        assertEquals("Avg Pace (min/mi)", format.getAvgPaceOrSpeedLabel(RuntimeEnvironment.getApplication(), run, true, false));
        // 3.33 m/s × 3600 / 1609.344 ≈ 7.45, shown as 7.4 mph.
        assertEquals("7.4 mph", format.format(secondsPerMeter, bike, false));
        // slower than an hour a mile
        assertEquals("–", format.getPaceOrSpeed(4.0, run, false));
    }

    @Test
    public void strideLengthInCentimetresAndInches() {
        StrideLengthFormat format = FormatsModule.get(StrideLengthFormat.class);
        Locale.setDefault(Locale.UK);
        // 1.2 m is 120 cm; the plain form keeps two decimals, while the form with the unit below
        // is rounded to a whole number.
        assertEquals("120.00", format.format(1.2, false, false));
        assertEquals("120 cm", format.format(1.2, true, false));
        assertEquals("Avg Stride Length (cm)", format.getAvgLabel());
        // A zero stride shows a dash, like a zero pace.
        assertEquals("–", format.format(0, false, false));
        Locale.setDefault(Locale.US);
        // 1.2 / 0.0254 ≈ 47.24 in, in the US locale.
        assertEquals("47.24", format.format(1.2, false, false));
        assertEquals("47 in", format.format(1.2, true, true));
    }

    @Test
    public void namesRoutesByDistanceInTheDisplayUnitElseByTypeOrDate() {
        // The distance is converted to the locale's unit before the template is chosen, so the
        // same 60 m fails in miles and passes in kilometres.
        RouteNameFormat format = FormatsModule.get(RouteNameFormat.class);
        WorkoutInfo info = new WorkoutInfo();
        info.setStartDateTime(new Date());
        info.setDistanceMeters(5000.0);
        // 5000 / 1609.344 ≈ 3.107, shown as 3.11 mi with the type's noun.
        assertEquals("3.11 mi run route", format.getNamePresentTense(info, run));
        // 60 m are 0.04 mi: too short for the distance template
        info.setDistanceMeters(60.0);
        assertEquals("Run on " + today(), format.getNamePresentTense(info, run));
        // A null distance falls back to the type and date, as a too-short one does.
        info.setDistanceMeters(null);
        assertEquals("Run on " + today(), format.getNamePresentTense(info, run));
        assertEquals("Workout on " + today(), format.getNamePresentTense(info, null));

        Locale.setDefault(Locale.UK);
        info.setDistanceMeters(60.0);
        // 60 m = 0.06 km, enough for the distance template in metric.
        assertEquals("0.06 km run route", format.getNamePresentTense(info, run));

        // a saved workout: the distance comes from its aggregates
        WorkoutImpl workout = new WorkoutImpl();
        workout.setStartTime(info.getStartDateTime());
        workout.setAggregates(UaApiClient.GSON.fromJson("{'distance_total':5000}", WorkoutAggregatesImpl.class));
        // For a workout the distance_total aggregate, 5000 m, stands in for WorkoutInfo's
        // distance.
        assertEquals("5.00 km run route", format.getNamePresentTense(workout, run));
        workout.setAggregates(new WorkoutAggregatesImpl());
        // Aggregates with no distance total lead to the type-and-date name.
        assertEquals("Run on " + today(), format.getNamePresentTense(workout, run));
    }
}
