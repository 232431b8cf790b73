package com.velvadex.android.activity.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the drawer shows all its rows
public class GoalsFragmentTest {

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

    /** Seeds an active goal of the signed-in user: a weekly target of one data field. */
    static String goal(AppDriver app, String userId, String field, double value, String start) {
        return app.backend.seed("/v7.2/user_goal/", "{\"user_id\":\"" + userId + "\",\"start_datetime\":\"" + start
                + "\",\"end_datetime\":\"2099-01-01T00:00:00.000Z\",\"state\":\"active\",\"criteria\":[{\"threshold_metrics\":[[{\"data_field\":\""
                + field + "\",\"value\":" + value + "}]]}]}").get("id").getAsString();
    }

    /** A workout of the user that starts now, of this distance in meters. */
    static void workout(AppDriver app, String userId, int meters) {
        app.backend.seed("/v7.2/workout/", "{\"start_datetime\":\"" + java.time.Instant.now() + "\",\"aggregates\":{\"distance_total\":"
                + meters + "},\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
    }

    /** Opens the goals overview through the drawer's Goals row of this screen. */
    private HostActivity openGoals(Activity from) {
        return (HostActivity) app.openDrawerRow(from, "Goals");
    }

    private static String startedGoalText(HostActivity host) {
        return AppDriver.texts(host.findViewById(R.id.goals_list));
    }

    private static String startedFragment(Intent intent) {
        return intent.getStringExtra("fragmentClass");
    }

    @Test
    public void activeGoalsShowWithHeaderProgressAndAdAfterTheThirdGoal() {
        String first = goal(app, userId, "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        goal(app, userId, "distance_sum", 15000, "2020-01-06T00:00:00.000Z");
        goal(app, userId, "sessions_duration_sum", 9000, "2020-01-06T00:00:00.000Z");
        goal(app, userId, "sessions_sum", 5, "2099-01-01T00:00:00.000Z");
        goal(app, userId, "heart_rate_avg", 5, "2020-01-06T00:00:00.000Z");
        workout(app, userId, 0);
        workout(app, userId, 0);
        // not counted: another user's workout, and one of last week; not listed: a goal that has ended
        workout(app, "someone-else", 0);
        app.backend.seed("/v7.2/workout/", "{\"start_datetime\":\"" + java.time.Instant.now().minus(java.time.Duration.ofDays(8))
                + "\",\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        app.backend.seed("/v7.2/user_goal/", "{\"user_id\":\"" + userId + "\",\"start_datetime\":\"2020-01-06T00:00:00.000Z\","
                + "\"end_datetime\":\"2021-01-04T00:00:00.000Z\",\"state\":\"completed\",\"criteria\":[{\"threshold_metrics\":[[{\"data_field\":\"sessions_sum\",\"value\":7}]]}]}");

        HostActivity host = openGoals(home);

        String texts = startedGoalText(host);
        assertTrue(texts, texts.matches("(?s)This Week\n\\d days? left this week\n"
                + "Work out 3 times a week\n67% complete\n"
                + "Work out 15.0 km a week\n0% complete\n"
                + "Work out 2:30:00 a week\n0% complete\n"
                + "Advertisement\n"
                + "Work out 5 times a week\n0% complete\nStarts .*"));
        assertTrue(host.findViewById(R.id.goals_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouriteMarksOneGoalAndKeepsItOnReload() {
        goal(app, userId, "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        goal(app, userId, "distance_sum", 15000, "2020-01-06T00:00:00.000Z");
        HostActivity host = openGoals(home);
        RecyclerView list = host.findViewById(R.id.goals_list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());

        list.getChildAt(2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppDriver.texts(host.getWindow().getDecorView()).contains(host.getString(R.string.favourite_goal_message)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.goal_favorite).getVisibility());

        list = openGoals(host).findViewById(R.id.goals_list);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.goal_favorite).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.goal_favorite).getVisibility());
    }

    @Test
    public void withNoGoalsSuggestionsShowAndTheyAndTheFabOpenGoalCreation() {
        goal(app, "someone-else", "sessions_sum", 3, "2020-01-06T00:00:00.000Z");
        HostActivity host = openGoals(home);

        SuggestedGoalsView suggestions = host.findViewById(R.id.suggested_goals_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.goals_list).getVisibility());
        String texts = AppDriver.texts(suggestions);
        assertTrue(texts, texts.contains("Run 10 miles this week\nwork out 15.0 km a week")
                && texts.contains("Work out 3 times this week\nwork out 3 times a week")
                && texts.contains("Walk 5 hours this week\nwork out 5:00:00 a week") && texts.contains("Advertisement"));

        suggestions.getSecondSuggestion().performClick();
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateGoalFragment.class.getName(), startedFragment(create));
        GoalModel model = (GoalModel) create.getBundleExtra("fragmentArgs").getSerializable("goalModel");
        assertEquals(GoalModel.GoalType.WORKOUTS, model.goalType);

        host.findViewById(R.id.add_goal).performClick();
        assertEquals(CreateGoalFragment.class.getName(), startedFragment(shadowOf(host).getNextStartedActivity()));
    }

    @Test
    public void aFailedFetchIsReported() {
        app.stop();
        HostActivity host = openGoals(home);
        assertEquals(host.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }
}
