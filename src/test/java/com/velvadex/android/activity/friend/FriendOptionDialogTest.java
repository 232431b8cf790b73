package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendOptionDialogTest {

    private AppDriver app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        userId = signIn(app, "Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Makes a user with a fresh e-mail (the sign-in accounts outlive a test) and signs in as that user. */
    static String signIn(AppDriver app, String firstName, String lastName) {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        String id = app.createUser(email, "secret1", firstName, lastName);
        app.signIn(email, "secret1");
        return id;
    }

    static String user(AppDriver app, String firstName, String lastName) {
        return app.createUser(firstName.toLowerCase() + System.nanoTime() + "@example.com", "secret1", firstName, lastName);
    }

    /** Seeds an active friendship from one user to another, named as the friendship API names it. */
    static String friendship(AppDriver app, String from, String to) {
        String id = from + "_" + to;
        app.backend.seed("/v7.2/friendship/", "{\"id\":\"" + id + "\",\"status\":\"active\",\"_links\":{"
                + "\"from_user\":[{\"id\":\"" + from + "\",\"href\":\"/v7.2/user/" + from + "/\"}],"
                + "\"to_user\":[{\"id\":\"" + to + "\",\"href\":\"/v7.2/user/" + to + "/\"}]}}");
        return id;
    }

    /**
     * Opens the Friends screen as the user does: the launcher intent (a signed-in user lands on the home screen),
     * then the drawer's Friends row, scrolled into view.
     */
    static HostActivity openFriends(AppDriver app) {
        Context context = RuntimeEnvironment.getApplication();
        app.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity home = app.follow();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppDriver.idle();
        RecyclerView menu = home.findViewById(R.id.navigationMenu);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        return (HostActivity) app.openDrawerRow(home, "Friends");
    }

    private static LinearLayout friendRows(HostActivity friends) {
        ScrollView root = (ScrollView) AppDriver.fragment(friends, FriendListFragment.class).getView();
        return (LinearLayout) ((LinearLayout) root.getChildAt(0)).getChildAt(1);
    }

    private static void deleteFirstFriend(HostActivity friends) {
        friendRows(friends).getChildAt(0).performClick();
        AppDriver.idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Friend\n", AppDriver.texts(options.getWindow().getDecorView()));
        shadowOf(options).clickOnItem(FriendOptionDialog.DELETE);
        AppDriver.idle();
    }

    @Test
    public void deleteEndsTheFriendshipOnTheBackend() throws Exception {
        String bob = user(app, "Bob", "Stone");
        String cy = user(app, "Cy", "Young");
        String withBob = friendship(app, userId, bob);
        friendship(app, userId, cy);
        friendship(app, cy, bob);
        HostActivity friends = openFriends(app);
        assertEquals("Bob Stone\nCy Young\n", AppDriver.texts(friendRows(friends)));

        deleteFirstFriend(friends);

        assertNull(app.read("/v7.2/friendship/" + withBob + "/"));
        assertNotNull(app.read("/v7.2/friendship/" + userId + "_" + cy + "/"));
        assertEquals("Cy Young\n", AppDriver.texts(friendRows(friends)));
    }

    @Test
    public void aFailedDeleteIsReportedAndKeepsTheFriend() {
        friendship(app, userId, user(app, "Bob", "Stone"));
        HostActivity friends = openFriends(app);
        app.stop();

        deleteFirstFriend(friends);

        assertEquals(friends.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertEquals("Bob Stone\n", AppDriver.texts(friendRows(friends)));
    }
}
