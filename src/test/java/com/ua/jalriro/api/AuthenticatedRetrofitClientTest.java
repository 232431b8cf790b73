/*
 * Runs the app under Robolectric against a fake backend to check four things. The authenticated
 * API client refreshes an expired token, follows an API host changed in the debug settings, and
 * answers from its HTTP cache when offline. URL building uses an overridden host. The AppDriver
 * rule supplies the user, home activity and backend. Helpers seed a run with a course and open its
 * detail screen from the activity feed. A second backend started by one test is stopped after each
 * test.
 */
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
import com.ua.zenvenix.BaseReference;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.debug.DebugSettingsFragmentTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The app's Retrofit API client, as its graph and screens use it; the internal URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuthenticatedRetrofitClientTest {

    /**
     * A fresh app driver for each test; its backend, userId and home activity are used by the
     * helpers and tests below.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    /**
     * The second backend, set only by the test that starts one; null otherwise, so tearDown skips
     * it.
     */
    private ApiServer later;

    @After
    public void tearDown() {
        if (later != null) {
            later.stop();
        }
    }

    /** Seeds a run on a route with one course on it, and the run's story in the user's feed; gives the run's id. */
    private static String run(ApiServer backend, String uid, String course) {
        // Seeds records in dependency order: the route, the course on that route, the workout
        // linked to the user and route, then a feed story that points at the workout.
        backend.seed("/v7.2/route/", "{'id':'501'}");
        backend.seed("/mobile/courses/", "{'id':'88','course_id':88,'course_name':'" + course + "','route_id':'501'}");
        // The workout's generated id is read back from the seed result so the story can refer to
        // it.
        String wid = backend.seed("/v7.2/workout/", "{'name':'Run','start_datetime':'2026-12-01T07:30:00','aggregates':{},"
                + "'_links':{'user':[{'id':'" + uid + "'}],'route':[{'id':'501'}]}}").get("id").getAsString();
        backend.seed("/v7.2/activity_story/", "{'verb':'run','feed_type':'friends','user_id':'" + uid + "',"
                + "'published':'2026-12-01T08:00:00.000Z','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'object':{'type':'workout','id':'" + wid + "'},'_links':{'workout':[{'id':'" + wid + "'}]}}");
        return wid;
    }

    /** The drawer's Activity Feed, then the run's story row: the texts of the run's detail. */
    private String courses() {
        app.openDrawerRow(app.home, "Activity Feed");
        // Clicks the first visible view found directly inside a RecyclerView, which is taken as
        // the run's story row.
        storyRow(app.home.getWindow().getDecorView()).performClick();
        AppDriver.idle();
        // Launches the activity the click started, so the detail screen runs under the same
        // driver.
        HostActivity detail = (HostActivity) app.launch(shadowOf(app.home).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.workout_detail_recycler);
        // Idles again after finding the list, so its rows are bound before their texts are read.
        AppDriver.idle();
        return AppDriver.texts(list);
    }

    private static android.view.View storyRow(android.view.View view) {
        // Depth-first search that checks a view before its children. It returns the first shown
        // view whose parent is a RecyclerView, or null if none is found.
        if (view.getParent() instanceof RecyclerView && view.isShown()) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for plain views, which
        // have no children to search.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View row = storyRow(((android.view.ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void coursesFollowAnEndpointSetLaterInTheDebugSettings() throws Exception {
        run(app.backend, app.userId, "Hill climb");
        // the token has expired: it is refreshed and the courses asked for again
        app.backend.fail("/mobile/courses/route_courses.json", 401, 1);
        // The expected text has the heading and the course name on adjacent lines.
        assertTrue(courses().contains("Courses\nHill climb\n"));

        // developer settings (nine taps on the version in Settings) get another backend's endpoint
        later = new ApiServer().start(0);
        ActivityController<HostActivity> debug = DebugSettingsFragmentTest.open(app, app.home);
        ((EditText) debug.get().findViewById(R.id.etApiHost)).setText(later.getBaseUrl());
        // The new host is only typed, not confirmed any other way. The test expects it to take
        // effect once the screen is paused, stopped and destroyed and the looper has idled.
        debug.pause().stop().destroy();
        AppDriver.idle();

        // The same user id is seeded on the new backend, so its feed shows the new run for the
        // signed-in user.
        run(later, app.userId, "Valley loop");
        String texts = courses();
        assertTrue(texts, texts.contains("Courses\nValley loop\n"));
        // No course from the first backend may appear, which shows that requests went only to the
        // new host.
        assertFalse(texts, texts.contains("Hill climb"));
    }

    @Test
    public void offlineTheCacheAnswers() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, matching the single request the test expects the server to
        // see.
        server.enqueue(new MockResponse().setBody("{\"metrics\":[]}"));
        server.start();
        // Points the app's API base URL at the mock server through the preference that
        // CustomUrlBuilder also reads in the last test.
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Application.MODE_PRIVATE)
                .edit().putString("apiUrl", server.url("/").toString()).commit();
        // the manager that the app's graph gave its community metrics check
        CommunityMetricsManager metrics = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(
                RuntimeEnvironment.getApplication(), "applicationLifecycle"), "communityMetricsChecker"), "communityMetricsManager");

        assertEquals(200, metrics.getCommunityMetrics().code());
        // The first request must carry a bearer token, showing that the client adds authorization.
        assertTrue(server.takeRequest().getHeader("Authorization").startsWith("Bearer "));

        // A null active network makes the device look offline to the client.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // offline, the answer comes from the app's HTTP cache, however old, without asking the server
        assertEquals(200, metrics.getCommunityMetrics().code());
        // Still one request: the second call never reached the server.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void internalEndpointsOnTheOverriddenHost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 9 on localhost is only used to form URLs here; nothing connects to it.
        context.getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE).edit().putString("apiUrl", "http://127.0.0.1:9/").commit();
        CustomUrlBuilder urls = new CustomUrlBuilder(context);

        // The reference id becomes the last path segment, followed by a trailing slash.
        assertEquals("http://127.0.0.1:9/v7.2/device/firmware/d7/",
                urls.buildDeviceFotaUrl(new BaseReference<Object>("d7", null)).toString());
        // A reference with a null id gives the bare collection path.
        assertEquals("http://127.0.0.1:9/v7.2/promotional_preference/",
                urls.buildGetPromotionalPreferenceListUrl(new BaseReference<Object>(null, null)).toString());
    }
}
