package com.velvadex.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;

import javax.inject.Inject;

/**
 * Shows a push message as a notification; a tap opens the app, or the message's deep link.
 */
public class GcmPushListenerService extends GcmListenerService {
    private static final String CHANNEL_ID = "push_notification_channel";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DEEP_LINK = "deep_link";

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
        MmfLogger.info("GcmPushListenerService message from=" + from + " type=" + data.getString(KEY_TYPE));
        if (message == null) {
            return;
        }

        Intent intent = new Intent(this, HostActivity.class);
        if (deepLink != null) {
            intent.setData(Uri.parse(deepLink));
        }
        int notificationId = message.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = data.getString(KEY_TITLE) != null ? data.getString(KEY_TITLE) : getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationChannelHelper.setNotificationChannel(builder, CHANNEL_ID);

        Notification notification = builder.build();
        notificationManager.notify(CHANNEL_ID, notificationId, notification);
    }
}
