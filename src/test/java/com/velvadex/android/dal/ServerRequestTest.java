/*
 * Exercises the legacy request base against the test backend: a 404, token refresh on a 401, and
 * sign-out when the retry fails too. It also covers the route leaderboard process, with its top-25
 * ranking, a server error and an unreachable server. Graph builds the objects these tests need by
 * adding its own module to the app's object graph. Its adapter declares which classes can be
 * injected.
 */
package com.velvadex.android.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.AppDriver;
import com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess;
import com.velvadex.android.api.routeLeaderboard.RouteLeaderboardRequestResponseBody;
import com.velvadex.android.config.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import retrofit2.Response;

/** The legacy requests: the request base and the route leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    /**
     * The rule signs in a user whose id is app.userId; the "self" request must answer with that
     * id.
     */
    @Rule
    public final AppDriver app = new AppDriver("Leg", "Acy");

    /** A legacy request that reads its answer as JSON; it gets its auth manager and HTTP client from the app's graph. */
    public static class JsonRequest extends ServerRequest<JsonObject> {
        /**
         * Reads the body as UTF-8 JSON; a body that is not a JSON object makes Gson throw.
         */
        @Override
        public JsonObject parseResponse(InputStream response) {
            return JsonParser.parseReader(new InputStreamReader(response, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aMissingDocumentIs404AndAnExpiredTokenIsRefreshedOnceThenSignsOut() {
        // The returned status is the result; a 404 must leave no parsed response.
        JsonRequest missing = Graph.get(JsonRequest.class);
        assertEquals(404, missing.doGetRequest(app.backend.getBaseUrl() + "/v7.2/workout/424242/"));
        assertFalse(missing.hasHttpResponse());

        // "self" answers the user whose token the request carries
        JsonRequest request = Graph.get(JsonRequest.class);
        // The token before the 401, to prove later that it was replaced.
        String token = request.authManager.getOAuth2Credentials().getAccessToken();
        // One 401, then normal answers: the request must refresh its token, retry once and get
        // 200.
        app.backend.fail("/v7.2/user/self/", 401, 1);
        assertEquals(200, request.doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertEquals(app.userId, request.getHttpResponse().get("id").getAsString());
        assertNotEquals(token, request.authManager.getOAuth2Credentials().getAccessToken());

        // Two 401s in a row: the retry fails too, 401 comes back and the user is signed out.
        app.backend.fail("/v7.2/user/self/", 401, 2);
        assertEquals(401, Graph.get(JsonRequest.class).doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertFalse(request.authManager.isAuthenticated());
    }

    @Test
    public void theRoutesFastest25AreListedInRankOrder() throws Exception {
        // Route 7 gets 26 runners, with durations 2000 − 10·i, i.e. 2000 down to 1750.
        for (int i = 0; i < 26; i++) {
            app.backend.seed("/api/0.1/route_leaderboard/", "{'route_id':7,'user_id':'u" + i + "','display_name':'Runner " + i
                    + "','duration':" + (2000 - i * 10) + "}");
        }
        // A faster time on route 8 must not enter route 7's board.
        app.backend.seed("/api/0.1/route_leaderboard/", "{'route_id':8,'user_id':'u99','display_name':'Elsewhere','duration':100}");
        GetRouteLeaderboardProcess process = Graph.get(GetRouteLeaderboardProcess.class);
        process.setRouteId(7);

        List<RouteLeaderboardRequestResponseBody.Leader> leaders = process.execute().body().getLeaders();

        // Only the fastest 25 remain: runner 25 (1750) ranks 1, and u0 (2000), the slowest, is
        // dropped, which leaves u1 (1990) at rank 25.
        assertEquals(25, leaders.size());
        assertEquals("Runner 25", leaders.get(0).getDisplayName());
        assertEquals(1, leaders.get(0).getRank());
        assertEquals(1750.0, leaders.get(0).getDuration(), 0);
        assertEquals("u1", leaders.get(24).getUserId());
        assertEquals(25, leaders.get(24).getRank());
    }

    @Test
    public void aServerErrorIsAnsweredAndAnUnreachableServerThrows() throws Exception {
        // A single 503: execute() returns the response with its code and a null body instead of
        // throwing.
        app.backend.fail("/api/0.1/route_leaderboard/", 503, 1);
        GetRouteLeaderboardProcess process = Graph.get(GetRouteLeaderboardProcess.class);
        process.setRouteId(7);
        Response<RouteLeaderboardRequestResponseBody> response = process.execute();
        assertEquals(503, response.code());
        assertNull(response.body());

        // With the backend stopped, the next execute() throws IOException.
        app.backend.stop();
        try {
            process.execute();
            fail("no server, no answer");
        } catch (IOException expected) {
            // the caller learns of the network failure
        }
    }

    /**
     * Gives the tests the classes that no program line creates, from the app's graph with this module added;
     * Dagger finds the hand-written adapter by its name, Graph$$ModuleAdapter.
     */
    public static class Graph {
        /**
         * plus() layers this module over the app graph, so get() returns a new instance with its
         * members injected from the app's bindings.
         */
        public static <T> T get(Class<T> type) {
            return ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().plus(new Graph()).get(type);
        }

        /**
         * Each "members/" key declares a class the extended graph may inject.
         */
        public static final class $ModuleAdapter extends ModuleAdapter<Graph> {
            public $ModuleAdapter() {
                super(Graph.class, new String[]{"members/" + JsonRequest.class.getName(),
                        "members/" + GetRouteLeaderboardProcess.class.getName(),
                        "members/com.velvadex.android.auth.Oauth2WebViewHelper",
                        "members/com.velvadex.android.sensor.gps.client.GoogleLocationClient",
                        "members/com.velvadex.android.configuration.ConfigurationManager"},
                        new Class<?>[0], false, new Class<?>[0], false, true);
            }

            /**
             * The module provides no bindings of its own; everything comes from the app graph.
             */
            @Override
            public void getBindings(BindingsGroup map, Graph module) {
            }
        }
    }
}
