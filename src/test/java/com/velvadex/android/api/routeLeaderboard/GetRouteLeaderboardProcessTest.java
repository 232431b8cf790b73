package com.velvadex.android.api.routeLeaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.velvadex.android.AppDriver;
import com.velvadex.android.dal.ServerRequestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class GetRouteLeaderboardProcessTest {

    private AppDriver app;
    private GetRouteLeaderboardProcess process;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        app.signInNewUser("Lee", "Dar");
        process = ServerRequestTest.Graph.get(GetRouteLeaderboardProcess.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theRoutesFastest25AreListedInRankOrder() throws Exception {
        for (int i = 0; i < 26; i++) {
            app.backend.seed("/api/0.1/route_leaderboard/", "{'route_id':7,'user_id':'u" + i + "','display_name':'Runner " + i
                    + "','duration':" + (2000 - i * 10) + "}");
        }
        app.backend.seed("/api/0.1/route_leaderboard/", "{'route_id':8,'user_id':'u99','display_name':'Elsewhere','duration':100}");
        process.setRouteId(7);

        List<RouteLeaderboardRequestResponseBody.Leader> leaders = process.execute().body().getLeaders();

        assertEquals(25, leaders.size());
        assertEquals("Runner 25", leaders.get(0).getDisplayName());
        assertEquals(1, leaders.get(0).getRank());
        assertEquals(1750.0, leaders.get(0).getDuration(), 0);
        assertEquals("u1", leaders.get(24).getUserId());
        assertEquals(25, leaders.get(24).getRank());
    }

    @Test
    public void aServerErrorIsAnsweredAndAnUnreachableServerThrows() throws Exception {
        app.backend.fail("/api/0.1/route_leaderboard/", 503, 1);
        process.setRouteId(7);
        Response<RouteLeaderboardRequestResponseBody> response = process.execute();
        assertEquals(503, response.code());
        assertNull(response.body());

        app.backend.stop();
        try {
            process.execute();
            fail("no server, no answer");
        } catch (IOException expected) {
            // the caller learns of the network failure
        }
    }
}
