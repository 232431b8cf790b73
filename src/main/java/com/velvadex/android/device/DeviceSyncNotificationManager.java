/*
 * Posts one low-importance notification saying how many workouts were imported from the shoes,
 * creating its channel first on Android O and later.
 */
package com.velvadex.android.device;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the user how many workouts were imported from a connected device.
 */
@Singleton
public class DeviceSyncNotificationManager {

    public static final String CHANNEL_ID = "device_sync";
    /**
     * A fixed id, so each new sync notification replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 4100;

    private final Context context;

    @Inject
    public DeviceSyncNotificationManager(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Nothing is shown when no workout was imported.
     */
    public void createSyncNotification(int workoutCount) {
        if (workoutCount <= 0) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with an existing id is allowed, so
        // this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Device sync", NotificationManager.IMPORTANCE_LOW));
        }
        // Exactly one gets the singular text; a count of 3 gives "3 workouts were imported from
        // your shoes."
        String text = workoutCount == 1 ? "1 workout was imported from your shoes."
                : workoutCount + " workouts were imported from your shoes.";
        // Auto-cancel removes the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("Workouts synced")
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
