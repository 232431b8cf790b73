/*
 * Exercises Facebook sharing through the SocialManager instance that the friend finder's Invite
 * tab holds. setUp opens the finder the way a user would and pulls that instance out by
 * reflection. The helpers wrap its FacebookManager, a share handler and a publish-token request.
 * Every callback appends a word to the shared results list, so each test can assert the order of
 * outcomes as one string. The tests interleave these calls with simulated logins from
 * FriendSearchChoiceTest.facebookLogin.
 */
package com.velvadex.android.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.friend.FriendSearchChoice;
import com.velvadex.android.activity.friend.FriendSearchChoiceTest;
import com.velvadex.android.activity.friend.FriendSearchFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.ua.zenvenix.premium.workout.WorkoutImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a screen tall enough for every drawer row
public class FacebookManagerTest {

    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    private HostActivity finder;
    private SocialManager socialManager;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The friend finder as a user opens it: the drawer's Friends row, then its Find Friends button.
        app.openDrawerRow(app.home, "Friends").findViewById(R.id.friend_list_find).performClick();
        AppDriver.idle();
        finder = (HostActivity) app.follow();
        // the app's instance, injected into the finder's Invite tab
        for (Fragment f : AppDriver.fragment(finder, FriendSearchFragment.class).getChildFragmentManager().getFragments()) {
            socialManager = f instanceof FriendSearchChoice ? ReflectionHelpers.getField(f, "socialManager") : socialManager;
        }
    }

    private FacebookManager facebookManager() {
        // Read afresh on each call rather than cached, so each call sees whatever instance the
        // social manager holds at that moment.
        return ReflectionHelpers.getField(socialManager, "facebookManager");
    }

    /**
     * Each handler records shared or failed into results, so its outcome takes its place in the
     * asserted string.
     */
    private SocialManager.SocialShareMessageHandler messageHandler() {
        return new SocialManager.SocialShareMessageHandler() {
            @Override
            public void onSuccess() {
                results.add("shared");
            }

            @Override
            public void onFailure(String reason) {
                results.add("failed");
            }
        };
    }

    /**
     * Requests a Facebook publish token for the finder, then idles so any callback due is
     * recorded. onRetry records nothing, so a retry would not appear in results.
     */
    private void ensurePublishToken() {
        socialManager.ensurePublishToken(SocialNetwork.FACEBOOK, socialManager.registerActivityForSocial(finder),
                new SocialManager.SocialEnsurePublishHandler() {
                    @Override
                    public void onSuccess() {
                        results.add("token");
                    }

                    @Override
                    public void onFailed(String reason) {
                        results.add("no token");
                    }

                    @Override
                    public void onRetry() {
                    }
                });
        AppDriver.idle();
    }

    @Test
    public void aPublishTokenLetsAMessageBeSharedAndLogoutRemovesIt() throws Exception {
        // Shared before any login, this message is expected to fail; it is the first entry of the
        // asserted list.
        facebookManager().shareMessage("Ran 5 km", null, messageHandler());
        ensurePublishToken();
        // The two ensure calls straddle two logins, the first with no account and the second with
        // one. The asserted list holds one no token and then one token between the failed and
        // shared entries.
        FriendSearchChoiceTest.facebookLogin(null);
        ensurePublishToken();
        FriendSearchChoiceTest.facebookLogin("ann@fb.example");
        // The token from the second login must carry publish_actions before the share with a link
        // is made.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

        facebookManager().shareMessage("Ran 5 km", "https://velvadex.example/workout/7", messageHandler());
        AppDriver.idle();
        assertEquals("[failed, no token, token, shared]", results.toString());
        String posts = FriendSearchChoiceTest.facebookPosts(finder);
        // Posts are read back as JSON text, in which the link's slashes are escaped as \/. That is
        // why the Java literal doubles the backslashes.
        assertTrue(posts, posts.contains("\"message\":\"Ran 5 km\"") && posts.contains("\"link\":\"https:\\/\\/velvadex.example\\/workout\\/7\""));

        // Settings opens in the home host beneath the finder, so the logout button is looked up on
        // app.home.
        app.openDrawerRow(app.home, "Settings"); // shown in the home host, under the friend finder
        app.home.findViewById(R.id.logoutButton).performClick();
        AppDriver.idle();
        // Logout must clear the SDK's current access token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void aWorkoutIsSharedThroughTheServerOnceThereIsAPublishToken() throws Exception {
        // Only the id is set, and the server's share record is checked for this id below.
        WorkoutImpl workout = new WorkoutImpl();
        workout.setId("77");
        // Started before any login, this share ends with a single shared entry once the login
        // below has run and been idled; nothing is recorded as failed.
        socialManager.shareWorkout(SocialNetwork.FACEBOOK, socialManager.registerActivityForSocial(finder), workout, "Great run",
                new SocialManager.SocialShareWorkoutHandler() {
                    @Override
                    public void onSuccess() {
                        results.add("shared");
                    }

                    @Override
                    public void onFailed(String reason) {
                        results.add("failed");
                    }

                    @Override
                    public void onRetry(String workoutComment) {
                    }
                });
        AppDriver.idle();
        FriendSearchChoiceTest.facebookLogin("ann@fb.example");
        AppDriver.idle();

        assertEquals("[shared]", results.toString());
        // The server's workout_share collection lists its items under _embedded. The first item is
        // this test's share, holding the workout id, the comment and the facebook flag.
        JsonObject share = app.read("/api/0.1/workout_share/").getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("77", share.get("workout_id").getAsString());
        assertEquals("Great run", share.get("message").getAsString());
        assertTrue(share.get("facebook").getAsBoolean());
    }
}
