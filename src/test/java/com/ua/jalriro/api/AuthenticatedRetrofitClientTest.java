package com.ua.jalriro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ua.jalriro.api.communityMetrics.CommunityMetricsManager;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.workout.WorkoutRef;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import backend.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The app's Retrofit API client, as its graph and screens use it. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatedRetrofitClientTest {

    private AppDriver app;
    private ApiServer later;

    @After
    public void tearDown() {
        app.stop();
        if (later != null) {
            later.stop();
        }
    }

    /** Seeds a run on a route with one course on it; gives the run's id. */
    private static String run(ApiServer backend, String uid, String course) {
        backend.seed("/v7.2/route/", "{'id':'501'}");
        backend.seed("/mobile/courses/", "{'id':'88','course_id':88,'course_name':'" + course + "','route_id':'501'}");
        return backend.seed("/v7.2/workout/", "{'name':'Run','start_datetime':'2026-12-01T07:30:00','aggregates':{},"
                + "'_links':{'user':[{'id':'" + uid + "'}],'route':[{'id':'501'}]}}").get("id").getAsString();
    }

    private String courses(String wid) {
        RecyclerView list = app.show(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(new WorkoutRef(wid, null)))
                .findViewById(R.id.workout_detail_recycler);
        AppDriver.idle();
        return AppDriver.texts(list);
    }

    @Test
    public void coursesFollowAnEndpointSetLaterInTheDebugSettings() throws Exception {
        app = AppDriver.start();
        app.signInNewUser("Ann", "Lee");
        assertTrue(courses(run(app.backend, app.userId, "Hill climb")).contains("Courses\nHill climb\n"));

        // developer settings (nine taps on the version in Settings) get another backend's endpoint
        later = new ApiServer().start(0);
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.settingsBuildVersion).performClick();
        }
        ActivityController<HostActivity> debug = Robolectric.buildActivity(HostActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        AppDriver.idle();
        ((EditText) debug.get().findViewById(R.id.etApiHost)).setText(later.getBaseUrl());
        debug.pause().stop().destroy();
        AppDriver.idle();

        String texts = courses(run(later, app.userId, "Valley loop"));
        assertTrue(texts, texts.contains("Courses\nValley loop\n"));
        assertFalse(texts, texts.contains("Hill climb"));
    }

    public static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void retriesOnceWithARefreshedTokenAndAsksTheCacheWhenOffline() throws Exception {
        app = AppDriver.start();
        app.signInNewUser("Ann", "Lee");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"metrics\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"metrics\":[]}"));
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Application.MODE_PRIVATE)
                .edit().putString("apiUrl", server.url("/").toString()).commit();
        // the manager that the app's graph gave its community metrics check
        Object lifecycle = field(RuntimeEnvironment.getApplication(), BaseApplication.class, "applicationLifecycle");
        Object checker = field(lifecycle, ApplicationLifecycle.class, "communityMetricsChecker");
        CommunityMetricsManager metrics = (CommunityMetricsManager) field(checker, CommunityMetricsChecker.class, "communityMetricsManager");

        assertEquals(200, metrics.getCommunityMetrics().code());
        assertTrue(server.takeRequest().getHeader("Authorization").startsWith("Bearer "));
        assertTrue(server.takeRequest().getHeader("Authorization").startsWith("Bearer "));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // offline, the answer comes from the app's HTTP cache, however old, without asking the server
        assertEquals(200, metrics.getCommunityMetrics().code());
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
