package com.velvadex.android.activity.goals;

import static com.velvadex.android.activity.goals.GoalsFragmentTest.goal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the drawer shows all its rows
public class GoalDetailFragmentTest {

    private AppDriver app;
    private String userId;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "ann" + System.nanoTime() + "@example.com";
        userId = app.createUser(email, "secret1", "Ann", "Lee");
        home = app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Two workouts of the user this week, 5 km in all. */
    private void progress() {
        GoalsFragmentTest.workout(app, userId, 2000);
        GoalsFragmentTest.workout(app, userId, 3000);
    }

    /** The goal's week (its weeks start on Mondays) that holds today. */
    private static String week() {
        java.time.Instant monday = java.time.LocalDate.now(java.time.ZoneOffset.UTC).with(java.time.DayOfWeek.MONDAY)
                .atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
        return android.text.format.DateFormat.format(GoalHelper.monthDayFormat, java.util.Date.from(monday)) + " - "
                + android.text.format.DateFormat.format(GoalHelper.monthDayFormat, java.util.Date.from(monday.plus(java.time.Duration.ofDays(7))));
    }

    /** Opens the goals overview through the drawer's Goals row and taps its first goal row; gives the detail screen's intent. */
    private Intent tapFirstGoal() {
        HostActivity overview = (HostActivity) app.openDrawerRow(home, "Goals");
        ((RecyclerView) overview.findViewById(R.id.goals_list)).getChildAt(1).performClick();
        return shadowOf(overview).getNextStartedActivity();
    }

    private static AlertDialog endGoal(Activity detail) {
        detail.findViewById(R.id.buttonEnd).performClick();
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startedGoalShowsItsWeekAndEndGoalAbandonsItAfterAsking() throws Exception {
        String id = goal(app, userId, "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        progress();
        Activity detail = app.launch(tapFirstGoal());

        assertEquals("Goal Details\nwork out 3 times\n" + week() + "\n2\n67\nWorkouts complete\n2\nWorkouts\n5.0 km\nDistance\n0:00\nTime\n",
                AppDriver.texts(detail.getWindow().getDecorView()).replaceFirst("(?s)Total time over.*", "").replaceFirst("(?s)^.*?Goal Details", "Goal Details"));
        assertTrue(AppDriver.texts(detail.findViewById(R.id.totalTime)).matches("Total time over \\d+ weeks\n"));

        endGoal(detail).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("active", app.read("/v7.2/user_goal/" + id + "/").get("state").getAsString());
        assertFalse(detail.isFinishing());

        AlertDialog ask = endGoal(detail);
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).startsWith("Are you sure?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        JsonObject stored = app.read("/v7.2/user_goal/" + id + "/");
        assertEquals("abandoned", stored.get("state").getAsString());
        assertFalse(stored.get("end_datetime").getAsString().startsWith("2099"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goalNotBegunShowsItsStartAndEndGoalDeletesIt() throws Exception {
        String id = goal(app, userId, "distance_sum", 15000, "2099-01-05T12:00:00.000Z");
        Activity detail = app.launch(tapFirstGoal());

        String texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("work out 15.0 km\nStarts Jan 5, 2099\n0\n0\n"));
        assertTrue(texts, texts.contains(detail.getString(R.string.enDash)));
        assertEquals(View.GONE, detail.findViewById(R.id.firstStatItem).getVisibility());

        endGoal(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertNull(app.read("/v7.2/user_goal/" + id + "/"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void progressFromTheOverviewHidesTheSpinnerAndTheGoalSurvivesRecreation() {
        String id = goal(app, userId, "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        progress();
        Intent open = tapFirstGoal();

        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, open).setup();
        AppDriver.idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.content).getVisibility());

        controller.recreate();
        AppDriver.idle();
        String texts = AppDriver.texts(controller.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("work out 3 times\n" + week() + "\n2\n67\n"));
    }

    @Test
    public void aFailedFetchReturnsToTheOverviewAndIsReported() {
        // the progress fails for the overview's row and again for the detail screen it opens
        goal(app, userId, "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        app.backend.fail("/v7.2/user_goal_progress/", 500, 2);
        Activity detail = app.launch(tapFirstGoal());

        Activity shown = app.follow();
        assertNotNull(AppDriver.fragment(shown, GoalsFragment.class));
        assertNull(AppDriver.fragment(shown, GoalDetailFragment.class));
        assertEquals(detail.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
