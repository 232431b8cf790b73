/*
 * Checks how the feed renders and handles several kinds of story rows: workouts, friendship
 * stories with an add-friend button, challenge invites with a join button, and a leaderboard story
 * that opens its story screen. Each test seeds stories authored by Bob and makes Ann and Bob
 * friends so the stories reach Ann's feed. It then opens the feed, finds rows by their text, and
 * compares each row's joined texts with expected strings. Taps are checked by the fragment class
 * of the next started activity, by backend reads through get, and by the button state after a
 * success or after the backend is stopped.
 */
package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.social.LikeSummaryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The feed's story rows: a workout, a friendship with Add friend, a challenge invite with Join. */
public class FeedItemViewHolderTest extends FeedTesting {

    private String bob;
    private String ann;

    @Before
    public void setUp() {
        bob = user("Bob", "Ray", false);
        // Ann signs in after Bob is made, so Ann views the feed and Bob authors the seeded
        // stories.
        ann = user("Ann", "Lee", true);
    }

    /**
     * Seeds a workout story with one like. location is a JSON object literal, and source is either
     * a field with a leading comma or empty, so the story's closing brace always comes last.
     */
    private void workout(String actor, String notes, String location, boolean shoe, String source) {
        story("run", actor, "Bob Ray", "'object':{'type':'workout','id':'9','activity_type_name':'Run','notes':'" + notes
                + "','location':" + location + ",'has_shoe':" + shoe + "},'likes':{'count':1}" + source + "}");
    }

    private static String fragmentOf(HostActivity feed) {
        // Pops the next started activity and reads which fragment class the host is asked to show,
        // so each tap check consumes one intent.
        return shadowOf(feed).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }

    @Test
    public void aWorkoutRowShowsEveryPartAndForwardsItsTaps() {
        befriend(ann, bob);
        // Austin's workout has a shoe, a source and a US address. Berlin's has neither a shoe nor
        // a source, and a country spelled out.
        workout(bob, "Easy miles", "{'locality':'Austin','region':'TX','country':'US'}", true,
                ",'source':{'site_name':'Watch app','url':'https://watch.example/w/1'}");
        workout(bob, "Berlin loop", "{'locality':'Berlin','region':'BE','country':'Germany'}", false, "");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();

        View austin = row(screen, "Easy miles");
        // The expected order is actor, activity type with published time, notes, location, source
        // name, then likes. A count of 1 gives the singular "like".
        assertEquals("Bob Ray\nRun · " + published() + "\nEasy miles\nAustin, TX\nWatch app\n1 like\n", AppDriver.texts(austin));
        // The chiclet row shows when has_shoe is true and is gone when it is false, as the Berlin
        // row shows next.
        assertEquals(View.VISIBLE, austin.findViewById(R.id.chiclet_row).getVisibility());
        View berlin = row(screen, "Berlin loop");
        assertTrue(AppDriver.texts(berlin).contains("Berlin loop\nBerlin, Germany\n1 like\n"));
        assertEquals(View.GONE, berlin.findViewById(R.id.chiclet_row).getVisibility());
        assertEquals(View.GONE, berlin.findViewById(R.id.source).getVisibility());

        // The actor's name, the likes line and the source open their screens.
        TextView name = austin.findViewById(R.id.feedText);
        ((Spanned) name.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(name);
        // The clickable span at the first character of the row's text opens the profile screen.
        assertEquals(ProfileFragment.class.getName(), fragmentOf(feed));
        austin.findViewById(R.id.likes).performClick();
        assertEquals(LikeSummaryFragment.class.getName(), fragmentOf(feed));
        austin.findViewById(R.id.source).performClick();
        // The source opens its url as the data of the started intent.
        assertEquals("https://watch.example/w/1", shadowOf(feed).getNextStartedActivity().getDataString());
    }

    @Test
    public void addFriendSendsTheRequestAndAFailureShowsAToastAndAddAgain() {
        befriend(ann, bob);
        // Three friendship stories: Cat gets a request that succeeds, Eve's request is already
        // pending, and Dan's request is sent after the backend stops.
        friendship(bob, "Bob Ray", "77", "Cat Doe");
        friendship(bob, "Bob Ray", "78", "Dan Poe");
        friendship(bob, "Bob Ray", "79", "Eve Roe");
        // The friendship path joins the viewer's id and the friend's id with an underscore, in the
        // same form befriend writes.
        app.backend.put("/v7.2/friendship/" + ann + "_79/", "{'status':'pending'}");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        // A friend not yet asked shows the location line and ADD.
        assertTrue(AppDriver.texts(row(screen, "Cat Doe")).contains("Bob Ray and Cat Doe are now friends\n" + published() + "\nCat Doe\nAustin, TX\nADD\n"));
        // A request already sent: the location line says so and the button shows ADDED.
        assertTrue(AppDriver.texts(row(screen, "Eve Roe")).contains("Eve Roe\n" + feed.getString(R.string.request_sent) + "\nADDED\n"));

        TextView add = row(screen, "Cat Doe").findViewById(R.id.addFriendButton);
        add.performClick();
        // The button changes to ADDED and stops taking clicks on the click itself, before the
        // looper is idled.
        assertEquals("ADDED", add.getText().toString());
        assertFalse(add.isClickable());
        AppDriver.idle();
        String friendships = get("/v7.2/friendship/" + ann + "_77/");
        assertTrue(friendships, friendships.contains("\"status\":\"pending\""));
        // The refreshed story shows the request as sent.
        assertTrue(AppDriver.texts(row(screen, "Cat Doe")).contains("Cat Doe\n" + feed.getString(R.string.request_sent) + "\nADDED\n"));

        app.backend.stop();
        TextView addDan = row(screen, "Dan Poe").findViewById(R.id.addFriendButton);
        addDan.performClick();
        AppDriver.idle();
        // On failure, a toast shows and the button goes back to a clickable ADD.
        assertEquals(feed.getString(R.string.fail_to_send_request), ShadowToast.getTextOfLatestToast());
        assertEquals("ADD", addDan.getText().toString());
        assertTrue(addDan.isClickable());
    }

    @Test
    public void joinAddsTheUserToTheChallengeAndAFailureShowsJoinAgain() {
        befriend(bob, ann);
        // Two challenges carry the full fields. The third invite below lacks data_field and period
        // and is found by its own name.
        challenge(bob, "Bob Ray", "55");
        challenge(bob, "Bob Ray", "56");
        story("invite", bob, "Bob Ray", "'object':{'type':'group','id':'57','name':'Open miles','start_time':'2026-12-01T00:00:00.000Z',"
                + "'end_time':'2026-12-31T00:00:00.000Z'},'template':{'title_template':'Bob Ray invited you to a challenge'}}");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        View first = row(screen, "December steps");
        // row returns the first shown row holding the text, which the members check below shows is
        // group 55. The 5 members are the seeded 3 group users plus 2 invites.
        assertTrue(AppDriver.texts(first), AppDriver.texts(first).contains(
                "Bob Ray invited you to a challenge\n" + published() + "\nMOST STEPS IN A MONTH\nDecember steps\nTUE\nDecember 1\nTHU\nDecember 31\n5 members\nJoin\n"));
        // An invite takes neither likes nor comments: no social bar, and its header opens no (blank) story screen.
        assertEquals(View.GONE, first.findViewById(R.id.social_bar).getVisibility());
        assertFalse(first.findViewById(R.id.storyHeader).isClickable());

        // Join posts a group_user entry linking group 55 to Ann. The button is then hidden and the
        // accepted mark is shown.
        first.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        String members = get("/v7.2/group_user/");
        assertTrue(members, members.contains("{\"href\":\"/v7.2/group/55/\",\"id\":\"55\"}")
                && members.contains("\"user\":[{\"href\":\"/v7.2/user/" + ann + "/\",\"id\":\"" + ann + "\"}]"));
        assertEquals(View.GONE, first.findViewById(R.id.joinChallengeBtn).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.challengeAccepted).getVisibility());
        View noField = row(screen, "Open miles");
        noField.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        assertTrue(get("/v7.2/group_user/").contains("{\"href\":\"/v7.2/group/57/\",\"id\":\"57\"}"));
        assertEquals(View.VISIBLE, noField.findViewById(R.id.challengeAccepted).getVisibility());

        app.backend.stop();
        // Takes the list's second child directly, since row would return the first row again for
        // the shared name December steps.
        View second = ((android.view.ViewGroup) first.getParent()).getChildAt(1);
        second.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        // After the failed join, the button is still shown and enabled.
        assertEquals(View.VISIBLE, second.findViewById(R.id.joinChallengeBtn).getVisibility());
        assertTrue(second.findViewById(R.id.joinChallengeBtn).isEnabled());
    }

    @Test
    public void aChallengeLeaderboardStoryIsListedAndOpensItsStory() {
        befriend(bob, ann);
        // A leaderboard story has no object fields beyond its type. Its title comes from the
        // template.
        story("rank", bob, "Bob Ray", "'object':{'type':'group_leaderboard'},'template':{'title_template':'Bob Ray leads December steps'}}");
        View row = row(openFeed().getWindow().getDecorView(), "Bob Ray leads December steps");
        row.findViewById(R.id.storyHeader).performClick();
        AppDriver.idle();
        HostActivity story = (HostActivity) app.follow();
        // The story host's texts include Challenge, and the story fragment shows the template
        // title.
        assertTrue(AppDriver.texts(story.getWindow().getDecorView()).contains("Challenge\n"));
        assertTrue(AppDriver.texts(AppDriver.fragment(story, ActivityStoryFragment.class).getView()).contains("Bob Ray leads December steps\n"));
    }
}
