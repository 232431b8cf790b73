package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Test;

public class ActivityFeedListFragmentTest extends FeedTesting {

    /** The texts of the feed tab of this type. */
    private static String tab(HostActivity feed, String type) {
        for (Fragment f : AppDriver.fragment(feed, ActivityFeedFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof ActivityFeedListFragment && type.equals(((ActivityFeedListFragment) f).getFeedType())) {
                return AppDriver.texts(f.getView());
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void theMeTabHoldsOwnStoriesAndTheFriendsTabAlsoFriendsButNoStrangers() {
        String bob = user("Bob", "Ray", false);
        String cat = user("Cat", "Doe", false);
        String ann = user("Ann", "Lee", true);
        befriend(bob, ann);
        String mine = status(ann, "Ann Lee", "Mine");
        status(bob, "Bob Ray", "From a friend");
        status(cat, "Cat Doe", "From a stranger");
        comment(bob, "Bob Ray", mine, "A reply");
        HostActivity feed = openFeed();

        String friends = tab(feed, ActivityFeedListFragment.FEED_FRIENDS);
        assertEquals(friends, true, friends.contains("Mine") && friends.contains("From a friend"));
        assertEquals(friends, false, friends.contains("From a stranger") || friends.contains("A reply"));
        String me = tab(feed, ActivityFeedListFragment.FEED_ME);
        assertEquals(me, true, me.contains("Mine"));
        assertEquals(me, false, me.contains("From a friend") || me.contains("From a stranger"));
    }
}
