/*
 * Tests the drawer's Friends screens against the backend that the AppDriver rule runs for a
 * signed-in user. Friendships and users are seeded straight into the backend, the screens are
 * driven by clicks, and results are read back from the backend or from on-screen text. Calling
 * app.stop() makes later requests fail, which is how the failure paths are reached. The finder's
 * invites are checked through their started intents, and its Facebook flow through the login, the
 * share dialog and the stored posts.
 */
package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.ua.zenvenix.EntityRef;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.SignUpFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Friends: the friend list with its delete option, and the friend finder that its first row opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the drawer shows all its rows
public class FriendSearchChoiceTest {

    /**
     * A JUnit rule, so each test starts with the named user signed in and its own backend.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Stone");

    private String friendship(String from, String to) {
        // The id is built as from_to, so a test can later read /v7.2/friendship/{from}_{to}/ to
        // check that an entry exists; requests that the app sends are read back with the same
        // pattern.
        String id = from + "_" + to;
        app.backend.seed("/v7.2/friendship/", "{\"id\":\"" + id + "\",\"status\":\"active\",\"_links\":{"
                + "\"from_user\":[{\"id\":\"" + from + "\",\"href\":\"/v7.2/user/" + from + "/\"}],"
                + "\"to_user\":[{\"id\":\"" + to + "\",\"href\":\"/v7.2/user/" + to + "/\"}]}}");
        return id;
    }

    /** Child 0 opens the finder, child 1 holds the friend rows. */
    private static View row(HostActivity friends, int child) {
        // Assumes the fragment's root is a ScrollView whose first child is a LinearLayout of rows.
        return ((LinearLayout) ((ScrollView) AppDriver.fragment(friends, FriendListFragment.class).getView()).getChildAt(0)).getChildAt(child);
    }

    private static void deleteFirstFriend(HostActivity friends) {
        ((LinearLayout) row(friends, 1)).getChildAt(0).performClick();
        AppDriver.idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The options dialog is expected to offer exactly one item, so DELETE below picks that
        // item.
        assertEquals("Delete Friend\n", AppDriver.texts(options.getWindow().getDecorView()));
        shadowOf(options).clickOnItem(FriendOptionDialog.DELETE);
        // Lets the delete request and the list's reload finish before the caller asserts.
        AppDriver.idle();
    }

    @Test
    public void deleteEndsTheFriendshipOnTheBackendAndAFailedDeleteKeepsTheFriend() throws Exception {
        String bob = app.newUser("Bob", "Stone");
        String cy = app.newUser("Cy", "Young");
        String withBob = friendship(app.userId, bob);
        friendship(app.userId, cy);
        // A friendship between two other users; it must not appear in the signed-in user's list.
        friendship(cy, bob);
        HostActivity friends = (HostActivity) app.openDrawerRow(app.home, "Friends");
        // Only the signed-in user's own friendships are listed, one name per row.
        assertEquals("Bob Stone\nCy Young\n", AppDriver.texts(row(friends, 1)));

        deleteFirstFriend(friends);
        // The deleted friendship is removed on the backend, while the other friendship of the user
        // stays.
        assertNull(app.read("/v7.2/friendship/" + withBob + "/"));
        assertNotNull(app.read("/v7.2/friendship/" + app.userId + "_" + cy + "/"));
        assertEquals("Cy Young\n", AppDriver.texts(row(friends, 1)));

        // From here the backend is unreachable, so the next delete fails.
        app.stop();
        deleteFirstFriend(friends);
        assertEquals(friends.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        // The failed delete leaves the row in place rather than removing it ahead of the server.
        assertEquals("Cy Young\n", AppDriver.texts(row(friends, 1)));
    }

    private Intent finder() {
        HostActivity friends = (HostActivity) app.openDrawerRow(app.home, "Friends");
        row(friends, 0).performClick();
        // Only the intent is returned; each caller decides whether to build the activity itself or
        // to launch it through the driver.
        return shadowOf(friends).getNextStartedActivity();
    }

    /** Logs in through the Facebook stand-in's login dialog, or cancels it for a null e-mail. */
    public static void facebookLogin(String email) {
        SignUpFragmentTest.logInToFacebook(email, "fbsecret");
    }

    public static String facebookPosts(Context context) {
        // Reads the posts stored under this preferences file; "[]" is returned when nothing has
        // been posted.
        return context.getSharedPreferences("com.facebook.standin.GraphStore", Context.MODE_PRIVATE).getString("posts", "[]");
    }

    @Test
    public void friendsOfFriendsAreSuggestedAddSendsARequestAndTheChosenTabIsKept() throws Exception {
        String bo = app.newUser("Bo", "Ray");
        String cy = app.newUser("Cy", "Fox");
        String di = app.newUser("Di", "Ng");
        String ed = app.newUser("Ed", "Poe");
        friendship(app.userId, bo);
        friendship(bo, cy);
        friendship(bo, di);
        friendship(bo, ed);
        // The friend of the user is also friends back with the user, so the user is among that
        // friend's friends and must not be suggested.
        friendship(bo, app.userId);
        // a friend of a friend whom Ann has asked already is no suggestion
        app.backend.seed("/v7.2/friendship/", "{\"id\":\"" + app.userId + "_" + di + "\",\"status\":\"pending\",\"_links\":{"
                + "\"from_user\":[{\"id\":\"" + app.userId + "\"}],\"to_user\":[{\"id\":\"" + di + "\"}]}}");

        Intent open = finder();
        assertEquals(FriendSearchFragment.class.getName(), open.getStringExtra("fragmentClass"));
        ActivityController<HostActivity> finder = Robolectric.buildActivity(HostActivity.class, open).setup();
        AppDriver.idle();
        TabLayout tabs = finder.get().getTabLayout();
        // The finder has two tabs, with Suggested selected first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Suggested", tabs.getTabAt(0).getText().toString());
        assertEquals("Invite", tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView list = finder.get().findViewById(R.id.suggested_friends_list);
        // The friend's friends minus the user herself, the existing friend and the one with a
        // pending request leave two suggestions.
        assertEquals("Cy Fox\nEd Poe\n", AppDriver.texts(list));

        // Child 1 is the second suggestion; adding it creates a pending friendship under the
        // from_to id.
        list.getChildAt(1).findViewById(R.id.add).performClick();
        AppDriver.idle();
        assertEquals("pending", app.read("/v7.2/friendship/" + app.userId + "_" + ed + "/").get("status").getAsString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.added).getVisibility());
        // Only the tapped row switches from Add to Added; the other row keeps its button.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.add).getVisibility());

        tabs.getTabAt(1).select();
        // The selected tab must survive the activity's recreation, both in the pager and in the
        // tab bar.
        finder.recreate();
        AppDriver.idle();
        assertEquals(1, ((ViewPager) finder.get().findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, finder.get().getTabLayout().getSelectedTabPosition());
    }

    @Test
    public void aSearchListsTheMatchingUsersAddSendsARequestAndATapOpensTheProfile() throws Exception {
        String bob = app.newUser("Bob", "Stone");
        app.newUser("Cy", "Young");
        app.newUser("Di", "Stone");
        Activity finder = app.launch(finder());
        ((EditText) finder.findViewById(R.id.friendSearchText)).setText("stone");
        finder.findViewById(R.id.lFriendSearchBar).performClick();
        // The search bar starts a new screen, and follow() launches that next activity.
        Activity results = app.follow();
        RecyclerView list = (RecyclerView) AppDriver.fragment(results, FriendServerSearch.class).getView();
        // The signed-in user shares the surname but is not listed among the results.
        assertEquals("Bob Stone\nDi Stone\n", AppDriver.texts(list));
        // Neither result has been asked yet, so the Added marker starts hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.added).getVisibility());

        list.getChildAt(0).findViewById(R.id.add).performClick();
        AppDriver.idle();
        JsonObject request = app.read("/v7.2/friendship/" + app.userId + "_" + bob + "/");
        assertEquals("pending", request.get("status").getAsString());
        // The request goes from the signed-in user to the tapped result.
        assertEquals(bob, request.getAsJsonObject("_links").getAsJsonArray("to_user").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.added).getVisibility());

        list.getChildAt(0).performClick();
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(ProfileFragment.class.getName(), profile.getStringExtra("fragmentClass"));
        // The profile screen gets the tapped user's id inside the userRef of its fragment
        // arguments.
        assertEquals(bob, ((EntityRef<?>) profile.getBundleExtra("fragmentArgs").getParcelable("userRef")).getId());

        // A request that fails is reported and the row keeps Add.
        app.stop();
        list.getChildAt(1).findViewById(R.id.add).performClick();
        AppDriver.idle();
        assertEquals(results.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        // The failed row keeps its Add button visible, so the request can be tried again.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.add).getVisibility());
    }

    @Test
    public void anEmptyTermKeepsTheKeyboardUpAndInvitesGoOutBySmsEmailAndFacebook() {
        Activity finder = app.launch(finder());
        finder.findViewById(R.id.lFriendSearchBar).performClick();
        // With an empty search field no results screen is started; the keyboard is shown instead.
        assertNull(shadowOf(finder).getNextStartedActivity());
        assertTrue(shadowOf((InputMethodManager) finder.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        finder.findViewById(R.id.friendInviteSms).performClick();
        Intent sms = shadowOf(finder).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS invite uses SENDTO with an smsto: URI and no number, so the user picks the
        // recipient, and the text goes in sms_body.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Join me on Velvadex to track runs and walks: velvadex.example", sms.getStringExtra("sms_body"));

        finder.findViewById(R.id.friendInviteEmail).performClick();
        Intent email = shadowOf(finder).getNextStartedActivity();
        // The e-mail invite likewise has no address in its mailto: URI.
        assertEquals("mailto:", email.getDataString());
        assertEquals("Join me on Velvadex", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The Facebook invite asks for publish permission, then shares the app's link.
        finder.findViewById(R.id.friendSearchFB).performClick();
        // Cancelling the login leaves no token and posts nothing.
        facebookLogin(null);
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("[]", facebookPosts(finder));

        finder.findViewById(R.id.friendSearchFB).performClick();
        facebookLogin("ann@fb.example");
        // The second login grants publish_actions, and the share dialog opens right after it.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Join me on Velvadex\nJoin me on Velvadex to track runs and walks: velvadex.example\n\nvelvadex.example\nCancel\nPost\n",
                AppDriver.texts(share.getWindow().getDecorView()));
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The stored posts are passed as the assertion message, so a failure shows what was
        // posted.
        assertTrue(facebookPosts(finder), facebookPosts(finder).contains("\"link\":\"velvadex.example\""));

        // with the token in place, the next invite goes straight to the share dialog
        finder.findViewById(R.id.friendSearchFB).performClick();
        AppDriver.idle();
        // A new dialog must have been opened, not the earlier one left showing.
        assertFalse(ShadowDialog.getLatestDialog() == share);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Join me on Velvadex"));
    }
}
