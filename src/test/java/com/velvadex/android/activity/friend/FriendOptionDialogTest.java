package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the drawer shows all its rows
public class FriendOptionDialogTest {

    /** Seeds an active friendship from one user to another, named as the friendship API names it. */
    static String friendship(AppDriver app, String from, String to) {
        String id = from + "_" + to;
        app.backend.seed("/v7.2/friendship/", "{\"id\":\"" + id + "\",\"status\":\"active\",\"_links\":{"
                + "\"from_user\":[{\"id\":\"" + from + "\",\"href\":\"/v7.2/user/" + from + "/\"}],"
                + "\"to_user\":[{\"id\":\"" + to + "\",\"href\":\"/v7.2/user/" + to + "/\"}]}}");
        return id;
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
    public void deleteEndsTheFriendshipOnTheBackendAndAFailedDeleteKeepsTheFriend() throws Exception {
        AppDriver app = AppDriver.start();
        HostActivity home = (HostActivity) app.signInNewUser("Ann", "Lee");
        String bob = app.newUser("Bob", "Stone");
        String cy = app.newUser("Cy", "Young");
        String withBob = friendship(app, app.userId, bob);
        friendship(app, app.userId, cy);
        friendship(app, cy, bob);
        HostActivity friends = (HostActivity) app.openDrawerRow(home, "Friends");
        assertEquals("Bob Stone\nCy Young\n", AppDriver.texts(friendRows(friends)));

        deleteFirstFriend(friends);
        assertNull(app.read("/v7.2/friendship/" + withBob + "/"));
        assertNotNull(app.read("/v7.2/friendship/" + app.userId + "_" + cy + "/"));
        assertEquals("Cy Young\n", AppDriver.texts(friendRows(friends)));

        app.stop();
        deleteFirstFriend(friends);
        assertEquals(friends.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertEquals("Cy Young\n", AppDriver.texts(friendRows(friends)));
    }
}
