/*
 * Drives the training-plan tab through AppDriver under Robolectric, checking on-screen text, the
 * intents the app starts and what the fake backend stores. Each test signs in a new user, seeds
 * the backend, then opens the tab from the drawer. The helpers share the test's setup. today holds
 * the current date in the backend's yyyy-MM-dd form, and seedPlan stores a recurring plan with two
 * sessions dated today. fillPlan completes the weekly form, and tap returns the class and args of
 * the screen a click opens. Because every seeded or created session is dated today, assertions
 * that name today hold whatever day the suite runs.
 */
package com.velvadex.android.activity.trainingplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The dashboard's plan tab and the screens it opens: a session's details, and a plan made from the tab or its FAB. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrainingPlanCreateTest {

    /**
     * A fresh driver per test instance; the tests reach the fake backend, sign-in, drawer and
     * screen helpers through it.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Taken from the device clock so seeded session dates and the expected screen text use the
     * same value.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** A recurring plan of the signed-in user with two sessions today. */
    private void seedPlan() {
        // The plan's generated id links both sessions through plan_id, which the details screen
        // later shows as "Plan: Base build".
        String plan = app.backend.seed("/v7.2/training/recurring_plan/", "{\"user\":\"" + app.userId + "\",\"name\":\"Base build\"}")
                .get("id").getAsString();
        app.backend.seed("/v7.2/training/session/", "{\"user\":\"" + app.userId + "\",\"date\":\"" + today
                + "\",\"plan_type\":\"recurring\",\"plan_id\":\"" + plan + "\",\"title\":\"Hill repeats\",\"distance\":6000,\"description\":\"8 x 200 m uphill\"}");
        // The second session has a duration and no distance, unlike the first.
        app.backend.seed("/v7.2/training/session/", "{\"user\":\"" + app.userId + "\",\"date\":\"" + today
                + "\",\"plan_type\":\"recurring\",\"plan_id\":\"" + plan + "\",\"title\":\"Core\",\"duration\":1200}");
    }

    /** Fills the weekly plan form: today's weekday and the day after, a 5 km workout, two weeks. */
    private static void fillPlan(Activity create) {
        // Maps Calendar's DAY_OF_WEEK (Sunday 1 to Saturday 7) to a row with Monday as 0: Monday
        // gives (2+5)%7 = 0, Sunday gives (1+5)%7 = 6.
        int todayRow = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // The day checkboxes are read as the group's children in weekday order; the (todayRow + 1)
        // % 7 below wraps Sunday's row 6 to Monday's row 0.
        ViewGroup days = create.findViewById(R.id.recurring_plan_days);
        ((CheckBox) days.getChildAt(todayRow)).setChecked(true);
        ((CheckBox) days.getChildAt((todayRow + 1) % 7)).setChecked(true);
        ((TextView) create.findViewById(R.id.recurring_plan_title)).setText("Easy run");
        ((TextView) create.findViewById(R.id.recurring_plan_distance)).setText("5");
        ((TextView) create.findViewById(R.id.recurring_plan_weeks)).setText("2");
    }

    /** Taps the view; gives the screen the app opens, its class and args. */
    private static String tap(Activity host, View view) {
        view.performClick();
        AppDriver.idle();
        // If the tap started no activity this is null and the next line throws, so a tap that
        // opens nothing fails the test.
        Intent next = shadowOf(host).getNextStartedActivity();
        // Gives the fragment class name, a space, then the Bundle's toString, so callers test the
        // class with startsWith and an arg with contains "key=value".
        return next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS) + " " + next.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS);
    }

    @Test
    public void theTabShowsTheMonthsSessionsOrThePlansOnOfferForAFreeUser() {
        Activity home = app.signInNewUser("Ann", "Lee");
        // This session names its user only through _links, not through a user field as in
        // seedPlan; its duration of 1800 seconds shows as 30:00.
        app.backend.seed("/v7.2/training/session/", "{\"date\":\"" + today + "\",\"plan_type\":\"dynamic\",\"plan_id\":\"42\","
                + "\"title\":\"Easy run\",\"duration\":1800,\"_links\":{\"user\":[{\"id\":\"" + app.userId + "\"}]}}");
        Activity host = app.openDrawerRow(home, "Training Plans");
        View tab = AppDriver.fragment(host, DashboardFragment.class).getView();

        // The list ends with today's header, the title, then the date and duration on one line.
        assertTrue(AppDriver.texts(tab).endsWith(today + "\nEasy run\n" + today + "  30:00\n"));
        // The click goes to the title's parent, the row, not to the text view itself.
        String details = tap(host, (View) AppDriver.find(tab, "Easy run").getParent());
        assertTrue(details, details.startsWith(SessionDetailsFragment.class.getName()));
        // The dynamic plan id 42 seeded above shows up in the plan link handed to the details
        // screen.
        assertTrue(details, details.contains("planHref=/v7.2/training/dynamic_plan/42/"));

        // a month without sessions offers the plans; a free user is sent to the upgrade
        AppDriver.find(tab, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 15 ? "<" : ">").performClick();
        // After day 15 the arrow goes to the previous month, otherwise to the next; either way the
        // only seeded session, dated today, is not in the month shown.
        AppDriver.idle();
        assertEquals("5K plan\n10K plan\nHalf marathon plan\nMarathon plan\nPlan for a distance in kilometers\n"
                + "Create your own weekly plan\n", AppDriver.texts(tab));
        String upgrade = tap(host, AppDriver.find(tab, "5K plan"));
        assertTrue(upgrade, upgrade.startsWith(PremiumUpgradeFragment.class.getName()));
        assertTrue(upgrade, upgrade.contains("entryPoint=training_plan_5k"));
    }

    @Test
    public void theWeeklyPlanButtonMakesAPlanWhoseSessionsTheCalendarShows() throws Exception {
        Activity dashboard = app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Training Plans");
        AppDriver.find(dashboard.getWindow().getDecorView(), "Create your own weekly plan").performClick();
        Activity create = app.follow();

        // Submitting the empty form must show the error and store nothing, checked as a plan count
        // of 0 for the user.
        create.findViewById(R.id.recurring_plan_create).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, create.findViewById(R.id.recurring_plan_error).getVisibility());
        assertEquals(0, app.read("/v7.2/training/recurring_plan/?user=" + app.userId).get("total_count").getAsInt());

        fillPlan(create);
        create.findViewById(R.id.recurring_plan_create).performClick();
        AppDriver.idle();
        // A valid submit closes the form.
        assertTrue(create.isFinishing());
        JsonObject sessions = app.read("/v7.2/training/session/?user=" + app.userId);
        // Two checked weekdays over two weeks give 2 × 2 = 4 sessions.
        assertEquals(4, sessions.get("total_count").getAsInt());

        app.openDrawerRow(dashboard, "Training Plans");
        String tab = AppDriver.texts(dashboard.getWindow().getDecorView());
        // Today is one of the checked days, so a session dated today lists with 5.0 km from the
        // form's 5.
        assertTrue(tab, tab.contains("Easy run\n" + today + "  5.0 km\n"));
    }

    @Test
    public void aSessionTapShowsTheSessionAndItsPlanAndTheFabOfTodayMakesAPlanFromToday() throws Exception {
        Activity home = app.signInNewUser("Ann", "Lee");
        seedPlan();
        // Cast because getFab is declared on HostActivity.
        HostActivity dashboard = (HostActivity) app.openDrawerRow(home, "Training Plans");
        ((View) AppDriver.find(dashboard.getWindow().getDecorView(), "Hill repeats").getParent()).performClick();
        Activity details = app.follow();
        // The distance of 6000 shows as 6.0 km; the seeded plan's name closes the details.
        assertEquals("Hill repeats\n" + today + "\n6.0 km\n8 x 200 m uphill\nPlan: Base build\n",
                AppDriver.texts((View) details.findViewById(R.id.session_title).getParent()));

        dashboard.getFab().performClick();
        // The FAB's intent is launched by hand through app.launch, unlike app.follow above.
        Activity entry = app.launch(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Starts " + today, ((TextView) entry.findViewById(R.id.training_plan_entry_date)).getText().toString());

        entry.findViewById(R.id.training_plan_entry_recurring).performClick();
        // The recurring button starts the form for a result, so the request is kept to pass the
        // answer back to entry.
        ShadowActivity.IntentForResult request = shadowOf(entry).getNextStartedActivityForResult();
        Activity create = app.launch(request.intent);
        fillPlan(create);
        create.findViewById(R.id.recurring_plan_create).performClick();
        AppDriver.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Robolectric does not hand results between activities by itself; returning create's
        // RESULT_OK lets entry react and finish.
        shadowOf(entry).receiveResult(request.intent, shadowOf(create).getResultCode(), null);
        assertTrue(entry.isFinishing());
        // The new plan is looked up by its name, URL-encoded with %20.
        assertEquals(1, app.read("/v7.2/training/recurring_plan/?name=Easy%20run").get("total_count").getAsInt());
    }
}
