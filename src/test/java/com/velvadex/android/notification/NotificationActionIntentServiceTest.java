/*
 * Delivers GCM pushes to GcmPushListenerService and fires the actions on the notifications it
 * posts, the way a tap on an action button would. push builds the receive intent, starts the
 * listener service and waits for a notification. tap sends the chosen action's PendingIntent with
 * an optional inline reply, then starts NotificationActionIntentService by hand with the intent
 * that was captured, and requires every notification to be gone afterwards. The tests then check
 * the backend and the latest toast for likes, comments and friend requests. Users, stories,
 * backend reads and the captured service intent come from FeedTesting.
 */
package com.velvadex.android.notification;

import static com.velvadex.android.notification.NotificationActionIntentService.KEY_TEXT_REPLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

import com.google.android.gms.gcm.GcmListenerService;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.feed.FeedTesting;
import com.velvadex.android.gcm.GcmPushListenerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pushes delivered to GcmPushListenerService and the actions of their notifications, fired as a tap fires them. */
public class NotificationActionIntentServiceTest extends FeedTesting {

    private Application context;
    private NotificationManager notifications;
    private String ann;
    private String bob;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Bob is made first; Ann, made with true, is the user whose name and id later appear on
        // the like and on the friendships.
        bob = user("Bob", "Ray", false);
        ann = user("Ann", "Lee", true);
    }

    /** GCM delivers a push of this type and data; gives the notification the app shows for it. */
    private Notification push(String type, String message, String key, String value) {
        // An explicit GCM receive intent carrying the push's type and message, plus the one
        // reference extra that type needs.
        Intent push = new Intent(GcmListenerService.ACTION_RECEIVE).setClass(context, GcmPushListenerService.class)
                .putExtra("from", "gcm").putExtra("type", type).putExtra("message", message).putExtra(key, value);
        Robolectric.buildService(GcmPushListenerService.class, push).create().startCommand(0, 1);
        // The notification is posted asynchronously, so this idles up to 20 times; if none shows
        // up, the get(0) below throws.
        for (int i = 0; i < 20 && shadowOf(notifications).size() == 0; i++) {
            AppDriver.idle();
        }
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Taps the notification's action with this title (with the reply typed, if any); the service runs it. */
    private void tap(Notification notification, String title, String reply) throws Exception {
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                Intent fillIn = new Intent();
                // With a reply, RemoteInput.addResultsToIntent puts the text into the fill-in
                // intent under KEY_TEXT_REPLY, as the system does for an inline reply.
                if (reply != null) {
                    Bundle text = new Bundle();
                    text.putCharSequence(KEY_TEXT_REPLY, reply);
                    RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(KEY_TEXT_REPLY).build()}, fillIn, text);
                }
                // The fill-in intent is merged into the action's PendingIntent as it is sent.
                action.actionIntent.send(context, 0, fillIn);
                AppDriver.idle();
                // Robolectric only records the service start, so the test builds the service and
                // calls onStartCommand itself with the recorded intent.
                Intent service = started(NotificationActionIntentService.class);
                Robolectric.buildService(NotificationActionIntentService.class, service).create().get().onStartCommand(service, 0, 1);
                AppDriver.idle();
                // Every action is expected to clear the notification, so each tap also checks the
                // manager is empty.
                assertEquals(0, shadowOf(notifications).size());
                return;
            }
        }
        // Reached only when no action on the notification has the requested title.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void likeAndCommentFromAStoryPush() throws Exception {
        String story = status(bob, "Bob Ray", "Hello world");
        tap(push("activity_story", "Bob Ray posted a status", "activity_story_ref_id", story), "Like", null);
        // The like, looked up by verb and target story, must carry the acting user's name.
        assertTrue(get("/v7.2/activity_story/?verb=like&target=" + story).contains("\"title\":\"Ann Lee\""));
        assertEquals("Liked.", ShadowToast.getTextOfLatestToast());

        // A second push on the same story gives a fresh notification with a Comment action, whose
        // typed reply must become the comment's text.
        tap(push("activity_story", "Bob Ray posted again", "activity_story_ref_id", story), "Comment", "Well done");
        assertTrue(get("/v7.2/activity_story/?verb=comment&target=" + story).contains("\"text\":\"Well done\""));
        assertEquals("Comment posted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptAndDeclineFromFriendRequestPushes() throws Exception {
        String carl = user("Carl", "Fox", false);
        // Friendship ids join the requester's id and the recipient's id with an underscore, and
        // both requests start out pending.
        app.backend.put("/v7.2/friendship/" + bob + "_" + ann + "/", "{'id':'" + bob + "_" + ann + "','status':'pending'}");
        app.backend.put("/v7.2/friendship/" + carl + "_" + ann + "/", "{'id':'" + carl + "_" + ann + "','status':'pending'}");

        tap(push("friend_request", "Bob Ray wants to be friends", "friend_request_friend_ref_id", bob), "Accept", null);
        assertTrue(get("/v7.2/friendship/" + bob + "_" + ann + "/").contains("\"status\":\"active\""));
        assertEquals("Friend request accepted.", ShadowToast.getTextOfLatestToast());

        tap(push("friend_request", "Carl Fox wants to be friends", "friend_request_friend_ref_id", carl), "Decline", null);
        // Declining deletes the friendship, so reading it returns an empty body.
        assertEquals("", get("/v7.2/friendship/" + carl + "_" + ann + "/"));
        assertEquals("Friend request declined.", ShadowToast.getTextOfLatestToast());

        // A request that is no longer there can't be accepted.
        tap(push("friend_request", "Carl Fox wants to be friends", "friend_request_friend_ref_id", carl), "Accept", null);
        // The third tap accepts a request that was already deleted; success is ruled out only by
        // its toast not showing.
        assertFalse("Friend request accepted.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
