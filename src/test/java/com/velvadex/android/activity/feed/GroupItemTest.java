package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Test;

public class GroupItemTest extends FeedTesting {

    @Test
    public void joinAddsTheUserToTheChallengeAndAFailureShowsJoinAgain() {
        String bob = user("Bob", "Ray", false);
        String ann = user("Ann", "Lee", true);
        befriend(bob, ann);
        challenge(bob, "Bob Ray", "55");
        challenge(bob, "Bob Ray", "56");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        View first = row(screen, "December steps");
        assertTrue(AppDriver.texts(first), AppDriver.texts(first).contains(
                "Bob Ray invited you to a challenge\n" + published() + "\nMOST STEPS IN A MONTH\nDecember steps\nTUE\nDecember 1\nTHU\nDecember 31\n5 members\nJoin\n"));
        // An invite takes neither likes nor comments: no social bar, and its header opens no (blank) story screen.
        assertEquals(View.GONE, first.findViewById(R.id.social_bar).getVisibility());
        assertFalse(first.findViewById(R.id.storyHeader).isClickable());

        first.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        String members = get("/v7.2/group_user/");
        assertTrue(members, members.contains("{\"href\":\"/v7.2/group/55/\",\"id\":\"55\"}")
                && members.contains("\"user\":[{\"href\":\"/v7.2/user/" + ann + "/\",\"id\":\"" + ann + "\"}]"));
        assertEquals(View.GONE, first.findViewById(R.id.joinChallengeBtn).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.challengeAccepted).getVisibility());

        app.backend.stop();
        View second = ((android.view.ViewGroup) first.getParent()).getChildAt(1);
        second.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, second.findViewById(R.id.joinChallengeBtn).getVisibility());
        assertTrue(second.findViewById(R.id.joinChallengeBtn).isEnabled());
    }

    @Test
    public void aChallengeLeaderboardStoryIsListedAndOpensItsStory() {
        String bob = user("Bob", "Ray", false);
        befriend(bob, user("Ann", "Lee", true));
        story("rank", bob, "Bob Ray", "'object':{'type':'group_leaderboard'},'template':{'title_template':'Bob Ray leads December steps'}}");
        View row = row(openFeed().getWindow().getDecorView(), "Bob Ray leads December steps");
        row.findViewById(R.id.storyHeader).performClick();
        AppDriver.idle();
        HostActivity story = (HostActivity) app.follow();
        assertTrue(AppDriver.texts(story.getWindow().getDecorView()).contains("Challenge\n"));
        assertTrue(AppDriver.texts(AppDriver.fragment(story, ActivityStoryFragment.class).getView()).contains("Bob Ray leads December steps\n"));
    }
}
