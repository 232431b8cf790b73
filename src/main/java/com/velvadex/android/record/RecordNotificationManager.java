package com.velvadex.android.record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The ongoing notification shown while a workout is recorded.
 */
@Singleton
public class RecordNotificationManager {

    public static final int NOTIFICATION_ID = 4000;
    public static final String CHANNEL_ID = "record";

    private final Context context;
    private final RecordTimer recordTimer;

    @Inject
    public RecordNotificationManager(@ForApplication Context context, RecordTimer recordTimer) {
        this.context = context;
        this.recordTimer = recordTimer;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification buildRecordingNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Recording", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("Recording workout")
                .setContentText(recordTimer.isPaused() ? "Paused" : "In progress")
                .setOngoing(true)
                .build();
    }

    /**
     * A recording notification left behind by a process that died is removed, unless a workout is
     * still being recorded.
     */
    public void clearOrphanedNotification() {
        if (!recordTimer.isRecordingWorkout()) {
            notificationManager().cancel(NOTIFICATION_ID);
        }
    }
}
