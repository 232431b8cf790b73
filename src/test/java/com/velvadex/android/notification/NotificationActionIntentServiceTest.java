package com.velvadex.android.notification;

import static com.velvadex.android.notification.NotificationActionIntentService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.feed.FeedTesting;
import com.velvadex.android.common.RecordTimer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NotificationActionIntentServiceTest extends FeedTesting {

    private Application context;
    private NotificationManager notifications;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel("social", "Social", NotificationManager.IMPORTANCE_DEFAULT));
        bob = user("Bob", "Ray", false);
        ann = user("Ann", "Lee", true);
    }

    /** Shows notification 9 and taps its action: the receiver hands the action to the service, which runs it. */
    private void tap(Intent action) {
        notifications.notify("social", 9, new Notification.Builder(context, "social").setContentTitle("Bob").build());
        new NotificationActionBroadcastReceiver().onReceive(context,
                action.putExtra("notification_group_id", "social").putExtra("notification_id", 9));
        Intent service = started(NotificationActionIntentService.class);
        Robolectric.buildService(NotificationActionIntentService.class, service).create().get().onStartCommand(service, 0, 1);
        AppDriver.idle();
        assertNull(shadowOf(notifications).getNotification("social", 9));
    }

    @Test
    public void likeAndCommentOnAStory() {
        String story = status(bob, "Bob Ray", "Hello world");
        tap(new Intent(LIKE_ACTIVITY_STORY_INTENT).putExtra("activity_story_ref_id", story));
        assertTrue(get("/v7.2/activity_story/?verb=like&target=" + story).contains("\"title\":\"Ann Lee\""));
        assertEquals("Liked.", ShadowToast.getTextOfLatestToast());

        Intent reply = new Intent(COMMENT_ACTIVITY_STORY_INTENT).putExtra("activity_story_ref_id", story);
        Bundle text = new Bundle();
        text.putCharSequence(KEY_TEXT_REPLY, "Well done");
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(KEY_TEXT_REPLY).build()},
                reply, text);
        tap(reply);
        assertTrue(get("/v7.2/activity_story/?verb=comment&target=" + story).contains("\"text\":\"Well done\""));
        assertEquals("Comment posted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptAndDeclineFriendRequests() {
        String carl = user("Carl", "Fox", false);
        app.backend.put("/v7.2/friendship/" + bob + "_" + ann + "/", "{'id':'" + bob + "_" + ann + "','status':'pending'}");
        app.backend.put("/v7.2/friendship/" + carl + "_" + ann + "/", "{'id':'" + carl + "_" + ann + "','status':'pending'}");

        tap(new Intent(ACCEPT_FRIEND_REQUEST_INTENT).putExtra("friend_request_friend_ref_id", bob));
        assertTrue(get("/v7.2/friendship/" + bob + "_" + ann + "/").contains("\"status\":\"active\""));
        assertEquals("Friend request accepted.", ShadowToast.getTextOfLatestToast());

        tap(new Intent(DECLINE_FRIEND_REQUEST_INTENT).putExtra("friend_request_friend_ref_id", carl));
        assertEquals("", get("/v7.2/friendship/" + carl + "_" + ann + "/"));
        assertEquals("Friend request declined.", ShadowToast.getTextOfLatestToast());

        // A request that is no longer there can't be accepted.
        tap(new Intent(ACCEPT_FRIEND_REQUEST_INTENT).putExtra("friend_request_friend_ref_id", carl));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().equals("Friend request accepted."));
    }

    @Test
    public void pauseAndResumeTheRecording() {
        RecordTimer timer = Robolectric.buildService(NotificationActionIntentService.class).create().get().recordTimer;
        timer.startRecording();
        tap(new Intent(PAUSE_RESUME_WORKOUT_INTENT));
        assertTrue(timer.isPausedByUser());
        tap(new Intent(PAUSE_RESUME_WORKOUT_INTENT));
        assertTrue(timer.isRecordingWorkout() && !timer.isPaused());
    }
}
