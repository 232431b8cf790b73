package com.velvadex.android.record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.notification.NotificationActionBroadcastReceiver;
import com.velvadex.android.notification.NotificationActionIntentService;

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
        // The pause/resume button goes through the notification action receiver to
        // NotificationActionIntentService, which toggles the timer and has the record service post
        // this notification again with the new state.
        Intent pauseResume = new Intent(context, NotificationActionBroadcastReceiver.class)
                .setAction(NotificationActionIntentService.PAUSE_RESUME_WORKOUT_INTENT)
                .putExtra("notification_id", NOTIFICATION_ID);
        PendingIntent action = PendingIntent.getBroadcast(context, NOTIFICATION_ID, pauseResume,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("Recording workout")
                .setContentText(recordTimer.isPaused() ? "Paused" : "In progress")
                .setOngoing(true)
                .addAction(0, context.getString(recordTimer.isPausedByUser() ? R.string.record_resume : R.string.record_pause), action)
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
