package com.velvadex.android.activity.livetracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's Live Tracking: the workouts friends share live with the user, from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class LiveTrackingListFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void live(String athlete, String friend, int seconds) {
        app.backend.seed("/v7.2/live_tracking/", "{'time_series':[{'offset':0,'lat':40.0,'lng':-105.0},{'offset':" + seconds
                + ",'lat':40.01,'lng':-105.0}],'_links':{'user':[{'id':'" + athlete + "'}],'friend':[{'id':'" + friend + "'}]}}");
    }

    @Test
    public void listsTheLiveWorkoutsSharedWithTheUser() throws Exception {
        String bob = app.newUser("Bob", "Ray");
        String cy = app.newUser("Cy", "Moe");
        Activity home = app.signInNewUser("Ann", "Lee");
        live(bob, app.userId, 754);
        live(cy, app.userId, 3725);
        live(cy, bob, 60);

        Activity screen = app.openDrawerRow(home, "Live Tracking");
        RecyclerView list = screen.findViewById(R.id.live_tracking_list);
        AppDriver.idle();
        assertEquals("Bob Ray\n0:12:34\nCy Moe\n1:02:05\n", AppDriver.texts(list));
    }
}
