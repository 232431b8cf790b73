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

import dagger.Module;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    private AppDriver app;
    private String userId;

    /** A legacy request that reads its answer as JSON; it gets its auth manager and HTTP client from the app's graph. */
    static class JsonRequest extends ServerRequest<JsonObject> {
        @Override
        public JsonObject parseResponse(InputStream response) {
            return JsonParser.parseReader(new InputStreamReader(response, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "legacy" + System.nanoTime() + "@example.com";
        userId = app.createUser(email, "secret1", "Leg", "Acy");
        app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonRequest request() {
        JsonRequest request = new JsonRequest();
        ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().plus(new Graph()).inject(request);
        return request;
    }

    @Test
    public void aSignedInGetReadsTheUsersOwnDocument() {
        JsonRequest request = request();
        // "self" answers the user whose token the request carries
        assertEquals(200, request.doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertEquals(userId, request.getHttpResponse().get("id").getAsString());
    }

    @Test
    public void aMissingDocumentIs404AndAnExpiredTokenIsRefreshedOnceThenSignsOut() {
        JsonRequest missing = request();
        assertEquals(404, missing.doGetRequest(app.backend.getBaseUrl() + "/v7.2/workout/424242/"));
        assertFalse(missing.hasHttpResponse());

        JsonRequest request = request();
        String token = request.authManager.getOAuth2Credentials().getAccessToken();
        app.backend.fail("/v7.2/user/self/", 401, 1);
        assertEquals(200, request.doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertEquals(userId, request.getHttpResponse().get("id").getAsString());
        assertNotEquals(token, request.authManager.getOAuth2Credentials().getAccessToken());

        app.backend.fail("/v7.2/user/self/", 401, 2);
        assertEquals(401, request().doGetRequest(app.backend.getBaseUrl() + "/v7.2/user/self/"));
        assertFalse(request.authManager.isAuthenticated());
    }

    /** Registers the request with the app's graph; Dagger finds the hand-written adapter by its name, Graph$$ModuleAdapter. */
    @Module(injects = JsonRequest.class, complete = false, library = true)
    public static class Graph {
        public static final class $ModuleAdapter extends ModuleAdapter<Graph> {
            public $ModuleAdapter() {
                super(Graph.class, new String[]{"members/" + JsonRequest.class.getName()},
                        new Class<?>[0], false, new Class<?>[0], false, true);
            }

            @Override
            public void getBindings(BindingsGroup map, Graph module) {
            }
        }
    }
}
