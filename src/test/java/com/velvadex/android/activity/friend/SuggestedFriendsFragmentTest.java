package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SuggestedFriendsFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void friendsOfFriendsAreSuggestedAndAddSendsARequest() throws Exception {
        Activity home = app.signInNewUser("Ann", "Lee");
        String bo = FriendOptionDialogTest.user(app, "Bo", "Ray");
        String cy = FriendOptionDialogTest.user(app, "Cy", "Fox");
        String di = FriendOptionDialogTest.user(app, "Di", "Ng");
        String ed = FriendOptionDialogTest.user(app, "Ed", "Poe");
        FriendOptionDialogTest.friendship(app, app.userId, bo);
        FriendOptionDialogTest.friendship(app, bo, cy);
        FriendOptionDialogTest.friendship(app, bo, di);
        FriendOptionDialogTest.friendship(app, bo, ed);
        FriendOptionDialogTest.friendship(app, bo, app.userId);
        // a friend of a friend whom Ann has asked already is no suggestion
        app.backend.seed("/v7.2/friendship/", "{\"id\":\"" + app.userId + "_" + di + "\",\"status\":\"pending\",\"_links\":{"
                + "\"from_user\":[{\"id\":\"" + app.userId + "\"}],\"to_user\":[{\"id\":\"" + di + "\"}]}}");

        Activity friends = app.openDrawerRow(home, "Friends");
        ((LinearLayout) ((ScrollView) AppDriver.fragment(friends, FriendListFragment.class).getView()).getChildAt(0)).getChildAt(0).performClick();
        Activity finder = app.follow();
        RecyclerView list = finder.findViewById(R.id.suggested_friends_list);
        assertEquals("Cy Fox\nEd Poe\n", AppDriver.texts(list));

        list.getChildAt(1).findViewById(R.id.add).performClick();
        AppDriver.idle();
        assertEquals("pending", app.read("/v7.2/friendship/" + app.userId + "_" + ed + "/").get("status").getAsString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.added).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.add).getVisibility());
    }
}
