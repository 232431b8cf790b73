/*
 * Covers the new-post screen reached from the feed's button and the upload service it starts. A
 * post is composed on the screen and sent with menu item 100. The screen finishes with a result,
 * and the service intent it started is captured with started. runService then runs
 * CreatePostIntentService on that intent directly, and the backend contents are checked. Cases
 * include a full post with privacy, a photo and a Facebook share, an empty post refused with a
 * toast, a retry that adds a photo to a saved story, and the failure notification when the backend
 * is down.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.ua.zenvenix.activitystory.ActivityStoryRef;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreatePostFragmentTest extends FeedTesting {

    @Before
    public void setUp() throws Exception {
        // Every test needs a signed-in author, and Ann's name is the title the created stories
        // carry.
        user("Ann", "Lee", true);
    }

    /** Opens the post screen with the feed's post button. */
    private HostActivity openCreatePost() {
        openFeed().getFab().performClick();
        HostActivity screen = (HostActivity) app.follow();
        AppDriver.idle();
        return screen;
    }

    private static void post(HostActivity screen, String text) {
        ((TextView) screen.findViewById(R.id.txtPost)).setText(text);
        shadowOf(screen).clickMenuItem(100);
        AppDriver.idle();
    }

    /** Runs the upload service on the intent the screen started, as Android would. */
    private static void runService(Intent intent) {
        // Calls onStartCommand directly on the created service with the given intent, so the
        // upload runs inside the test. The idle lets any work it posted finish.
        Robolectric.buildService(CreatePostIntentService.class, intent).create().get().onStartCommand(intent, 0, 1);
        AppDriver.idle();
    }

    @Test
    public void aPostWithTextPrivacyPhotoAndFacebookShareIsCreatedOnTheBackend() {
        HostActivity screen = openCreatePost();
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("Public"));
        screen.findViewById(R.id.layoutPrivacy).performClick();
        AppDriver.idle();
        // Picks privacy list position 1, which the created story stores as privacy 1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((TextView) screen.findViewById(R.id.txtPost)).setText("Out for a run");
        screen.findViewById(R.id.shareFbPost).performClick();
        com.velvadex.android.activity.friend.FriendSearchChoiceTest.facebookLogin("ann@fb.example");
        // The photo reaches the fragment as an activity result carrying the file URI, which ends
        // up as the attachment uri on the backend.
        AppDriver.fragment(screen, CreatePostFragment.class)
                .onActivityResult(1234, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/run.jpg")));
        shadowOf(screen).clickMenuItem(100);
        AppDriver.idle();

        // Sending finishes the screen with an OK result before anything is uploaded. The upload
        // happens only when the service runs below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        runService(started(CreatePostIntentService.class));
        String stories = get("/v7.2/activity_story/?verb=post");
        // The failure message is the whole story list, showing what was stored when text and
        // privacy are not side by side.
        assertTrue(stories, stories.contains("\"text\":\"Out for a run\",\"privacy\":1"));
        assertTrue(stories.contains("\"title\":\"Ann Lee\""));
        assertTrue(stories.contains("\"uri\":\"file:///sdcard/run.jpg\""));
        assertTrue(stories.contains("\"social\":{\"facebook\":true}"));
    }

    @Test
    public void anEmptyPostIsRefused() {
        HostActivity screen = openCreatePost();
        ((TextView) screen.findViewById(R.id.txtPost)).setText("x");
        // The field held text before and is cleared here, so the refusal depends on the content at
        // send time.
        post(screen, "");
        // The refusal is a toast, the screen stays open, and no upload service is started.
        assertEquals(screen.getString(R.string.post_no_content), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(started(CreatePostIntentService.class));
    }

    @Test
    public void aFailedPostShowsTheFailureNotificationAndARetryUploadsThePhoto() throws Exception {
        HostActivity screen = openCreatePost();
        post(screen, "Lost post");
        // This post's service intent is kept and run only later, after the backend is stopped.
        Intent post = started(CreatePostIntentService.class);

        // The notification's retry intent carries the photo and the saved story, which keeps the
        // photo that was uploaded before.
        String story = status("1", "Ann Lee", "Saved post");
        // The saved story is given a photo attachment that is already uploaded, so the retry must
        // keep it next to the new photo.
        com.google.gson.JsonObject saved = app.read("/v7.2/activity_story/" + story + "/");
        saved.add("attachments", com.google.gson.JsonParser.parseString("[{'type':'photo','status':'READY','uri':'file:///sdcard/first.jpg'}]"));
        app.backend.put("/v7.2/activity_story/" + story + "/", saved.toString());
        // A retry intent carries the new photo's uri and a reference to the saved story instead of
        // a fresh post.
        runService(new Intent(RuntimeEnvironment.getApplication(), CreatePostIntentService.class)
                .putExtra("uri", Uri.parse("file:///sdcard/retry.jpg"))
                .putExtra("entityRef", new ActivityStoryRef(story, "/v7.2/activity_story/" + story + "/")));
        String retried = get("/v7.2/activity_story/" + story + "/");
        assertTrue(retried.contains("\"uri\":\"file:///sdcard/retry.jpg\""));
        assertTrue(retried, retried.contains("\"uri\":\"file:///sdcard/first.jpg\""));

        // With the backend down, the kept post fails and must raise the failure notification
        // checked below.
        app.backend.stop();
        runService(post);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(notifications).getNotification("miscellaneous_notification_channel", 4);
        assertNotNull(failed);
        assertEquals("Post failed", shadowOf(failed).getContentTitle().toString());
        assertEquals(screen.getString(R.string.create_post_failed), shadowOf(failed).getContentText().toString());
    }
}
