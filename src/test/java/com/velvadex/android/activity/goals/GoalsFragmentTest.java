/*
 * Tests the drawer's Goals screens: the overview list, goal creation from its suggestions and a
 * goal's detail screen with its End action. Goals and workouts are seeded straight into the
 * backend of the AppDriver rule, and results are read back from the backend's goal records. The
 * list's child 0 is the week header, so the first goal is child 1. Failure paths use app.stop()
 * for an unreachable backend and backend.fail for server errors.
 */
package com.velvadex.android.activity.goals;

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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Goals: the overview, goal creation from it and a goal's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the drawer shows all its rows
public class GoalsFragmentTest {

    /**
     * A fixed start in the past, so a goal seeded with it is already running in the current week.
     */
    private static final String STARTED = "2020-01-06T00:00:00.000Z";

    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");

    /** Seeds an active goal of the user: a weekly target of one data field. */
    private String goal(String user, String field, double value, String start) {
        // The end lies far in the future, so the goal stays active for every test. Tests that end
        // a goal check that this end time has been replaced.
        return app.backend.seed("/v7.2/user_goal/", "{\"user_id\":\"" + user + "\",\"start_datetime\":\"" + start
                + "\",\"end_datetime\":\"2099-01-01T00:00:00.000Z\",\"state\":\"active\",\"criteria\":[{\"threshold_metrics\":[[{\"data_field\":\""
                + field + "\",\"value\":" + value + "}]]}]}").get("id").getAsString();
    }

    /** A workout of the user that starts this long ago, of this distance in meters. */
    private void workout(String user, int meters, int daysAgo) {
        // Instant.toString gives an ISO-8601 UTC time, the form the backend stores for
        // start_datetime.
        app.backend.seed("/v7.2/workout/", "{\"start_datetime\":\"" + java.time.Instant.now().minus(java.time.Duration.ofDays(daysAgo))
                + "\",\"aggregates\":{\"distance_total\":" + meters + "},\"_links\":{\"user\":[{\"id\":\"" + user + "\"}]}}");
    }

    private HostActivity openGoals() {
        return (HostActivity) app.openDrawerRow(app.home, "Goals");
    }

    /** The goal's week (its weeks start on Mondays) that holds today. */
    private static String week() {
        // with(MONDAY) moves within the same ISO week, so on a Sunday it goes back six days, not
        // forward one.
        java.time.Instant monday = java.time.LocalDate.now(java.time.ZoneOffset.UTC).with(java.time.DayOfWeek.MONDAY)
                .atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
        // The range ends on the next Monday, seven days on, matching how the detail screen labels
        // the week.
        return android.text.format.DateFormat.format(GoalHelper.monthDayFormat, java.util.Date.from(monday)) + " - "
                + android.text.format.DateFormat.format(GoalHelper.monthDayFormat, java.util.Date.from(monday.plus(java.time.Duration.ofDays(7))));
    }

    /** Taps the overview's first goal row; gives the detail screen's intent. */
    private Intent tapFirstGoal() {
        HostActivity overview = openGoals();
        ((RecyclerView) overview.findViewById(R.id.goals_list)).getChildAt(1).performClick();
        return shadowOf(overview).getNextStartedActivity();
    }

    private static AlertDialog endGoal(Activity detail) {
        detail.findViewById(R.id.buttonEnd).performClick();
        AppDriver.idle();
        // Returns the latest dialog, which is the confirmation that the End button opens.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void activeGoalsShowWithHeaderProgressAndAdAfterTheThirdGoalAndOneIsTheFavourite() {
        // With the two workouts of this week below, 2 of 3 sessions give 2/3 ≈ 66.7%, shown as
        // 67%.
        goal(app.userId, "sessions_sum", 3, STARTED);
        // 15000 m shows as 15.0 km, and the zero-distance workouts leave it at 0%.
        goal(app.userId, "distance_sum", 15000, STARTED);
        // 9000 s shows as the clock form 2:30:00.
        goal(app.userId, "sessions_duration_sum", 9000, STARTED);
        // A goal that starts in the future is listed with its start date instead of a percentage.
        goal(app.userId, "sessions_sum", 5, "2099-01-01T00:00:00.000Z");
        goal(app.userId, "heart_rate_avg", 5, STARTED);
        workout(app.userId, 0, 0);
        workout(app.userId, 0, 0);
        // not counted: another user's workout, and one of last week; not listed: a goal that has ended
        workout("someone-else", 0, 0);
        // Eight days ago always lies before the current week's Monday, so this workout is not
        // counted.
        workout(app.userId, 0, 8);
        app.backend.seed("/v7.2/user_goal/", "{\"user_id\":\"" + app.userId + "\",\"start_datetime\":\"" + STARTED + "\","
                + "\"end_datetime\":\"2021-01-04T00:00:00.000Z\",\"state\":\"completed\",\"criteria\":[{\"threshold_metrics\":[[{\"data_field\":\"sessions_sum\",\"value\":7}]]}]}");

        HostActivity host = openGoals();
        RecyclerView list = host.findViewById(R.id.goals_list);
        String texts = AppDriver.texts(list);
        // The advertisement comes after the third goal. The regex is DOTALL, so the text after
        // Starts is not checked.
        assertTrue(texts, texts.matches("(?s)This Week\n\\d days? left this week\n"
                + "Work out 3 times a week\n67% complete\n"
                + "Work out 15.0 km a week\n0% complete\n"
                + "Work out 2:30:00 a week\n0% complete\n"
                + "Advertisement\n"
                + "Work out 5 times a week\n0% complete\nStarts .*"));

        // A long press makes a goal the favourite, which a reload keeps.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());
        // The long press moves the favourite from the first goal to the second.
        list.getChildAt(2).performLongClick();
        // Runs the main looper's pending tasks so that the favourite message is shown before the
        // text check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.texts(host.getWindow().getDecorView()).contains(host.getString(R.string.favourite_goal_message)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.goal_favorite).getVisibility());
        // Reopening the overview reloads from the backend; the favourite must still be on the
        // second goal.
        list = openGoals().findViewById(R.id.goals_list);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.goal_favorite).getVisibility());
    }

    @Test
    public void withNoGoalsSuggestionsShowAndOneIsCreatedWithTheTypedTargetAndListed() throws Exception {
        // A goal of another user does not count, so the signed-in user has no goals and the
        // overview falls back to suggestions.
        goal("someone-else", "sessions_sum", 3, STARTED);
        HostActivity host = openGoals();

        SuggestedGoalsView suggestions = host.findViewById(R.id.suggested_goals_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.goals_list).getVisibility());
        String texts = AppDriver.texts(suggestions);
        // 10 miles × 1609.344 m ≈ 16.09 km, shown as 16.1 km; 5 hours show as 5:00:00.
        assertTrue(texts, texts.contains("Run 10 miles this week\nwork out 16.1 km a week")
                && texts.contains("Work out 3 times this week\nwork out 3 times a week")
                && texts.contains("Walk 5 hours this week\nwork out 5:00:00 a week") && texts.contains("Advertisement"));
        host.findViewById(R.id.add_goal).performClick();
        // The add button only starts the create screen's intent; the check reads it without
        // launching it.
        assertEquals(CreateGoalFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("fragmentClass"));

        // The suggestion's target fills the form; a zero target is refused.
        suggestions.getSecondSuggestion().performClick();
        // The suggestion starts the create screen, and follow() launches it.
        Activity create = app.follow();
        EditText value = create.findViewById(R.id.goal_value);
        assertEquals("3", value.getText().toString());
        value.setText("0");
        create.findViewById(R.id.create_goal).performClick();
        AppDriver.idle();
        // A zero target sets an error on the field and sends nothing to the backend.
        assertNotNull(value.getError());
        assertEquals(0, app.read("/v7.2/user_goal/?user_id=" + app.userId).get("total_count").getAsInt());

        ((android.widget.RadioButton) create.findViewById(R.id.goal_type_distance)).setChecked(true);
        value.setText("12");
        create.findViewById(R.id.create_goal).performClick();
        AppDriver.idle();
        assertTrue(create.isFinishing());
        JsonObject goal = app.read("/v7.2/user_goal/?user_id=" + app.userId).getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject metric = goal.getAsJsonArray("criteria").get(0).getAsJsonObject().getAsJsonArray("threshold_metrics").get(0).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("distance_sum", metric.get("data_field").getAsString());
        // 12 entered for a distance goal is stored as 12000 m, so the form's unit here is
        // kilometres.
        assertEquals(12000, metric.get("value").getAsDouble(), 0.001);
        openGoals(); // the overview takes the home screen's place
        texts = AppDriver.texts(app.home.findViewById(R.id.goals_list));
        assertTrue(texts, texts.contains("Work out 12.0 km a week"));
    }

    @Test
    public void aFailedFetchIsReported() {
        app.stop();
        openGoals();
        // With the backend stopped, opening Goals shows the no-internet toast on the home screen.
        assertEquals(app.home.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void theAddButtonLeavesTheLastGoalUncovered() {
        // Twenty goals are enough to make the list scroll within 1000dp.
        for (int i = 1; i <= 20; i++) {
            goal(app.userId, "sessions_sum", i, STARTED);
        }
        Activity goals = openGoals();
        RecyclerView list = goals.findViewById(R.id.goals_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.idle();

        View last = list.getChildAt(list.getChildCount() - 1);
        int[] row = new int[2];
        int[] button = new int[2];
        last.getLocationInWindow(row);
        goals.findViewById(R.id.add_goal).getLocationInWindow(button);
        // In window coordinates the last row's bottom must not reach below the floating add
        // button's top.
        assertTrue(AppDriver.texts(last), row[1] + last.getHeight() <= button[1]);
    }

    @Test
    public void aStartedGoalShowsItsWeekSurvivesRecreationAndEndGoalAbandonsItAfterAsking() throws Exception {
        String id = goal(app.userId, "sessions_sum", 3, STARTED);
        // 2000 m + 3000 m = 5000 m gives the 5.0 km distance stat; the two workouts give 2 of 3
        // sessions, 67%.
        workout(app.userId, 2000, 0);
        workout(app.userId, 3000, 0);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, tapFirstGoal()).setup();
        AppDriver.idle();
        Activity detail = controller.get();
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
        // The replaceFirst calls drop everything from the total-time line onwards, which is
        // checked separately, and everything before the title.
        assertEquals("Goal Details\nwork out 3 times\n" + week() + "\n2\n67\nWorkouts complete\n2\nWorkouts\n5.0 km\nDistance\n0:00\nTime\n",
                AppDriver.texts(detail.getWindow().getDecorView()).replaceFirst("(?s)Total time over.*", "").replaceFirst("(?s)^.*?Goal Details", "Goal Details"));
        assertTrue(AppDriver.texts(detail.findViewById(R.id.totalTime)).matches("Total time over \\d+ weeks\n"));

        controller.recreate();
        AppDriver.idle();
        detail = controller.get();
        String texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("work out 3 times\n" + week() + "\n2\n67\n"));

        // The negative button cancels: the goal stays active and the screen stays open.
        endGoal(detail).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("active", app.read("/v7.2/user_goal/" + id + "/").get("state").getAsString());
        assertFalse(detail.isFinishing());

        AlertDialog ask = endGoal(detail);
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).startsWith("Are you sure?"));
        // Confirming a goal that has already started abandons it rather than deleting it, and its
        // end time is set away from the far-future value.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        JsonObject stored = app.read("/v7.2/user_goal/" + id + "/");
        assertEquals("abandoned", stored.get("state").getAsString());
        assertFalse(stored.get("end_datetime").getAsString().startsWith("2099"));
        assertTrue(detail.isFinishing());
        // the overview no longer lists the goal that has just ended
        assertEquals(View.VISIBLE, openGoals().findViewById(R.id.suggested_goals_view).getVisibility());
    }

    @Test
    public void aGoalNotBegunShowsItsStartAndEndGoalDeletesIt() throws Exception {
        String id = goal(app.userId, "distance_sum", 15000, "2099-01-05T12:00:00.000Z");
        Activity detail = app.launch(tapFirstGoal());

        String texts = AppDriver.texts(detail.getWindow().getDecorView());
        // A goal that has not started shows its start instead of a week, zero counts and a dash.
        assertTrue(texts, texts.contains("work out 15.0 km\nStarts Jan 5, 2099\n0\n0\n"));
        assertTrue(texts, texts.contains(detail.getString(R.string.enDash)));
        assertEquals(View.GONE, detail.findViewById(R.id.firstStatItem).getVisibility());

        endGoal(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Ending a goal that has not started deletes it outright, so the record is gone.
        assertNull(app.read("/v7.2/user_goal/" + id + "/"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFailedDetailFetchReturnsToTheOverviewAndIsReported() {
        // the progress fails for the overview's row and again for the detail screen it opens
        goal(app.userId, "sessions_sum", 3, STARTED);
        app.backend.fail("/v7.2/user_goal_progress/", 500, 2);
        Activity detail = app.launch(tapFirstGoal());

        // A failed progress fetch closes the detail screen and returns to the overview.
        Activity shown = app.follow();
        assertNotNull(AppDriver.fragment(shown, GoalsFragment.class));
        assertNull(AppDriver.fragment(shown, GoalDetailFragment.class));
        // A server error shows the generic error toast, not the no-internet one.
        assertEquals(detail.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
