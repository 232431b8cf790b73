/*
 * Opens a story's detail screen the way a tapped push notification does, then drives it. It covers
 * posting, liking, reporting and deleting comments, changing the post's privacy, and routing a
 * workout story or a missing story. byReference feeds a GCM message into the push service, waits
 * for its notification, and launches the notification's saved intent into a loading activity that
 * must finish itself. open then follows whatever that activity started. Effects are checked both
 * on screen and by reading the backend paths back.
 */
package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.velvadex.android.gcm.GcmPushListenerService;
import com.google.android.gms.gcm.GcmListenerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ActivityStoryFragmentTest extends FeedTesting {

    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        // Bob is created without signing in and Ann is signed in, so Ann's comments and likes are
        // her own and Bob's belong to someone else.
        bob = user("Bob", "Ray", false);
        ann = user("Ann", "Lee", true);
    }

    /** Opens the story by its reference, as a tap on a push's notification does. */
    private HostActivity byReference(String storyId) {
        Context context = RuntimeEnvironment.getApplication();
        // Putting the story id in the message text makes the content text unique to this story, so
        // the search below finds this push's notification.
        String message = "A story for you " + storyId;
        Intent push = new Intent(GcmListenerService.ACTION_RECEIVE).setClass(context, GcmPushListenerService.class)
                .putExtra("from", "gcm").putExtra("type", "activity_story").putExtra("message", message)
                .putExtra("activity_story_ref_id", storyId);
        // startCommand hands the push intent to the created service as Android would deliver it.
        Robolectric.buildService(GcmPushListenerService.class, push).create().startCommand(0, 1);
        Notification shown = null;
        // Idles up to 20 rounds until a notification with exactly this content text appears. If
        // none appears, shown stays null and the launch below fails.
        for (int i = 0; i < 20 && shown == null; i++) {
            AppDriver.idle();
            for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                // A later match replaces an earlier one, and a non-matching notification keeps the
                // current value.
                shown = message.equals(String.valueOf(shadowOf(n).getContentText())) ? n : shown;
            }
        }
        // The notification's pending intent is launched from its saved intent. The loading screen
        // must finish itself once it has routed the story.
        HostActivity loading = (HostActivity) app.launch(shadowOf(shown.contentIntent).getSavedIntent());
        AppDriver.idle();
        assertTrue(loading.isFinishing());
        return loading;
    }

    private Activity open(String storyId) {
        byReference(storyId);
        Activity shown = app.follow();
        AppDriver.idle();
        return shown;
    }

    @Test
    public void commentLikeReportAndDeleteComments() {
        String story = status(bob, "Bob Ray", "Hello world");
        String bobsComment = comment(bob, "Bob Ray", story, "first!");
        Activity detail = open(story);
        View screen = detail.getWindow().getDecorView();
        // Texts are joined one per line. The 2 likes come from the count that status seeds.
        assertTrue(AppDriver.texts(screen).contains("Hello world\n2 likes\nBob Ray: first!\n"));

        ((TextView) detail.findViewById(R.id.commentField)).setText("Nice one");
        detail.findViewById(R.id.postCommentButton).performClick();
        AppDriver.idle();
        // The new comment is stored as a comment story that targets this story and is authored by
        // Ann.
        String comments = get("/v7.2/activity_story/?verb=comment&target=" + story);
        assertTrue(comments.contains("\"text\":\"Nice one\"") && comments.contains("\"title\":\"Ann Lee\""));
        assertTrue(AppDriver.texts(screen).contains("Ann Lee: Nice one"));
        // The refreshed story goes back to the feed in the result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The story returned to the caller is the one on screen, matched by id.
        assertEquals(story, ((ActivityStory) shadowOf(detail).getResultIntent().getParcelableExtra("story")).getId());

        detail.findViewById(R.id.like_button).performClick();
        AppDriver.idle();
        assertTrue(get("/v7.2/activity_story/?verb=like&target=" + story).contains("\"id\":\"" + ann + "\""));
        // The count goes from the seeded 2 to 3 after Ann's like.
        assertTrue(AppDriver.texts(screen).contains("Hello world\n3 likes\n"));

        // Someone else's comment: no delete, report flags it; one's own comment is deleted.
        assertFalse(menu(text(screen, "Bob Ray: first!"), R.id.delete_comment, true));
        menu(text(screen, "Bob Ray: first!"), R.id.report_user_comment, true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(get("/v7.2/moderation_action/").contains("/v7.2/activity_story/" + bobsComment + "/"));
        menu(text(screen, "Ann Lee: Nice one"), R.id.delete_comment, true);
        // One's own comment is deleted without a confirmation dialog, both on the backend and on
        // screen.
        assertFalse(get("/v7.2/activity_story/?verb=comment").contains("Nice one"));
        assertFalse(AppDriver.texts(screen).contains("Ann Lee: Nice one"));
    }

    private static void privacy(Activity detail, int item) {
        // Tapping the detail area opens the privacy choice list. item is a position in that list.
        detail.findViewById(R.id.feedDetail).performClick();
        AppDriver.idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        AppDriver.idle();
    }

    @Test
    public void theAuthorChangesThePrivacyOfThePost() {
        String story = status(ann, "Ann Lee", "Just me");
        Activity detail = open(story);
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).contains(published() + " · Public"));

        // status seeds privacy 3, shown as Public. List position 0 is stored as privacy 0 and
        // shown as Me.
        privacy(detail, 0);
        assertTrue(get("/v7.2/activity_story/" + story + "/").contains("\"privacy\":0"));
        assertTrue(AppDriver.texts(screen).contains(published() + " · Me"));

        // A change the backend can't take leaves the screen as it was.
        app.backend.stop();
        // With the backend stopped, the change to position 1 fails. The label stays Me and the
        // screen stays open.
        privacy(detail, 1);
        assertTrue(AppDriver.texts(screen).contains(published() + " · Me"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aWorkoutStoryByReferenceOpensTheWorkoutAndAMissingStoryClosesTheScreen() {
        // A workout story opens the workout detail screen rather than the story screen.
        HostActivity loading = byReference(workout(ann, "Ann Lee", "42", "Run A"));
        assertEquals(WorkoutDetailFragment.class.getName(),
                shadowOf(loading).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        // No story has id 999, so the loading screen finishes without starting anything.
        assertEquals(null, shadowOf(byReference("999")).getNextStartedActivity());
    }
}
