package com.velvadex.android.dal.settings.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.debug.DebugSettingsFragmentTest;
import com.velvadex.android.sync.googlefit.GoogleFitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FitFragmentTest {

    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Fay", "Orr");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Developer settings → Google Fit data. */
    private Activity openFitSessions() {
        Activity debug = DebugSettingsFragmentTest.open(app, home).get();
        debug.findViewById(R.id.btnFitData).performClick();
        AppDriver.idle();
        return app.launch(org.robolectric.Shadows.shadowOf(debug).getNextStartedActivity());
    }

    /** A finished walk of 30 minutes, as the upload hands it to Google Fit. */
    private static Workout walk(String name, String activityTypeId) {
        Object aggregates = Proxy.newProxyInstance(FitFragmentTest.class.getClassLoader(), new Class<?>[]{WorkoutAggregates.class},
                (proxy, method, args) -> method.getName().equals("getElapsedTimeTotal") ? (Object) 1800.0
                        : method.getName().equals("getDistanceTotal") ? (Object) 2500.0 : null);
        final Date start = new Date(System.currentTimeMillis() - 2 * 3600 * 1000L);
        return (Workout) Proxy.newProxyInstance(FitFragmentTest.class.getClassLoader(), new Class<?>[]{Workout.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName": return name;
                        case "getStartTime": return start;
                        case "getAggregates": return aggregates;
                        case "getActivityTypeRef": return ActivityTypeRef.getBuilder().setActivityTypeId(activityTypeId).build();
                        case "getRef": return WorkoutRef.getBuilder().setId("77").build();
                        default: return null;
                    }
                });
    }

    @Test
    public void enablingFitConnectsAndAnInsertedWorkoutIsListedWithItsActivity() throws Exception {
        app.openDrawerRow(home, "Settings").findViewById(R.id.googleFit).performClick();
        AppDriver.idle();

        Activity sessions = openFitSessions();
        GoogleFitManager fit = AppDriver.fragment(sessions, FitFragment.class).fitManager;
        assertTrue(fit.isConnected());
        assertEquals(0, ((android.widget.ListView) sessions.findViewById(R.id.fitList)).getAdapter().getCount());

        // the upload inserts from a background thread; it waits for Fit's answer
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> fit.insertData(walk("Evening walk", "9"))).get());
        // a type that Fit's table lacks goes by its parent's
        app.backend.seed("/v7.2/activity_type/", "{'id':'998','name':'Treadmill walk','_links':{'parent':[{'id':'9','href':'/v7.2/activity_type/9/'}]}}");
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> fit.insertData(walk("Treadmill walk", "998"))).get());

        sessions = openFitSessions();
        AppDriver.idle();
        String texts = AppDriver.texts(sessions.findViewById(R.id.fitList));
        assertTrue(texts, texts.matches("Evening walk\n.*\nwalking\nTreadmill walk\n.*\nwalking\n"));

        // turned: the list comes back from the saved result
        ActivityController<HostActivity> turned = Robolectric.buildActivity(HostActivity.class, sessions.getIntent()).setup();
        AppDriver.idle();
        assertEquals(texts, AppDriver.texts(turned.recreate().get().findViewById(R.id.fitList)));
    }
}
