/*
 * Exercises the activity feed screen against the seeded backend. It checks which tabs appear under
 * the experiment variants, which stories each tab lists, how results from the story detail and
 * post screens change the list, and what each story's options menu does. Each test seeds users and
 * stories through FeedTesting, then opens the feed through the launcher and drawer into the shared
 * feed field. The row, options, tab and detailResult helpers find views by their text and drive
 * taps. Backend effects are checked by reading the same paths back with get.
 */
package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.AnalyticsManagerTest;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;

public class ActivityFeedFragmentTest extends FeedTesting {

    /**
     * Id of a user created before each test without signing in, so stories can have an author
     * other than the signed-in user.
     */
    private String bob;
    /**
     * Set by each test when it opens the feed. The row, options, tabs and tab helpers all read it,
     * so it must be set before they are used.
     */
    private HostActivity feed;

    @Before
    public void setUp() throws Exception {
        bob = user("Bob", "Ray", false);
    }

    private View row(String text) {
        // Searches the whole window, so it can match a row on any pager page, but only rows that
        // are shown count.
        return row(feed.getWindow().getDecorView(), text);
    }

    private boolean options(String text, int item) {
        // Presses the row's options button, then the item if the menu has it. The false result for
        // a missing item lets a test assert that an item is absent.
        return menu(row(text).findViewById(R.id.optionsButton), item, false);
    }

    /**
     * Each title is followed by a semicolon, so three tabs give "Explore;Friends;Me;".
     */
    private String tabs() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < feed.getTabLayout().getTabCount(); i++) {
            titles.append(feed.getTabLayout().getTabAt(i).getText()).append(';');
        }
        return titles.toString();
    }

    /** The texts of the feed tab of this type. */
    private String tab(String type) {
        // Looks through the feed fragment's child fragments for the list page whose feed type
        // matches. A type with no page ends in the AssertionError below rather than a null.
        for (Fragment f : AppDriver.fragment(feed, ActivityFeedFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof ActivityFeedListFragment && type.equals(((ActivityFeedListFragment) f).getFeedType())) {
                return AppDriver.texts(f.getView());
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Opens the story of the row, lets the detail screen act, and hands its result back to the feed. */
    private void detailResult(String text, Consumer<Activity> act) {
        row(text).findViewById(R.id.comment_button).performClick();
        // Peeks rather than pops, leaving the started intent queued. The intent is kept because
        // receiveResult looks up the request by it.
        Intent forResult = shadowOf(feed).peekNextStartedActivityForResult().intent;
        Activity detail = app.follow();
        act.accept(detail);
        // The detail activity's result code and data are delivered to the feed as a finished
        // request would deliver them. The list changes asserted after each call come only from
        // this delivered result.
        shadowOf(feed).receiveResult(forResult, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppDriver.idle();
    }

    @Test
    public void tabsFollowTheRolloutsListTheStoriesAndTheStickyTabIsKept() {
        // These three variants are what make the Explore tab appear, the experiment event get
        // logged and the chosen page stay selected on the next opening, as the assertions below
        // check.
        AppDriver.variant("mmr-run-comm-feed-v1", "chronological_feed");
        AppDriver.variant("mmr-android-tab-name-17-6", "explore");
        AppDriver.variant("mmf-android-sticky-feed-tabs-18-2", "sticky-tabs");
        user("Ann", "Lee", true);
        status(bob, "Bob Ray", "Hello world");

        feed = openFeed();
        assertEquals("Explore;Friends;Me;", tabs());
        // the community feed's experiment is reported with the user's variant
        JsonObject started = AnalyticsManagerTest.lastEvent("experiment_start").getAsJsonObject("payload");
        assertEquals("mmr-run-comm-feed-v1 chronological_feed", started.get("experiment_name").getAsString() + " " + started.get("variant_name").getAsString());
        ViewPager pager = feed.findViewById(R.id.pager);
        // The feed opens on page 1, Friends, not on the first page.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(row("Hello world"));

        // Choosing the Me page here and then opening the feed again must start on page 2 again.
        pager.setCurrentItem(2);
        AppDriver.idle();
        assertEquals(2, ((ViewPager) openFeed().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void withoutTheRolloutsTwoTabsListTheirStoriesAndTheStoryDetailAndNewPostResultsUpdateTheLists() {
        String cat = user("Cat", "Doe", false);
        String ann = user("Ann", "Lee", true);
        // Only Bob is befriended, so Cat's story is the stranger's story that no tab should list.
        befriend(bob, ann);
        String mine = status(ann, "Ann Lee", "My old post");
        String other = status(ann, "Ann Lee", "Still here");
        status(bob, "Bob Ray", "From a friend");
        status(cat, "Cat Doe", "From a stranger");
        // A comment is stored as a story too, so the checks below make sure it stays out of both
        // tab lists.
        comment(bob, "Bob Ray", mine, "A reply");
        feed = openFeed();
        assertEquals("Friends;Me;", tabs());
        // The Me tab holds one's own stories, the Friends tab also friends' stories; neither a stranger's or a comment.
        String friends = tab(ActivityFeedListFragment.FEED_FRIENDS);
        // The failure message is the tab's whole text, which shows what was listed when the check
        // fails.
        assertEquals(friends, true, friends.contains("My old post") && friends.contains("From a friend"));
        assertEquals(friends, false, friends.contains("From a stranger") || friends.contains("A reply"));
        String me = tab(ActivityFeedListFragment.FEED_ME);
        assertEquals(me, true, me.contains("My old post"));
        assertEquals(me, false, me.contains("From a friend") || me.contains("From a stranger"));

        // The detail deletes the post: the result takes it out of the list.
        detailResult("My old post", detail -> menu(detail.findViewById(R.id.optionsButton), R.id.delete_post, false));
        assertNull(row("My old post"));
        assertFalse(get("/v7.2/activity_story/").contains("My old post"));

        // A story changed meanwhile (more likes) comes back refreshed after a comment and replaces the row.
        app.backend.put("/v7.2/activity_story/" + other + "/",
                get("/v7.2/activity_story/" + other + "/").replace("\"count\":2", "\"count\":5"));
        // The backend copy of the story was edited so its like count reads 5, while the feed still
        // shows the seeded 2. After the comment, the row must show 5, so the row was replaced by
        // the refreshed story.
        detailResult("Still here", detail -> {
            ((TextView) detail.findViewById(R.id.commentField)).setText("Thanks all");
            detail.findViewById(R.id.postCommentButton).performClick();
            AppDriver.idle();
        });
        assertTrue(AppDriver.texts(row("Still here")).contains("5 likes"));

        // The FAB opens the post screen; its result shows the post as uploading on top of the list.
        feed.getFab().performClick();
        // Uses the same request-and-result handshake as detailResult, done inline because the post
        // screen is reached from the FAB rather than from a row.
        Intent forResult = shadowOf(feed).peekNextStartedActivityForResult().intent;
        Activity create = app.follow();
        ((TextView) create.findViewById(R.id.txtPost)).setText("Hello all");
        // This is the same menu item CreatePostFragmentTest clicks to send a post.
        shadowOf(create).clickMenuItem(100);
        AppDriver.idle();
        shadowOf(feed).receiveResult(forResult, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        AppDriver.idle();
        // The new post shows with the signed-in user's name and a posting marker even though no
        // upload service runs in this test.
        assertTrue(AppDriver.texts(feed.getWindow().getDecorView()).contains("Ann Lee: Hello all (posting…)"));
    }

    @Test
    public void storyMenusReportViewProfileDeletePostEditAndDeleteWorkout() {
        String ann = user("Ann", "Lee", true);
        befriend(bob, ann);
        String bobsPost = status(bob, "Bob Ray", "Spam here");
        status(ann, "Ann Lee", "Mine to delete");
        // The activity type the workout links to is seeded first. Its id 16 matches the link in
        // the workout below.
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run'}");
        String wid = app.backend.seed("/v7.2/workout/", "{'name':'Morning run','start_datetime':'2026-12-01T07:30:00',"
                + "'_links':{'activity_type':[{'id':'16','href':'/v7.2/activity_type/16/'}]}}").get("id").getAsString();
        workout(ann, "Ann Lee", wid, "Run A");
        // No workout exists on the backend with this id, which is what makes deleting Run B fail.
        workout(ann, "Ann Lee", "404404", "Run B");
        feed = openFeed();

        // Someone else's story: no delete; view profile; report flags it on the backend and hides it.
        assertFalse(options("Spam here", R.id.delete_post));
        assertTrue(options("Spam here", R.id.view_profile));
        assertEquals(ProfileFragment.class.getName(),
                shadowOf(feed).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        options("Spam here", R.id.report_post);
        // Confirms the report dialog. The flag must name the reported story by its path, and the
        // row must leave the list.
        press(AlertDialog.BUTTON_POSITIVE);
        String flags = get("/v7.2/moderation_action/");
        assertTrue(flags.contains("\"action\":\"flag\"") && flags.contains("/v7.2/activity_story/" + bobsPost + "/"));
        assertNull(row("Spam here"));

        // One's own post is deleted at once.
        options("Mine to delete", R.id.delete_post);
        // A post is deleted without a confirmation dialog, unlike a workout below.
        assertNull(row("Mine to delete"));
        assertFalse(get("/v7.2/activity_story/").contains("Mine to delete"));

        // One's own workout: edit opens the editor; Yes deletes it; a workout the backend lacks shows an alert.
        options("Run A", R.id.edit_workout);
        assertEquals(WorkoutEditFragment.class.getName(),
                shadowOf(feed).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        options("Run A", R.id.delete_workout);
        press(AlertDialog.BUTTON_POSITIVE);
        // get returns an empty string when the read fails, so an empty answer means the deleted
        // workout's path no longer answers.
        assertEquals("", get("/v7.2/workout/" + wid + "/"));
        assertNull(row("Run A"));
        options("Run B", R.id.delete_workout);
        press(AlertDialog.BUTTON_POSITIVE);
        // The failed deletion keeps the row and reports the failure in a dialog.
        assertNotNull(row("Run B"));
        assertTrue(AppDriver.dialogTexts().contains(feed.getString(R.string.deleteWorkoutFailed)));
    }
}
