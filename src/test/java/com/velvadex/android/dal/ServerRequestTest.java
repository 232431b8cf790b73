package com.velvadex.android.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.AppDriver;
import com.velvadex.android.config.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    private AppDriver app;

    /** A legacy request that reads its answer as JSON; it gets its auth manager and HTTP client from the app's graph. */
    public static class JsonRequest extends ServerRequest<JsonObject> {
        @Override
        public JsonObject parseResponse(InputStream response) {
            return JsonParser.parseReader(new InputStreamReader(response, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        app.signInNewUser("Leg", "Acy");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aMissingDocumentIs404AndAnExpiredTokenIsRefreshedOnceThenSignsOut() {
        JsonRequest missing = Graph.get(JsonRequest.class);
        assertEquals(404, missing.doGetRequest(app.backend.getBaseUrl() + "/v7.2/workout/424242/"));
        assertFalse(missing.hasHttpResponse());

        // "self" answers the user whose token the request carries
        JsonRequest request = Graph.get(JsonRequest.class);
        String token = request.authManager.getOAuth2Credentials().getAccessToken();
        app.backend.fail("/v7.2/user/self/", 401, 1);
        assertEquals(200, request.doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertEquals(app.userId, request.getHttpResponse().get("id").getAsString());
        assertNotEquals(token, request.authManager.getOAuth2Credentials().getAccessToken());

        app.backend.fail("/v7.2/user/self/", 401, 2);
        assertEquals(401, Graph.get(JsonRequest.class).doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertFalse(request.authManager.isAuthenticated());
    }

    /**
     * Gives the tests the classes that no program line creates, from the app's graph with this module added;
     * Dagger finds the hand-written adapter by its name, Graph$$ModuleAdapter.
     */
    public static class Graph {
        public static <T> T get(Class<T> type) {
            return ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().plus(new Graph()).get(type);
        }

        public static final class $ModuleAdapter extends ModuleAdapter<Graph> {
            public $ModuleAdapter() {
                super(Graph.class, new String[]{"members/" + JsonRequest.class.getName(),
                        "members/com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess",
                        "members/com.velvadex.android.auth.Oauth2WebViewHelper",
                        "members/com.velvadex.android.sensor.gps.client.GoogleLocationClient",
                        "members/com.velvadex.android.configuration.ConfigurationManager"},
                        new Class<?>[0], false, new Class<?>[0], false, true);
            }

            @Override
            public void getBindings(BindingsGroup map, Graph module) {
            }
        }
    }
}
