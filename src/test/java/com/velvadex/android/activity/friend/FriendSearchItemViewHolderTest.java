package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.ua.zenvenix.EntityRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchItemViewHolderTest {

    private AppDriver app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        userId = FriendOptionDialogTest.signIn(app, "Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static View firstRow(Activity results) {
        return ((RecyclerView) AppDriver.fragment(results, FriendServerSearch.class).getView()).getChildAt(0);
    }

    @Test
    public void addSendsAFriendRequestAndTheRowShowsAddedAndATapOpensTheProfile() throws Exception {
        String bob = FriendOptionDialogTest.user(app, "Bob", "Stone");
        Activity results = FriendSearchChoiceTest.search(app, "bob");
        View row = firstRow(results);
        assertEquals(View.VISIBLE, row.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.added).getVisibility());

        row.findViewById(R.id.add).performClick();
        AppDriver.idle();

        JsonObject request = app.read("/v7.2/friendship/" + userId + "_" + bob + "/");
        assertEquals("pending", request.get("status").getAsString());
        assertEquals(bob, request.getAsJsonObject("_links").getAsJsonArray("to_user").get(0).getAsJsonObject().get("id").getAsString());
        row = firstRow(results);
        assertEquals(View.GONE, row.findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.added).getVisibility());

        row.performClick();
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(ProfileFragment.class.getName(), profile.getStringExtra("fragmentClass"));
        assertEquals(bob, ((EntityRef<?>) profile.getBundleExtra("fragmentArgs").getParcelable("userRef")).getId());
    }

    @Test
    public void aFailedRequestIsReportedAndTheRowKeepsAdd() {
        FriendOptionDialogTest.user(app, "Bob", "Stone");
        Activity results = FriendSearchChoiceTest.search(app, "bob");
        app.stop();

        firstRow(results).findViewById(R.id.add).performClick();
        AppDriver.idle();

        assertEquals(results.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, firstRow(results).findViewById(R.id.add).getVisibility());
    }
}
