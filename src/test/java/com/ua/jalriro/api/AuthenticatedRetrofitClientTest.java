package com.ua.jalriro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ua.jalriro.api.communityMetrics.CommunityMetricsManager;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager;
import com.ua.jalriro.api.routeCourses.RouteCoursesManager;
import com.ua.jalriro.api.workout.InsightConfigManager;
import com.velvadex.android.AppDriver;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.module.ApplicationModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The Retrofit API managers as ApplicationModule builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatedRetrofitClientTest {

    private AppDriver app;
    private ApplicationModule module;
    private CustomUrlBuilder urlBuilder;
    private String token = "t1";
    private boolean connected = true;

    private final AuthenticationProvider auth = new AuthenticationProvider() {
        @Override
        public void addAuthentication(Request.Builder requestBuilder) {
            requestBuilder.header("Authorization", "Bearer " + token);
        }

        @Override
        public void refreshToken(long requestNanos) {
            token = "t2";
        }
    };

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        module = new ApplicationModule((BaseApplication) RuntimeEnvironment.getApplication());
        urlBuilder = module.provideUrlBuilder();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private AuthenticatedRetrofitClient client() {
        return new AuthenticatedRetrofitClient(auth, new OkHttpClient(), new NetworkConnectionStatusProvider() {
            @Override
            public boolean isConnected() {
                return connected;
            }
        });
    }

    @Test
    public void routeCoursesOfAWorkout() throws Exception {
        app.backend.put("/mobile/courses/route_courses.json",
                "{\"status\":1,\"output\":{\"courses\":[{\"course_id\":7,\"course_name\":\"Hill loop\"}]}}");
        RouteCoursesManager manager = module.providesRouteCoursesManager(client(), urlBuilder);
        assertEquals("Hill loop", manager.fetchRouteCourses(null, 55L, 120).body().getOutput().getCourses().get(0).getCourseName());
    }

    @Test
    public void courseLeaderboardHistoryMetricsAndInsights() throws Exception {
        app.backend.put("/mobile/courses/7/leaderboard.json", "{\"status\":1,\"output\":{\"leaders\":[{},{}]}}");
        app.backend.put("/mobile/courses/7/user_history.json", "{\"status\":1,\"output\":{\"attempts\":3}}");
        app.backend.put("/v7.2/community_metric/", "{\"metrics\":[{\"name\":\"community_total_distance\",\"aggregate\":12.5,\"updated_at\":\"2026-12-01T10:00:00\"}]}");
        app.backend.put("/v7.2/insight_config/cadence/", "{\"headline\":\"Cadence\",\"descriptions\":[\"a\",\"b\"]}");
        AuthenticatedRetrofitClient client = client();

        CourseLeaderboardManager leaderboard = module.providesCourseLeaderboardManager(client, urlBuilder);
        assertEquals(2, leaderboard.getCourseLeaderboard(7, "16", 2026, 12, "all", 0, 0).body().getOutput().getLeaders().size());
        CourseUserHistoryManager history = module.providesCourseHistoryManager(client, urlBuilder);
        assertEquals(Integer.valueOf(3), history.getCourseUserHistory(7, "16").body().getOutput().getAttempts());
        CommunityMetricsManager metrics = module.providesCommunityMetricsManager(client, urlBuilder);
        assertEquals("community_total_distance", metrics.getCommunityMetrics().body().getMetrics().get(0).getMetricName());
        InsightConfigManager insights = module.providesInsightConfigManager(client, urlBuilder);
        assertEquals("Cadence", insights.fetchInsightConfig("cadence").body().getHeadline());
        // a course the backend doesn't know: an error status, no body
        assertNull(history.getCourseUserHistory(8, "16").body());
    }

    @Test
    public void retriesOnceWithARefreshedTokenAndAsksTheCacheWhenOffline() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"metrics\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"metrics\":[]}"));
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Application.MODE_PRIVATE)
                .edit().putString("apiUrl", server.url("/").toString()).commit();
        CommunityMetricsManager metrics = module.providesCommunityMetricsManager(client(), urlBuilder);

        assertEquals(200, metrics.getCommunityMetrics().code());
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"));
        assertEquals("Bearer t2", server.takeRequest().getHeader("Authorization"));

        connected = false;
        metrics.getCommunityMetrics();
        RecordedRequest offline = server.takeRequest();
        assertEquals("max-stale=2147483647", offline.getHeader("Cache-Control"));
        server.shutdown();
    }
}
