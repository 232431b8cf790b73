/*
 * Turns each push bundle into a notification. A bundle without message text is dropped. The tap
 * target is the deep link, else the story, else the app's host screen, and story and
 * friend-request types add two buttons each. The message text's hash serves as the notification id
 * and as the request code base for every pending intent, and the channel id doubles as the notify
 * tag. Both travel with the button intents to NotificationActionBroadcastReceiver.
 */
package com.velvadex.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.google.android.gms.gcm.GcmListenerService;
import com.ua.zenvenix.activitystory.ActivityStoryRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.feed.ActivityStoryFragment;
import com.velvadex.android.analytics.AnalyticsKeys;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;
import com.velvadex.android.notification.NotificationActionBroadcastReceiver;
import com.velvadex.android.notification.NotificationActionIntentService;

import javax.inject.Inject;

/**
 * Shows a push message as a notification that opens the app, its deep link or its story. Story
 * pushes offer like and comment, friend requests accept and decline; actions go to
 * NotificationActionIntentService.
 */
public class GcmPushListenerService extends GcmListenerService {
    /**
     * Also serves as the notify tag and as the notification_group_id extra on button intents.
     */
    private static final String CHANNEL_ID = "push_notification_channel";
    /**
     * Keys read from the push bundle; only message is required.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DEEP_LINK = "deep_link";
    private static final String KEY_STORY_ID = "activity_story_ref_id";

    @Inject
    NotificationManager notificationManager;

    @Inject
    PhotoUploadIntentService.NotificationChannelHelper notificationChannelHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString(KEY_MESSAGE);
        String deepLink = data.getString(KEY_DEEP_LINK);
        // The type is logged before the message check, so dropped pushes still show in the log.
        MmfLogger.info("GcmPushListenerService message from=" + from + " type=" + data.getString(KEY_TYPE));
        if (message == null) {
            return;
        }

        Intent intent = new Intent(this, HostActivity.class);
        // A deep link wins over a story id; with neither, the intent just opens HostActivity.
        if (deepLink != null) {
            intent.setData(Uri.parse(deepLink));
        } else if (data.getString(KEY_STORY_ID) != null) {
            intent = HostActivity.createHostActivityIntent(this, ActivityStoryFragment.class, ActivityStoryFragment.createArgs(
                    new ActivityStoryRef(data.getString(KEY_STORY_ID), null), null), false);
        }
        // Equal texts give equal ids, so a repeated message replaces the earlier notification with
        // the same tag instead of adding one.
        int notificationId = message.hashCode();
        // FLAG_UPDATE_CURRENT makes a pending intent with the same request code take the new
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Falls back to the app name when no title is sent.
        String title = data.getString(KEY_TITLE) != null ? data.getString(KEY_TITLE) : getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationChannelHelper.setNotificationChannel(builder, CHANNEL_ID);
        // Types other than story and friend request get no buttons.
        if (AnalyticsKeys.ACTIVITY_STORY.equals(data.getString(KEY_TYPE))) {
            builder.addAction(action(NotificationActionIntentService.LIKE_ACTIVITY_STORY_INTENT, R.string.likeButtonContentDescription, data, notificationId).build());
            // The RemoteInput lets the user type a comment in the notification; the reply is added
            // to the broadcast intent under KEY_TEXT_REPLY.
            builder.addAction(action(NotificationActionIntentService.COMMENT_ACTIVITY_STORY_INTENT, R.string.layout_comment, data, notificationId)
                    .addRemoteInput(new RemoteInput.Builder(NotificationActionIntentService.KEY_TEXT_REPLY).build()).build());
        } else if (AnalyticsKeys.FRIEND_REQUEST.equals(data.getString(KEY_TYPE))) {
            builder.addAction(action(NotificationActionIntentService.ACCEPT_FRIEND_REQUEST_INTENT, R.string.friendship_accept, data, notificationId).build());
            builder.addAction(action(NotificationActionIntentService.DECLINE_FRIEND_REQUEST_INTENT, R.string.friendship_decline, data, notificationId).build());
        }

        Notification notification = builder.build();
        notificationManager.notify(CHANNEL_ID, notificationId, notification);
    }

    /** An action whose intent carries the message's data (the story or friend id) and this notification's tag and id. */
    private NotificationCompat.Action.Builder action(String action, int title, Bundle data, int notificationId) {
        Intent intent = new Intent(this, NotificationActionBroadcastReceiver.class).setAction(action).putExtras(data)
                .putExtra("notification_group_id", CHANNEL_ID).putExtra("notification_id", notificationId);
        // FLAG_MUTABLE is needed so the system can add a typed reply. Adding the action's hash
        // gives each button its own request code, and int overflow in that sum just wraps.
        return new NotificationCompat.Action.Builder(0, getString(title), PendingIntent.getBroadcast(this, notificationId + action.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
    }
}
